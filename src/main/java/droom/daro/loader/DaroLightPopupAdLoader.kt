/*
 * Loads a light popup ad. It inflates and styles a native ad layout taken from the mediation
 * adapter's resources, loads a native ad into that layout, and wraps the resulting view ad as a
 * DaroLightPopupAdImpl. The binder is built once, at construction. If no mediation adapter is
 * registered at that moment, the binder and the inner view loader are both null, canLoadAd is
 * false, and a load reports a failure. The inner loader sends no event log of its own. This loader
 * sends event logs and passes its own event listener into each popup, and it forwards the inner
 * loader's successes and failures to its own callbacks.
 */
package droom.daro.loader

import android.content.Context
import android.graphics.PorterDuff
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import droom.daro.core.adunit.DaroLightPopupAdUnit
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.listener.DaroLightPopupAdLoaderListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroLightPopupAd
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.core.model.DaroNativeAdChoicePlacement
import droom.daro.core.model.DaroViewAd
import droom.daro.mediation.adunit.FailedAdLoadError
import droom.daro.mediation.holder.MediationHolder

class DaroLightPopupAdLoader(
    context: Context,
    val adUnit: DaroLightPopupAdUnit
) : DaroAdLoader<DaroLightPopupAdUnit, DaroLightPopupAd, DaroLightPopupAdLoaderListener>(
    context = context,
    adUnit = adUnit,
    sendEventLog = true,
    sendPaidEventToGmaManager = false
) {

    /**
     * This is evaluated eagerly during construction. A loader created before the adapter is
     * registered stays unable to load for its whole lifetime.
     */
    private val nativeAdBinder = buildNativeAdBinder(context, adUnit)

    /**
     * The inner native ad unit reuses this unit's key and placement, so the request targets the
     * same ad unit.
     */
    private val nativeAdViewLoader = nativeAdBinder?.let { binder ->
        DaroNativeAdViewLoader(
            context = context,
            adUnit = DaroNativeAdUnit(
                key = adUnit.key,
                placement = adUnit.placement
            ),
            adBinder = binder,
            sendEventLog = false
        ).apply {
            setListener(object : DaroAdLoadListener<DaroViewAd> {
                override fun onAdLoadSuccess(ad: DaroViewAd, adInfo: DaroAdInfo) {
                    // Each successful load produces a new popup object that is tied to this
                    // loader's event listener.
                    this@DaroLightPopupAdLoader.onAdLoadSuccess(
                        DaroLightPopupAdImpl(
                            viewAd = ad,
                            adInfo = adInfo,
                            adListenerForEventLog = this@DaroLightPopupAdLoader.adEventListenerForEventLog
                        ),
                        adInfo
                    )
                }

                override fun onAdLoadFail(err: DaroAdLoadError) {
                    this@DaroLightPopupAdLoader.onAdLoadFail(err)
                }
            })
        }
    }

    override val canLoadAd: Boolean
        get() = nativeAdBinder != null

    /**
     * A null loader means the binder could not be built, so a failure is reported instead of an
     * exception being thrown.
     */
    override suspend fun loadAdOnceInternal() {
        val loader = nativeAdViewLoader
        if (loader == null) {
            onAdLoadFail(FailedAdLoadError("DaroResources not initialized. Please call Daro.init() first."))
            return
        }
        loader.load()
    }

    override val retryThreshold: Int
        get() = 0

    companion object {
        /**
         * Inflates the adapter's popup layout with no parent and applies every color and text from
         * adUnit.options. The layout must contain every id used below, because the findViewById
         * results are not null-checked.
         */
        private fun buildNativeAdBinder(
            context: Context,
            adUnit: DaroLightPopupAdUnit
        ): DaroNativeAdBinder? {

            if (MediationHolder.adapter == null)
            {
                Log.w("DARO SDK", "DaroResources not initialized. Please call Daro.init() first.")
            }

            val adapter = MediationHolder.adapter ?: return null
            val adView = LayoutInflater.from(context).inflate(adapter.lightPopupLayoutId, null, false)
            val options = adUnit.options
            val mediaContainer = adView.findViewById<FrameLayout>(adapter.contentFrameId)

            // Keep the frame no taller than the screen height minus 470dp, and no less than 0
            mediaContainer.viewTreeObserver.addOnGlobalLayoutListener {
                // For example, a 2400 px tall screen at density 3.0 gives 2400 − 1410 = 990 px.
                // This listener runs on every global layout and can only shrink the frame; it
                // never restores a larger height.
                val maxHeight = (adView.resources.displayMetrics.heightPixels - (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    470f,
                    adView.resources.displayMetrics
                )).toInt()).coerceAtLeast(0)

                if (mediaContainer.height > maxHeight) {
                    mediaContainer.layoutParams.height = maxHeight
                    mediaContainer.requestLayout()
                }
            }

            adView.findViewById<TextView>(adapter.titleId).setTextColor(options.titleColor)
            adView.findViewById<TextView>(adapter.bodyId).setTextColor(options.bodyColor)

            adView.findViewById<TextView>(adapter.closeTextId).apply {
                text = options.closeButtonText
                setTextColor(options.closeButtonColor)
            }

            adView.findViewById<ImageView>(adapter.closeIconId).apply {
                setColorFilter(options.closeButtonColor, PorterDuff.Mode.SRC_IN)
            }

            adView.findViewById<Button>(adapter.ctaButtonId).apply {
                // The !! throws if the drawable id cannot be resolved.
                background = context.getDrawable(adapter.ctaBackgroundDrawableId)!!.apply {
                    setTint(options.ctaBackgroundColor)
                }
                setTextColor(options.ctaTextColor)
            }

            adView.findViewById<View>(adapter.backgroundId).apply {
                setBackgroundColor(options.backgroundColor)
            }

            adView.findViewById<View>(adapter.containerId).apply {
                // The drawable currently shown by the container's background is tinted and then
                // set back as the whole background. The container must already have a background.
                val tintedBackground = background.current.apply {
                    setTint(options.containerColor)
                }
                background = tintedBackground
            }

            adView.findViewById<TextView>(adapter.adMarkLabelId).apply {
                setTextColor(options.adMarkLabelTextColor)
                setBackgroundColor(options.adMarkLabelBackgroundColor)
            }

            // Visibility is decided when the view is attached, so it reflects the content present
            // at that moment. The icon is hidden when it has no drawable, the body is hidden when
            // its text is blank, and the whole title container is hidden when the title is blank.
            adView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    val icon = adView.findViewById<ImageView>(adapter.iconId)
                    val body = adView.findViewById<TextView>(adapter.bodyId)
                    val title = adView.findViewById<TextView>(adapter.titleId)
                    val titleContainer = adView.findViewById<View>(adapter.titleContainerId)

                    icon.visibility = if (icon.drawable != null) View.VISIBLE else View.GONE
                    body.visibility = if (body.text.isNullOrBlank()) View.GONE else View.VISIBLE
                    titleContainer.visibility = if (title.text.isNullOrBlank()) View.GONE else View.VISIBLE

                }

                override fun onViewDetachedFromWindow(v: View) {}
            })

            // The binder tells the native ad which views receive the title, body, call to action,
            // icon and media. The ad choices mark is fixed to the bottom right.
            return DaroNativeAdBinder.Builder(adView)
                .setTitleViewId(adapter.titleId)
                .setBodyTextViewId(adapter.bodyId)
                .setCallToActionViewId(adapter.ctaButtonId)
                .setIconViewId(adapter.iconId)
                .setMediaViewGroupId(adapter.mediaViewGroupId)
                .setAdChoicePlacement(DaroNativeAdChoicePlacement.BOTTOM_RIGHT)
                .build()
        }
    }
}
