package com.solnevik.yftracker.helpers;

import gu.l_2;

import okhttp3.Request;

/**
 * Receives either onError with the failing request or onResponse with the reply.
 */
public abstract class ResultCallback<T> {
   public abstract void onError(@l_2 Request request, @l_2 Exception exception);

   public abstract void onResponse(T response);
}
