// Stand-in for React Native's Arguments (React Native cannot be had here): makes the maps that
// native code hands back to JavaScript.
package com.facebook.react.bridge;

public final class Arguments {
    private Arguments() {}

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
