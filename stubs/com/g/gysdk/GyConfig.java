package com.g.gysdk;

import android.content.Context;

/** Stand-in for the one-tap sign-in SDK's configuration and its builder. */
public final class GyConfig {
    final Context context;
    final boolean preLoginUseCache;
    final GyCallBack callBack;

    private GyConfig(Builder builder) {
        context = builder.context;
        preLoginUseCache = builder.preLoginUseCache;
        callBack = builder.callBack;
    }

    public static Builder with(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static final class Builder {
        private final Context context;
        private boolean preLoginUseCache;
        private GyCallBack callBack;

        private Builder(Context context) {
            this.context = context;
        }

        /** With the cache, a pre-login while the last one is still valid answers that one again. */
        public Builder preLoginUseCache(boolean preLoginUseCache) {
            this.preLoginUseCache = preLoginUseCache;
            return this;
        }

        /** Answered once init is done. */
        public Builder callBack(GyCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public GyConfig build() {
            return new GyConfig(this);
        }
    }
}
