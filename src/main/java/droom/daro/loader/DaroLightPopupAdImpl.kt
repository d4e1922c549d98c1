/*
 * Wraps a loaded view ad as a popup and shows it inside a full-screen Dialog with a transparent
 * background. The constructor routes the view ad's click and impression callbacks to the event-log
 * listener and to whichever popup listener setListener stored, so events that fire before
 * setListener reach only the event log. show builds the dialog, wires the close button on layout,
 * reports onShown and starts an 8-second auto-close timer, and reports onDismiss when the dialog
 * closes. Any exception while building or showing is reported as onFailedToShow. The close button
 * and the timer both close the dialog through dismissSafely.
 */
package droom.daro.loader

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroLightPopupAdListener
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroLightPopupAd
import droom.daro.core.model.DaroViewAd
import droom.daro.mediation.holder.MediationHolder

data class DaroLightPopupAdImpl(
    val viewAd: DaroViewAd,
    val adInfo: DaroAdInfo,
    val adListenerForEventLog: DaroAdListener
) : DaroLightPopupAd() {
    /**
     * Null until setListener is called; every forwarding call uses a safe call, so the popup works
     * with no listener set.
     */
    private var popupListener: DaroLightPopupAdListener? = null

    init {
        viewAd.setListener(object : DaroAdListener {
            override fun onAdClicked(adInfo: DaroAdInfo) {
                adListenerForEventLog.onAdClicked(adInfo)
                popupListener?.onAdClicked(adInfo)
            }

            override fun onAdImpression(adInfo: DaroAdInfo) {
                adListenerForEventLog.onAdImpression(adInfo)
                popupListener?.onAdImpression(adInfo)
            }
        })
    }

    override fun setListener(listener: DaroLightPopupAdListener) {
        popupListener = listener
    }

    override fun show(activity: Activity) {
        try {
            val dialog = Dialog(activity)
            val handler = Handler(Looper.getMainLooper())
            val autoCloseRunnable = Runnable {
                // The isShowing check makes a timer that fires after the popup has already closed
                // do nothing.
                if (dialog.isShowing) dismissSafely(dialog)
            }
            val adView = viewAd.getView()

            dialog.setContentView(adView)

            // The close button is looked up again on every layout change, and the same click
            // handler is set again each time. If no mediation adapter is registered, only a
            // warning is logged and the button never gets a handler.
            adView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    if (MediationHolder.adapter == null) {
                        Log.w("DARO SDK", "DaroResources not initialized. Please call Daro.init() first.")
                    }

                    MediationHolder.adapter?.apply {
                        adView.findViewById<View>(closeButtonId)?.setOnClickListener {
                            dismissSafely(dialog)
                        }
                    }
                }
            })

            dialog.setOnShowListener {
                popupListener?.onShown(adInfo)
                // The timer starts only once the dialog is actually on screen, so the 8000 ms are
                // counted from display rather than from the show() call.
                handler.postDelayed(autoCloseRunnable, 8000)
            }

            dialog.setOnDismissListener {
                // Removing the pending runnable here stops a late auto-close after the dialog has
                // been dismissed some other way.
                handler.removeCallbacks(autoCloseRunnable)
                popupListener?.onDismiss(adInfo)
            }

            dialog.show()

            // These settings make the dialog fill the screen with no padding and a transparent
            // background, so the ad layout alone decides what is visible.
            dialog.window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                decorView.setPadding(0, 0, 0, 0)
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            }
        } catch (e: Exception) {
            // A null exception message is reported as an empty string.
            popupListener?.onFailedToShow(adInfo, DaroAdDisplayFailError(e.message.orEmpty()))
        }
    }

    private fun dismissSafely(dialog: Dialog) {
        // Off the main thread, the method posts itself to the main looper and returns, so the
        // checks and the dismiss below always run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { dismissSafely(dialog) }
            return
        }

        val window = dialog.window
        val hasAttachedWindow = if (window != null) {
            try { window.decorView.windowToken != null } catch (e: Throwable) { false }
        } else {
            false
        }

        // A null owner activity counts as alive, and so does any failure while reading its state.
        val ownerDead = try {
            val act = dialog.ownerActivity
            act != null && (act.isFinishing || act.isDestroyed)
        } catch (e: Throwable) { false }

        // If any condition fails, the method returns silently; the dialog stays as it is and
        // onDismiss is not reported.
        val shouldDismiss = dialog.isShowing && hasAttachedWindow && !ownerDead
        if (!shouldDismiss) return

        // An IllegalArgumentException from dismiss is swallowed, so a detached window does not
        // crash the caller.
        try {
            dialog.dismiss()
        } catch (e: IllegalArgumentException) {
            // View not attached to window manager
        }
    }

    override fun setPaidEventListenerInternal(listener: (Int, String, Int) -> Unit) {
        viewAd.setPaidEventListener(listener)
    }

    /**
     * Returns the listener unchanged; no fee adjustment is applied here.
     */
    override fun buildPaidEventListenerWithFee(listener: (Int, String, Int) -> Unit): (Int, String, Int) -> Unit {
        return listener
    }

    /**
     * Only the view ad is destroyed; a dialog that is still showing is not touched.
     */
    override fun destroy() { viewAd.destroy() }
}
