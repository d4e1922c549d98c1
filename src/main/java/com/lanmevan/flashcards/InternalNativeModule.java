/*
 * Exposes two calls to React Native JavaScript: setting the window's root view background colour,
 * and saving a copy of a local file to a document the user picks. createDocument stores the
 * callback and source path in fields, then opens the system create-document picker. The listener
 * registered in the constructor gets the picker's result under REQUEST_CODE, copies the file into
 * the chosen URI through the content resolver, and reports back through the stored callback. The
 * pending callback and path sit in single fields, so a second createDocument call before the first
 * result arrives replaces them.
 */
package com.lanmevan.flashcards;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;

public class InternalNativeModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public InternalNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;

        // Field initialisers run right after super(), so activityEventListener is already set when
        // it is registered here.
        reactContext.addActivityEventListener(this.activityEventListener);
    }

    @Override
    public void invalidate() {
        // Removes the listener added in the constructor so picker results stop reaching this
        // module once it is invalidated.
        getReactApplicationContext().removeActivityEventListener(activityEventListener);
        super.invalidate();
    }

    @Override
    public String getName() {
        return "InternalNative"; // The name to access from react native
    }

    @ReactMethod
    public void setBackgroundColor(final String color) {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            // View changes must run on the UI thread; a string that is not a recognised colour
            // leaves the background as it was.
            this.reactContext.runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    int backgroundColor;
                    try {
                        backgroundColor = Color.parseColor(color);
                    } catch (IllegalArgumentException e) {
                        return;
                    }
                    activity.getWindow().getDecorView().getRootView().setBackgroundColor(backgroundColor);
                }
            });
        }
    }

    /**
     * Marks the picker launch so onActivityResult can pick out its result and ignore results with
     * other request codes.
     */
    private static final int REQUEST_CODE = 800001;
    /**
     * Callback and source path for the pending createDocument call, read later by the listener
     * when the picker returns.
     */
    private Callback mCallback;
    private String mCopyFrom;

    @ReactMethod
    public void createDocument(String fileName,
                            String fileExtension, String copyFrom, Callback callback) {

        Activity currentActivity = getCurrentActivity();
        // Kept in fields because the picker's result arrives later in a separate callback.
        mCallback = callback;
        mCopyFrom = copyFrom;

        Intent documentIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        documentIntent.addCategory(Intent.CATEGORY_OPENABLE);

        documentIntent.setType("*/*");

        // Suggested file name, so "deck" and "csv" give "deck.csv"; the user can still change it
        // in the picker.
        documentIntent.putExtra(Intent.EXTRA_TITLE, fileName+"."+fileExtension);

        // The user's choice comes back to activityEventListener's onActivityResult with
        // REQUEST_CODE.
        currentActivity.startActivityForResult(documentIntent, REQUEST_CODE);
    }

    private final ActivityEventListener activityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
            if (requestCode == REQUEST_CODE) {
                // A cancelled picker creates no document; JS is told so through the callback.
                if (resultCode != Activity.RESULT_OK || intent == null || intent.getData() == null) {
                    mCallback.invoke("Document creation was cancelled");
                    return;
                }
                if (intent != null) {
                    if (intent != null) {
                        Uri selectedFileUri = intent.getData();

                        BufferedInputStream bis = null;
                        BufferedOutputStream bos = null;
                        Exception failure = null;
                        try {
                            FileInputStream fileInputStream = new FileInputStream(mCopyFrom);
                            // Sizes the buffer from the byte count available. For an empty file
                            // the buffer has length 0, so read returns 0, nothing is written, and
                            // the callback still reports success.
                            int available = fileInputStream.available();
                            bis = new BufferedInputStream(fileInputStream);
                            bos = new BufferedOutputStream(reactContext.getContentResolver().openOutputStream(selectedFileUri));
                            byte[] data = new byte[available];
                            int read = bis.read(data);
                            // Repeats until read returns -1 at the end of the stream, writing only
                            // the bytes filled on each pass.
                            while (read > 0) {
                                bos.write(data, 0, read);
                                read = bis.read(data);
                            }
                            bis.close();
                        } catch (Exception e) {
                            failure = e;
                        } finally {
                            // The streams are closed even after a failure. A close error is kept
                            // only when the copy itself succeeded, so the first failure is the one
                            // reported.
                            try {
                                if (bis != null) {
                                    bis.close();
                                }
                                if (bos != null) {
                                    bos.flush();
                                    bos.close();
                                }
                            } catch (Exception e) {
                                if (failure == null) {
                                    failure = e;
                                }
                            }
                            // The callback gets no argument when the whole file was copied, and the
                            // error when the copy failed.
                            if (failure == null) {
                                mCallback.invoke();
                            } else {
                                // toString gives the exception's class name followed by its
                                // message, if it has one.
                                mCallback.invoke(failure.toString());
                            }
                        }
                    }
                }
            }
        }
    };
}
