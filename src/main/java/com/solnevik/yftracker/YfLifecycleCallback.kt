package com.solnevik.yftracker

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the app's started activities: the first one started brings the app to the foreground
 * (timers resume, start event, the end event's timer), the last one stopped sends it to the
 * background (timers pause, end event).
 */
class YfLifecycleCallback : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0) {
            YfTrackerSDKImpl.appBecomeActive()
            YfTrackerSDKImpl.autoTrack(AutoTrackEvent.YF_APP_START.eventName, mutableMapOf())
            YfTrackerSDKImpl.timeEvent(AutoTrackEvent.YF_APP_END.eventName)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0 && --startedCount == 0) {
            YfTrackerSDKImpl.appEnterBackground()
            YfTrackerSDKImpl.autoTrack(AutoTrackEvent.YF_APP_END.eventName, mutableMapOf())
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
