/*
 * Turns a chosen native ad style and its colors into a view binder. Each template inflates its own
 * layout, paints the views with the caller's colors and registers which view ids hold the ad's
 * title, call-to-action and other assets. Every subtype implements the single internal entry
 * point, buildNativeAdBinder, in the same order: check MediationHolder.adapter, inflate, color,
 * build the binder. Nothing is cached, so every call inflates a fresh view.
 */
package droom.daro.core.model.nativetemplate

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt

import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.mediation.holder.MediationHolder
import droom.daro.mediation.a.resources.AppResources

sealed class DaroNativeAdTemplate{
    /**
     * Returns null without inflating anything when MediationHolder.adapter is unset. Otherwise the
     * returned binder wraps a newly inflated view that no parent holds yet.
     */
    internal abstract fun buildNativeAdBinder(context: Context): DaroNativeAdBinder?

    class Banner(
        @ColorInt val backgroundColor: Int,
        @ColorInt val titleColor: Int,
        @ColorInt val descriptionColor: Int,
        @ColorInt val ctaBackgroundColor: Int,
        @ColorInt val ctaTextColor: Int,
        @ColorInt val adMarkLabelTextColor: Int
    ): DaroNativeAdTemplate() {
        override fun buildNativeAdBinder(context: Context): DaroNativeAdBinder?{
            // Without an adapter the method logs this warning and then returns null below, so
            // callers must treat a null binder as the SDK not being ready.
            if (MediationHolder.adapter == null) {
                Log.w("DARO SDK", "DaroResources not initialized. Please call Daro.init() first.")
            }

            if (MediationHolder.adapter == null) {
                return null
            }

            // The view is inflated with no parent, so the root's layout_ attributes take effect
            // only once the caller adds it to a container.
            val view = LayoutInflater.from(context).inflate(AppResources.bannerLayout, null)
            view.findViewById<View>(AppResources.backgroundView).setBackgroundColor(backgroundColor)
            view.findViewById<TextView>(AppResources.titleText).setTextColor(titleColor)
            view.findViewById<TextView>(AppResources.descriptionText).setTextColor(descriptionColor)
            view.findViewById<TextView>(AppResources.ctaText).setTextColor(ctaTextColor)
            // The CTA view takes two colors: its text gets ctaTextColor and its own background
            // gets ctaBackgroundColor.
            view.findViewById<TextView>(AppResources.ctaText).setBackgroundColor(ctaBackgroundColor)
            view.findViewById<TextView>(AppResources.adMarkLabel).setTextColor(adMarkLabelTextColor)

            // Registers four asset slots: title, CTA, icon and body. The background and the
            // ad-mark label are colored here but are not passed to the binder.
            return DaroNativeAdBinder.Builder(view)
                .setTitleViewId(AppResources.titleText)
                .setCallToActionViewId(AppResources.ctaText)
                .setIconViewId(AppResources.iconView)
                .setBodyTextViewId(AppResources.descriptionText)
                .build()
        }
    }

    /**
     * Single-row style in which one contentColor drives the title, the divider, the CTA text and
     * the icon tint. Unlike the other templates, its colors are private.
     */
    class Line(
        @ColorInt private val backgroundColor: Int,
        @ColorInt private val contentColor: Int,
        @ColorInt private val adMarkLabelBackgroundColor: Int,
        @ColorInt private val adMarkLabelTextColor: Int
    ): DaroNativeAdTemplate() {
        override fun buildNativeAdBinder(context: Context): DaroNativeAdBinder?{
            if (MediationHolder.adapter == null) {
                Log.w("DARO SDK", "DaroResources not initialized. Please call Daro.init() first.")
            }

            if (MediationHolder.adapter == null) {
                return null
            }

            val view = LayoutInflater.from(context).inflate(AppResources.lineLayout, null)
            view.findViewById<View>(AppResources.backgroundView).setBackgroundColor(backgroundColor)
            view.findViewById<TextView>(AppResources.titleText).setTextColor(contentColor)
            view.findViewById<View>(AppResources.lineDivider).setBackgroundColor(contentColor)
            view.findViewById<TextView>(AppResources.lineCtaText).setTextColor(contentColor)
            // setColorFilter tints the icon's drawn pixels with contentColor.
            view.findViewById<ImageView>(AppResources.lineIcon).setColorFilter(contentColor)

            view.findViewById<TextView>(AppResources.adMarkLabel).setTextColor(adMarkLabelTextColor)

            val adMarkLabel = view.findViewById<View>(AppResources.adMarkLabel)
            // The label's background is a drawable tinted with adMarkLabelBackgroundColor. If
            // getDrawable returns null, the tint is skipped and the label's background is cleared.
            val drawable = context.getDrawable(AppResources.adMarkLabelBackground)
            drawable?.setTint(adMarkLabelBackgroundColor)

            adMarkLabel.background = drawable

            // Only title and CTA are registered, and lineIcon is colored but not bound as an ad
            // asset.
            return DaroNativeAdBinder.Builder(view)
                .setTitleViewId(AppResources.titleText)
                .setCallToActionViewId(AppResources.lineCtaText)
                .build()
        }
    }

    /**
     * Uses the same coloring steps as Line but inflates lineCenterLayout, and it exposes its
     * colors as public properties.
     */
    class LineCenter(
        @ColorInt val backgroundColor: Int,
        @ColorInt val contentColor: Int,
        @ColorInt val adMarkLabelBackgroundColor: Int,
        @ColorInt val adMarkLabelTextColor: Int
    ): DaroNativeAdTemplate() {
        override fun buildNativeAdBinder(context: Context): DaroNativeAdBinder?{
            if (MediationHolder.adapter == null) {
                Log.w("DARO SDK", "DaroResources not initialized. Please call Daro.init() first.")
            }

            if (MediationHolder.adapter == null) {
                return null
            }

            val view = LayoutInflater.from(context).inflate(AppResources.lineCenterLayout, null)
            view.findViewById<View>(AppResources.backgroundView).setBackgroundColor(backgroundColor)
            view.findViewById<TextView>(AppResources.titleText).setTextColor(contentColor)
            view.findViewById<View>(AppResources.lineDivider).setBackgroundColor(contentColor)
            view.findViewById<TextView>(AppResources.lineCtaText).setTextColor(contentColor)
            view.findViewById<ImageView>(AppResources.lineIcon).setColorFilter(contentColor)

            view.findViewById<TextView>(AppResources.adMarkLabel).setTextColor(adMarkLabelTextColor)

            val adMarkLabel = view.findViewById<View>(AppResources.adMarkLabel)
            val drawable = context.getDrawable(AppResources.adMarkLabelBackground)
            drawable?.setTint(adMarkLabelBackgroundColor)

            adMarkLabel.background = drawable

            return DaroNativeAdBinder.Builder(view)
                .setTitleViewId(AppResources.titleText)
                .setCallToActionViewId(AppResources.lineCtaText)
                .build()
        }
    }
}
