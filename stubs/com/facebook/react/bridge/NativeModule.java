// Stand-in for React Native's NativeModule (React Native cannot be had here): a module that
// JavaScript finds by its name, released by invalidate() when React Native tears down.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void invalidate();
}
