/*
 * Creates the app's three native modules for React Native, each bound to the given context, and
 * registers no view managers.
 */
package com.lanmevan.flashcards;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// The app's package: React Native calls it to create the app's native modules.
public class FlashcardsPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new list and new modules per call; callers such as FlashcardsActivity key the result
        // by module name, so the three names must differ.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new InternalNativeModule(reactContext));
        modules.add(new RootViewBackgroundModule(reactContext));
        modules.add(new TrialEligibilityModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No native UI components; the returned list is immutable.
        return Collections.emptyList();
    }
}
