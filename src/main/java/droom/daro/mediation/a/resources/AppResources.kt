/*
 * Maps the library's generated R ids to names that adapter code uses: the AdapterResources members
 * describe the light popup, and the extra vals describe the native banner and line templates. Each
 * value is read from R when the object is initialized, and nothing else is stored.
 */
package droom.daro.mediation.a.resources

import droom.daro.R
import droom.daro.mediation.adapter.AdapterResources

/**
 * This library's resources: the light popup's (as AdapterResources) and the native templates'.
 */
object AppResources : AdapterResources {
    /**
     * Only lightPopupLayoutId is a layout; the popup entries after it are view ids, except
     * ctaBackgroundDrawableId, which is a drawable.
     */
    override val lightPopupLayoutId: Int = R.layout.daro_light_popup
    override val contentFrameId: Int = R.id.daro_popup_content_frame
    override val titleId: Int = R.id.daro_popup_title
    override val bodyId: Int = R.id.daro_popup_body
    override val closeTextId: Int = R.id.daro_popup_close_text
    override val closeIconId: Int = R.id.daro_popup_close_icon
    override val ctaButtonId: Int = R.id.daro_popup_cta
    override val ctaBackgroundDrawableId: Int = R.drawable.daro_popup_cta_background
    override val backgroundId: Int = R.id.daro_popup_background
    override val containerId: Int = R.id.daro_popup_container
    override val adMarkLabelId: Int = R.id.daro_popup_ad_mark
    override val iconId: Int = R.id.daro_popup_icon
    override val titleContainerId: Int = R.id.daro_popup_title_container
    override val mediaViewGroupId: Int = R.id.daro_popup_media
    override val closeButtonId: Int = R.id.daro_popup_close_button

    /**
     * The first three are layouts; the ids after them are views, except adMarkLabelBackground,
     * which is a drawable.
     */
    val bannerLayout: Int = R.layout.daro_native_banner
    val lineLayout: Int = R.layout.daro_native_line
    val lineCenterLayout: Int = R.layout.daro_native_line_center
    val backgroundView: Int = R.id.daro_native_background
    val titleText: Int = R.id.daro_native_title
    val descriptionText: Int = R.id.daro_native_description
    val ctaText: Int = R.id.daro_native_cta
    val adMarkLabel: Int = R.id.daro_native_ad_mark
    val iconView: Int = R.id.daro_native_icon
    val lineDivider: Int = R.id.daro_native_line_divider
    val lineCtaText: Int = R.id.daro_native_line_cta
    val lineIcon: Int = R.id.daro_native_line_icon
    val adMarkLabelBackground: Int = R.drawable.daro_ad_mark_label_background
}
