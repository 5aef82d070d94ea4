package com.solnevik.yftracker

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process

/**
 * Follows the app's started activities: the first one started brings the app to the foreground
 * (timers resume, start event, the end event's timer), the last one stopped sends it to the
 * background (timers pause, end event). Activities started before registration are not known: a
 * foreground process enters the foreground at registration, and a stop that leaves no known
 * started activity sends it to the background.
 */
class YfLifecycleCallback : Application.ActivityLifecycleCallbacks {
    private val startedActivities = mutableSetOf<Activity>()
    private var foreground = false

    /**
     * Called once registered: no started activity is known yet, and an app already in the
     * foreground (init from a started activity) enters it now.
     */
    fun enterIfForeground(context: Context) {
        startedActivities.clear()
        foreground = false
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (manager.runningAppProcesses?.any { it.pid == Process.myPid()
                    && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND } == true) {
            enterForeground()
        }
    }

    private fun enterForeground() {
        foreground = true
        YfTrackerSDKImpl.appBecomeActive()
        YfTrackerSDKImpl.autoTrack(AutoTrackEvent.YF_APP_START.eventName, mutableMapOf())
        YfTrackerSDKImpl.timeEvent(AutoTrackEvent.YF_APP_END.eventName)
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities.add(activity)
        if (!foreground) {
            enterForeground()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities.remove(activity)
        if (foreground && startedActivities.isEmpty()) {
            foreground = false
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
