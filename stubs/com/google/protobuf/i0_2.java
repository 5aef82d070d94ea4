package com.google.protobuf;

/** Stand-in for protobuf's ExtensionRegistryLite under its shortened name; holds a real registry. */
public final class i0_2 {
    final ExtensionRegistryLite registry;

    public i0_2(ExtensionRegistryLite registry) {
        this.registry = registry;
    }
}
