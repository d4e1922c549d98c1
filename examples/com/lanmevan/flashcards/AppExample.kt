/*
 * Runs the flashcards app's native modules under Robolectric the way JavaScript calls would reach
 * them. FlashcardsActivity builds the modules from FlashcardsPackage in onCreate, forwards resume
 * and activity results to the React context, and invalidates every module in onDestroy. AppExample
 * drives that activity: it calls a module through callFromJs, idles the main looper so posted UI
 * work runs, then reads what changed. The createDocument step depends on order: the call must
 * start the picker first, and the output buffer must be registered for the picked URI before the
 * result is delivered, so that what the module writes lands in the buffer that is printed.
 */
package com.lanmevan.flashcards

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's activity, hosting React Native: it creates the package's modules and hands them its
 *  lifecycle and activity results, as React Native's activity does. */
class FlashcardsActivity : Activity() {
    lateinit var reactContext: ReactApplicationContext
    lateinit var modules: Map<String, NativeModule>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reactContext = ReactApplicationContext(this)
        // Modules are keyed by their name; associateBy keeps the last one for a repeated name, so
        // callFromJs reaches one module per name.
        modules = FlashcardsPackage().createNativeModules(reactContext).associateBy { it.name }
    }

    override fun onResume() {
        super.onResume()
        // Makes this activity the React context's current activity and tells host listeners it
        // resumed, which a module starting a picker relies on.
        reactContext.onHostResume(this)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result so a module's activity event listener, such as the document
        // picker's, receives the picked URI.
        reactContext.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Modules are invalidated before super.onDestroy, while the activity is still alive.
        modules.values.forEach { it.invalidate() }
        super.onDestroy()
    }

    /** What a JavaScript call `NativeModules.<module>.<method>(args)` does: the module's @ReactMethod. */
    fun callFromJs(module: String, method: String, vararg args: Any?) {
        // getValue throws for an unknown module name, and single throws unless exactly one public
        // method of that name carries @ReactMethod, so a misspelling or an overload fails at once
        // instead of calling the wrong method.
        val target = modules.getValue(module)
        target.javaClass.methods
            .single { it.name == method && it.isAnnotationPresent(ReactMethod::class.java) }
            .invoke(target, *args)
    }
}

@RunWith(RobolectricTestRunner::class)
class AppExample {
    @Test
    fun run() {
        // setup runs create, start, postCreate, resume and visible, so onResume has already
        // registered the host before any call.
        val activity = Robolectric.buildActivity(FlashcardsActivity::class.java).setup().get()
        val rootView = activity.window.decorView.rootView
        // Masks off the alpha byte: a color of 0xFF336699 gives 0x336699, printed as #336699.
        fun background() = "#%06X".format((rootView.background as ColorDrawable).color and 0xFFFFFF)

        // setBackgroundColor: the JS calls post to the UI queue; the main looper runs them.
        activity.callFromJs("RootViewBackground", "setBackgroundColor", "#336699")
        // The call only posts to the UI queue; idling the main looper runs it before the
        // background is read.
        shadowOf(Looper.getMainLooper()).idle()
        println("RootViewBackground.setBackgroundColor(#336699) -> root view ${background()}")
        activity.callFromJs("InternalNative", "setBackgroundColor", "#AA5500")
        shadowOf(Looper.getMainLooper()).idle()
        println("InternalNative.setBackgroundColor(#AA5500) -> root view ${background()}")

        // createDocument: the picker opens; the user picks a document this host controls.
        val deck = File(activity.filesDir, "deck-export.txt").apply { writeText("front;back\nhola;hello\n") }
        // Arguments go positionally to the @ReactMethod, which must take exactly these four in
        // this order.
        activity.callFromJs("InternalNative", "createDocument", "deck", "txt", deck.path,
            Callback { args -> println("createDocument callback fired with ${args.size} arguments") })
        // Takes the intent the module started for a result, with its request code, so the result
        // below can be routed back to it.
        val picker = shadowOf(activity).nextStartedActivityForResult
        println("createDocument picker: ${picker.intent.action} title=${picker.intent.getStringExtra(Intent.EXTRA_TITLE)}")
        val picked = Uri.parse("content://com.lanmevan.flashcards.example/document/deck.txt")
        val document = ByteArrayOutputStream()
        // Registered before the result so the content resolver hands out this buffer when the
        // module opens the picked URI for writing.
        shadowOf(activity.contentResolver).registerOutputStream(picked, document)
        // Arrives in onActivityResult with the original request code, which forwards it to the
        // module.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        println("createDocument: document $picked received ${document.size()} bytes: ${document.toString(Charsets.UTF_8).trim().replace("\n", " | ")}")

        // checkEligibility: Play Billing as it answers by default (unpaid, nothing in the catalogue).
        activity.callFromJs("TrialEligibilityModule", "checkEligibility",
            JavaOnlyArray.of("premium_monthly", "premium_yearly"),
            object : Promise {
                override fun resolve(value: Any?) = println("checkEligibility -> $value")
            })
    }
}
