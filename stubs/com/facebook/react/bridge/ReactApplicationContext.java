// Stand-in for React Native's ReactApplicationContext (React Native cannot be had here): the
// application context the modules get, with the current activity (set by the host in
// onHostResume), the UI queue (the main looper) and the activity-event listeners, to which the
// host hands each activity result.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactApplicationContext extends ContextWrapper {
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final List<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
    private Activity currentActivity;

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Only records the activity; React Native's also tells its lifecycle listeners, which this
     * stub has none of.
     */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public void runOnUiQueueThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.remove(listener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
