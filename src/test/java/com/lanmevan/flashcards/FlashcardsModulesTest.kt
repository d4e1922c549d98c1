/*
 * Robolectric tests for two native modules built by FlashcardsPackage. They cover
 * RootViewBackground and InternalNative colouring the activity's root view, and InternalNative's
 * createDocument copying a file into a document picked through ACTION_CREATE_DOCUMENT. Modules are
 * looked up by name from one ReactApplicationContext whose host was resumed with the activity, so
 * that activity is current. Colour changes are posted to the main looper and appear only after
 * idle(). Picker results are fed back through context.onActivityResult.
 */
package com.lanmevan.flashcards

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlashcardsModulesTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * onHostResume makes the activity the context's current activity, which the modules need
     * before they can post anything.
     */
    private val context = ReactApplicationContext(activity).apply { onHostResume(activity) }
    private val modules = FlashcardsPackage().createNativeModules(context).associateBy { it.name }
    private val internal = modules.getValue("InternalNative") as InternalNativeModule
    private val rootView = modules.getValue("RootViewBackground") as RootViewBackgroundModule

    private fun rootColor() = (activity.window.decorView.rootView.background as? ColorDrawable)?.color
    /**
     * Taken before any test changes the background, so tests can assert that a colour was left as
     * it was; it is null when the theme background is not a ColorDrawable.
     */
    private val themeColor = rootColor()

    @Test
    fun rootViewBackgroundColoursTheRootViewOnTheUiQueue() {
        rootView.setBackgroundColor("#336699")
        // Still the theme colour here, because the change waits on the main looper until idle()
        // runs it.
        assertEquals(themeColor, rootColor())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Color.parseColor("#336699"), rootColor())
    }

    @Test
    fun internalNativeColoursTheRootView() {
        // Color.parseColor reads eight hex digits as alpha followed by RGB, so a translucent
        // colour is accepted too.
        internal.setBackgroundColor("#80AA5500")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Color.parseColor("#80AA5500"), rootColor())
    }

    @Test
    fun aColourTheParserRejectsLeavesTheRootViewAsItWas() {
        // Color.parseColor accepts six or eight hex digits or a colour name, so both strings here
        // are rejected.
        internal.setBackgroundColor("#FFF")
        rootView.setBackgroundColor("not a colour")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(themeColor, rootColor())
    }

    @Test
    fun withoutCurrentActivityNothingIsPosted() {
        // This context never had onHostResume called, so it has no current activity; the casts
        // rely on the package creating InternalNative first and RootViewBackground second.
        val bare = FlashcardsPackage().createNativeModules(ReactApplicationContext(activity))
        (bare[0] as InternalNativeModule).setBackgroundColor("#336699")
        (bare[1] as RootViewBackgroundModule).setBackgroundColor("#336699")
        // isIdle being true means nothing was posted to the main looper.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)
        assertEquals(themeColor, rootColor())
    }

    private var callbacks = 0
    private var callbackArgs = emptyList<Any?>()
    /**
     * JUnit builds a new test instance per test, so each test starts with a fresh source file,
     * zero callbacks and an empty output stream.
     */
    private val source = File(activity.filesDir, "deck.txt").apply { writeText("front;back\nhola;hello\n") }
    private val picked = Uri.parse("content://test.documents/deck.txt")
    /**
     * Registering the stream makes the shadow ContentResolver hand it out when the picked URI is
     * opened for writing, so the copied bytes can be read back.
     */
    private val document = ByteArrayOutputStream().also { shadowOf(activity.contentResolver).registerOutputStream(picked, it) }

    /**
     * Starts createDocument with a callback that counts its calls and keeps the last arguments,
     * then returns the request code of the picker activity it launched.
     */
    private fun pickDocument(from: String = source.path): Int {
        internal.createDocument("deck", "txt", from, Callback { args -> callbacks++; callbackArgs = args.toList() })
        return shadowOf(activity).nextStartedActivityForResult.requestCode
    }

    @Test
    fun createDocumentCopiesTheFileIntoThePickedDocumentThenCallsBack() {
        internal.createDocument("deck", "txt", source.path, Callback { callbacks++ })
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, started.intent.action)
        assertEquals("deck.txt", started.intent.getStringExtra(Intent.EXTRA_TITLE))
        assertTrue(started.intent.hasCategory(Intent.CATEGORY_OPENABLE))

        // RESULT_OK with the picked URI as data is the answer that starts the copy.
        context.onActivityResult(activity, started.requestCode, Activity.RESULT_OK, Intent().setData(picked))
        assertArrayEquals(source.readBytes(), document.toByteArray())
        assertEquals(1, callbacks)
    }

    @Test
    fun resultsNotForThePickedDocumentAreIgnored() {
        val requestCode = pickDocument()
        // A different request code must not start the copy. After invalidate(), even the matching
        // code is ignored, so the document stays empty and no callback runs.
        context.onActivityResult(activity, requestCode + 1, Activity.RESULT_OK, Intent().setData(picked))
        internal.invalidate()
        context.onActivityResult(activity, requestCode, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(0, document.size())
        assertEquals(0, callbacks)
    }

    @Test
    fun aCancelledPickerOrAFailedCopyCallsBackWithAnError() {
        // A cancelled picker still calls back, with exactly one argument.
        context.onActivityResult(activity, pickDocument(), Activity.RESULT_CANCELED, null)
        assertEquals(1, callbackArgs.size)

        // A source file that does not exist must produce an error naming that file.
        context.onActivityResult(activity, pickDocument(File(activity.filesDir, "gone.txt").path), Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(2, callbacks)
        assertTrue(callbackArgs.single().toString().contains("gone.txt"))

        val full = Uri.parse("content://test.documents/full.txt")
        // Every write to this stream throws, so the copy fails partway with the IOException's
        // message.
        shadowOf(activity.contentResolver).registerOutputStream(full, object : OutputStream() {
            override fun write(b: Int) = throw IOException("No space left on device")
        })
        source.writeBytes(ByteArray(10_000))
        context.onActivityResult(activity, pickDocument(), Activity.RESULT_OK, Intent().setData(full))
        // The count reaches 3 because each of the three picks in this test calls back once.
        assertEquals(3, callbacks)
        assertTrue(callbackArgs.single().toString().contains("No space left"))
    }
}
