package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for Flutter's ActivityControlSurface: how an activity attaches to its engine's plug-ins. */
public interface ActivityControlSurface {
    void attachToActivity(Activity activity);

    void detachFromActivity();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
