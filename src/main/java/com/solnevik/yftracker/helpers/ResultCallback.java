/*
 * Callback pair for an asynchronous request: one method for failure with the request and
 * exception, one for a typed response.
 */
package com.solnevik.yftracker.helpers;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

public abstract class ResultCallback<T> {
   public abstract void onError(@NotNull Request request, @NotNull Exception exception);

   public abstract void onResponse(T response);
}
