// Stand-in for Google Mobile Ads' MobileAds (the ad service cannot be had here): initialization,
// request configuration, app mute and the ad inspector, each keeping what it was given.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    private static volatile InitializationStatus initializationStatus;
    private static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static volatile boolean appMuted;
    private static volatile int adInspectorOpenCount;

    private MobileAds() {}

    /** Marks the SDK ready (one READY entry under this class's name) and tells the listener. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdapterStatus ready = new AdapterStatus() {
            @Override public State getInitializationState() { return State.READY; }
            @Override public String getDescription() { return "Ready"; }
            @Override public int getLatency() { return 0; }
        };
        Map<String, AdapterStatus> map = Collections.singletonMap(MobileAds.class.getName(), ready);
        InitializationStatus status = () -> map;
        initializationStatus = status;
        // The listener runs at once on the caller's thread, while the library initializes in the
        // background and calls back later.
        if (listener != null) listener.onInitializationComplete(status);
    }

    /** Null until initialize has run. */
    public static InitializationStatus getInitializationStatus() { return initializationStatus; }

    public static void setRequestConfiguration(RequestConfiguration configuration) { requestConfiguration = configuration; }

    public static RequestConfiguration getRequestConfiguration() { return requestConfiguration; }

    public static void setAppMuted(boolean muted) { appMuted = muted; }

    public static boolean isAppMuted() { return appMuted; }

    /** Opens (counts) the inspector; it closes at once without error. */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        adInspectorOpenCount++;
        if (listener != null) listener.onAdInspectorClosed(null);
    }

    /**
     * Not part of the library's MobileAds; it lets code read how often the inspector was asked
     * for.
     */
    public static int getAdInspectorOpenCount() { return adInspectorOpenCount; }
}
