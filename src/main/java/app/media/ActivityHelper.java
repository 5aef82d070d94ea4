/*
 * Keeps the current Activity in a static weak reference, so other code can reach it without
 * keeping it alive once the system lets it go. setActivity stores or clears it, getActivity and
 * isActivityAlive read it, and restartApp uses it to bring the package's launch Activity back to
 * the front.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.lang.ref.WeakReference;

public class ActivityHelper {
    public static final String TAG = "ActivityHelper";
    /**
     * Null means nothing is registered, but a non-null reference can still yield null once the
     * Activity has been collected.
     */
    public static WeakReference<Activity> activityRef;

    public static void setActivity(Activity activity) {
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
        } else {
            activityRef = null;
        }
    }

    public static Activity getActivity() {
        if (activityRef != null) {

            return activityRef.get();
        }
        return null;
    }

    public static boolean isActivityAlive() {
        Activity activity = getActivity();
        // An Activity that is finishing or destroyed counts as not alive, even while the reference
        // still holds it.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void clearActivity() {
        activityRef = null;
    }


    public static void restartApp() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            try {
                Intent rootIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                if (rootIntent != null) {
                    // CLEAR_TOP with SINGLE_TOP reuses an existing launch Activity instance and
                    // drops the Activities above it, rather than stacking a new copy. A null
                    // launch intent starts nothing.
                    rootIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(rootIntent);
                }
            } catch (Exception e) {
                Log.e(TAG, "获取应用的启动Activity失败: " + e.getMessage());
            }
        }
    }
}
