/*
 * Lists fixed banner sizes in dp and converts them to pixels for a given screen density.
 */
package droom.daro.core.model

import android.content.Context

enum class DaroBannerSize(val width: Int, val height: Int) {
    Banner(320, 50),
    MREC(300, 250);

    private fun convertDpToPx(context: Context, dp: Int): Int {
        // For example, 320 dp at density 2.0 gives 640 px, and rounding covers fractional
        // densities.
        return Math.round(dp.toFloat() * context.resources.displayMetrics.density)
    }

    fun getWidthInDp(context: Context): Int {
        return convertDpToPx(context, width)
    }

    fun getHeightInDp(context: Context): Int {
        return convertDpToPx(context, height)
    }
}
