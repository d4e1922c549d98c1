// Stand-in for React Native's ActivityEventListener (React Native cannot be had here): gets the
// activity results that the host hands to ReactApplicationContext.onActivityResult.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

/**
 * Has only onActivityResult; React Native's interface also declares onNewIntent.
 */
public interface ActivityEventListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
