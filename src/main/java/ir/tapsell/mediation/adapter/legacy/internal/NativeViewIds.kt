/*
 * Keeps the legacy native template's view ids in one place. The providers use them to find the
 * drawn logo, title, description and call-to-action by the ids that the layout declares.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adapter.legacy.R

/**
 * Ids of the parts of the legacy native template, R.layout.native_layout.
 */
internal object NativeViewIds {
    val bannerId = R.id.legacy_native_ad_banner
    val ctaButtonId = R.id.legacy_native_ad_cta
    val descriptionId = R.id.legacy_native_ad_description
    val logoId = R.id.legacy_native_ad_logo
    val sponsoredId = R.id.legacy_native_ad_sponsored
    val titleId = R.id.legacy_native_ad_title
    val videoId = R.id.legacy_native_ad_video
}
