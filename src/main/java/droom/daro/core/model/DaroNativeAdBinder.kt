/*
 * Describes how a native ad maps onto an app layout: a root view, optional child view ids for each
 * ad asset, and where the AdChoices icon goes. Because the constructor is private, a binder comes
 * either from Builder, which collects the ids through chained setters and then copies them in
 * build(), or from fromTemplate. fromTemplate hands the work to the template, which may return
 * null.
 */
package droom.daro.core.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import droom.daro.core.model.nativetemplate.DaroNativeAdTemplate

class DaroNativeAdBinder private constructor(
    val view: View,
    val titleViewId: Int?,
    val bodyViewId: Int?,
    val callToActionViewId: Int?,
    val iconViewId: Int?,
    val mediaViewGroupId: Int?,
    val adChoicePlacement: DaroNativeAdChoicePlacement
) {
    class Builder(private val view: View) {

        /**
         * Inflates with no parent, so layout params on the XML root are not applied until the view
         * is attached elsewhere.
         */
        constructor(context: Context, layoutId: Int) : this(
            LayoutInflater.from(context).inflate(layoutId, null)
        )

        /**
         * An id left null means that view was never set, and build passes the null through
         * unchanged.
         */
        private var titleViewId: Int? = null
        private var bodyViewId: Int? = null
        private var callToActionViewId: Int? = null
        private var iconViewId: Int? = null
        private var mediaViewGroupId: Int? = null
        private var adChoicePlacement = DaroNativeAdChoicePlacement.BOTTOM_RIGHT

        /**
         * Each setter returns this so calls can chain, and calling one twice keeps the last id.
         */
        fun setTitleViewId(id: Int): Builder {
            titleViewId = id
            return this
        }

        fun setBodyTextViewId(id: Int): Builder {
            bodyViewId = id
            return this
        }

        fun setCallToActionViewId(id: Int): Builder {
            callToActionViewId = id
            return this
        }

        fun setIconViewId(id: Int): Builder {
            iconViewId = id
            return this
        }

        fun setMediaViewGroupId(id: Int): Builder {
            mediaViewGroupId = id
            return this
        }

        /**
         * Sets the position of AdChoice AdIcon
         *
         * @param placement default as [DaroNativeAdChoicePlacement.BOTTOM_RIGHT].
         */
        fun setAdChoicePlacement(placement: DaroNativeAdChoicePlacement): Builder {
            adChoicePlacement = placement
            return this
        }

        /**
         * Can be called more than once, and each call yields a new binder that shares the same
         * view instance.
         */
        fun build(): DaroNativeAdBinder {
            return DaroNativeAdBinder(
                view,
                titleViewId,
                bodyViewId,
                callToActionViewId,
                iconViewId,
                mediaViewGroupId,
                adChoicePlacement
            )
        }
    }

    companion object {
        /**
         * Build [DaroNativeAdBinder] from [DaroNativeAdTemplate]
         *
         * @param context your application context
         */
        fun fromTemplate(context: Context, template: DaroNativeAdTemplate): DaroNativeAdBinder? {
            return template.buildNativeAdBinder(context)
        }
    }
}
