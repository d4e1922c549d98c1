// Stand-in for React Native's ViewManager (React Native cannot be had here): the type of what
// ReactPackage.createViewManagers returns. The app has no view managers, so it has no members.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
