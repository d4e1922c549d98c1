package com.lanmevan.flashcards;

import android.graphics.Color;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RootViewBackgroundModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public RootViewBackgroundModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void setBackgroundColor(final String color) {
        if (getCurrentActivity() != null) {
            // Views may only be changed on the UI thread, so the update is posted there.
            reactContext.runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException on any other string, which here happens on the UI
                    // thread.
                    int colorInt = Color.parseColor(color);
                    getCurrentActivity().getWindow().getDecorView().getRootView().setBackgroundColor(colorInt);
                }
            });
        }
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this name.
        return "RootViewBackground";
    }
}
