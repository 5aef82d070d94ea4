/*
 * Continues activation after IdsManager has fetched an OAID. It puts the fetched value on the
 * config, using "" for null, and then calls AttributeHelper.toActiveApp with the same context and
 * listener.
 */
package com.solnevik.yftracker.helpers;

import android.content.Context;

import com.solnevik.yftracker.YfSDKConfig;
import com.solnevik.yftracker.interf.ITrackerListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

final class OaidCallback extends Lambda implements Function1 {
    private final Context context;
    private final YfSDKConfig yfConfig;
    private final ITrackerListener listener;

    OaidCallback(Context context, YfSDKConfig yfConfig, ITrackerListener listener) {
        // Passes an arity of 1 to Kotlin's Lambda base, matching the single-argument Function1.
        super(1);
        this.context = context;
        this.yfConfig = yfConfig;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object o) {
        // The untyped Function1 entry point casts its argument to String and delegates to the
        // typed overload below.
        invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@Nullable String oaid) {
        AttributeHelper helper = AttributeHelper.INSTANCE;
        yfConfig.setOaid(oaid == null ? helper.getDEFAULT_EMPTY_VALUE() : oaid);
        helper.toActiveApp(context, yfConfig, listener);
    }
}
