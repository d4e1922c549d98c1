// Stand-in for React Native's WritableMap (React Native cannot be had here): a map from names to
// values that native code fills and hands to JavaScript.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface WritableMap {
    void putBoolean(String key, boolean value);

    HashMap<String, Object> toHashMap();
}
