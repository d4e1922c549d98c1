// Stand-in for React Native's Promise (React Native cannot be had here): resolves a JavaScript
// promise with a value.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);
}
