// Stand-in for React Native's @ReactMethod (React Native cannot be had here): marks the module
// methods that JavaScript may call; kept at run time, where React Native looks for it.
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
}
