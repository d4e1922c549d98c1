// Stand-in for React Native's BaseActivityEventListener (React Native cannot be had here): an
// ActivityEventListener that ignores every result unless a subclass overrides onActivityResult.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

public class BaseActivityEventListener implements ActivityEventListener {
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
