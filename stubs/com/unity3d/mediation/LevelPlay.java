// Stand-in for Unity LevelPlay (IronSource; the SDK cannot be had here): consent and metadata,
// kept so they can be read back.
package com.unity3d.mediation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LevelPlay {
    private static volatile Boolean consent;
    private static final Map<String, String> metaData = new ConcurrentHashMap<>();

    private LevelPlay() {}

    public static void setConsent(boolean value) { consent = value; }

    public static Boolean getConsent() { return consent; }

    public static void setMetaData(String key, String value) { metaData.put(key, value); }

    public static String getMetaData(String key) { return metaData.get(key); }
}
