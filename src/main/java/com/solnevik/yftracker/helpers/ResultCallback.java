package com.solnevik.yftracker.helpers;

import gu.l_2;

import kr.f0_2;

/**
 * Receives either onError with the failing request or onResponse with the reply.
 */
public abstract class ResultCallback<T> {
   public abstract void onError(@l_2 f0_2 request, @l_2 Exception exception);

   public abstract void onResponse(T response);
}
