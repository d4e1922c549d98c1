// Stand-in for React Native's Callback (React Native cannot be had here): a JavaScript function
// that native code calls back, once, with its arguments.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
