/*
 * Each property is an Android resource id; AppResources maps them to this library's R values, so
 * popup code can look up its views through this interface.
 */
package droom.daro.mediation.adapter

/**
 * The resource ids of the light popup layout, shared through MediationHolder.
 */
interface AdapterResources {
    val lightPopupLayoutId: Int
    val contentFrameId: Int
    val titleId: Int
    val bodyId: Int
    val closeTextId: Int
    val closeIconId: Int
    val ctaButtonId: Int
    val ctaBackgroundDrawableId: Int
    val backgroundId: Int
    val containerId: Int
    val adMarkLabelId: Int
    val iconId: Int
    val titleContainerId: Int
    val mediaViewGroupId: Int
    val closeButtonId: Int
}
