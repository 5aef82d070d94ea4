package com.solnevik.yftracker.helpers;

import android.content.Context;

import com.solnevik.yftracker.YfSDKConfig;
import com.solnevik.yftracker.interf.ITrackerListener;

import gu.m_2;

import xp.l_2;

import yp.n0_2;

import zo.o2_2;

/**
 * Continuation for IdsManager.getOAID. It stores the fetched OAID in the config, with null stored
 * as "", and then runs the activation report.
 */
final class OaidCallback extends n0_2 implements l_2 {
    private final Context context;
    private final YfSDKConfig yfConfig;
    private final ITrackerListener listener;

    OaidCallback(Context context, YfSDKConfig yfConfig, ITrackerListener listener) {
        super(1);
        this.context = context;
        this.yfConfig = yfConfig;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object o) {
        invoke((String) o);
        return o2_2.a;
    }

    public final void invoke(@m_2 String oaid) {
        AttributeHelper helper = AttributeHelper.INSTANCE;
        yfConfig.setOaid(oaid == null ? helper.getDEFAULT_EMPTY_VALUE() : oaid);
        helper.toActiveApp(context, yfConfig, listener);
    }
}
