/*
 * Bundles the common header, device list, user and fusion attribute data into one request.
 */
package com.solnevik.yftracker.protobuf

data class ActiveAppRequestDto(
    var common: Common,
    var devices: List<DeviceData>,
    var user: User,
    var fusion_attr: FusionAttr
)
