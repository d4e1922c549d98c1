// Stand-in for React Native's ReadableArray (React Native cannot be had here): an array passed
// from JavaScript to a native method.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    String getString(int index);
}
