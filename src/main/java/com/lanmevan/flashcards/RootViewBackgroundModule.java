/*
 * A React Native module that lets JavaScript set the background color of the current Activity's
 * root view. The color string is parsed and applied on the UI queue thread. If no Activity is
 * current or the string cannot be parsed, the call does nothing.
 */
package com.lanmevan.flashcards;

import android.app.Activity;
import android.graphics.Color;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RootViewBackgroundModule extends ReactContextBaseJavaModule {

    /**
     * Kept so that setBackgroundColor can post its work to the UI queue thread.
     */
    private final ReactApplicationContext reactContext;

    public RootViewBackgroundModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void setBackgroundColor(final String color) {
        // This is null when no Activity is current, and then the request is dropped.
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            // View changes must run on the UI thread, not on the thread that runs the bridge
            // method.
            reactContext.runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException on any other string, which leaves the background as it was.
                    int colorInt;
                    try {
                        colorInt = Color.parseColor(color);
                    } catch (IllegalArgumentException e) {
                        return;
                    }
                    activity.getWindow().getDecorView().getRootView().setBackgroundColor(colorInt);
                }
            });
        }
    }

    @Override
    public String getName() {
        // JavaScript looks up this module under this name in NativeModules.
        return "RootViewBackground";
    }
}
