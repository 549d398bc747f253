package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.button.ButtonElement
import ir.tapsell.mediation.billboard.ad.element.image.ImageElement
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel

/**
 * Every element, including pause-layout elements, is tagged with this response's id as its ad id.
 */
internal fun AdResponseModel.toAd(adType: AdType): Ad {
    // A page without a pause layout gets a null pageLayout.
    val pages = pages.map { pageModel ->
        Ad.Page(
            id = pageModel.id,
            adId = this.id,
            backgroundColor = pageModel.backgroundColor.value,
            elements = pageModel.elements.map { elementModel ->
                elementModel.toElement(this.id)
            },
            dismissTime = pageModel.dismissTime,
            triggerTime = pageModel.triggerTime,
            pageLayout = pageModel.pauseLayout?.let { layoutModel ->
                Ad.Page.PauseLayout(
                    windowDimLevel = layoutModel.windowDimLevel,
                    dismissTime = layoutModel.dismissTime,
                    animations = layoutModel.animations,
                    elements = layoutModel.elements.map {
                        // Here this is still the response model, so the id passed is the ad id,
                        // not the page id.
                        it.toElement(this.id)
                    }
                )
            }
        )
    }
    // Missing callbacks become an empty list. rewardPages are passed through unchanged.
    return Ad(
        adId = id,
        adType = adType,
        pages = pages,
        rewardPages = rewardPages,
        callbacks = callbacks ?: emptyList()
    )
}

private fun ElementModel.toElement(adId: String): Element {
    // A missing color falls back to the given ARGB default. Literals like 0xFFFFFFFF are Long, and
    // toInt keeps the bits, giving -1 for opaque white.
    fun Color.Jsonized?.toInt(defaultColor: Int): Int {
        return this?.value ?: defaultColor
    }
    if (this is ElementModel.Webview) {
        val params = ElementCommonParams(
            adId,
            this.id,
            this.appearTime,
            this.disappearTime,
            this.dismissible,
            this.onClick,
            this.size,
            this.position,
            this.visibility,
            this.appearAnimations
        )
        // FIXED and VIDEO share billboardViewType 1 and LINEAR uses 0. Adding a WebviewType value
        // makes this when fail to compile until it is handled here.
        return when (this.type) {
            WebviewType.FIXED, WebviewType.VIDEO -> BillboardView(
                params,
                this.url,
                this.userAgent,
                billboardViewType = 1
            )

            WebviewType.NATIVE -> NativeWebviewElement(params, this.url)
            WebviewType.LINEAR -> BillboardView(
                params,
                this.url,
                this.userAgent,
                billboardViewType = 0
            )
        }
    }
    if (this is ElementModel.Image) {
        // A missing scale type defaults to FIT_XY.
        return ImageElement(
            id = this.id,
            adId = adId,
            size = this.size,
            position = this.position,
            appearTime = this.appearTime,
            visibility = this.visibility,
            disappearTime = this.disappearTime,
            dismissible = this.dismissible,
            onClick = this.onClick,
            animations = this.appearAnimations,
            url = this.url,
            scaleType = this.scaleType ?: ContentScale.FIT_XY,
            shape = this.shape,
            placeholder = this.placeholder
        )
    }
    if (this is ElementModel.Button) {
        // Defaults: white text, opaque black background, unlimited lines and not bold.
        return ButtonElement(
            adId = adId,
            size = this.size,
            position = this.position,
            visibility = this.visibility,
            id = this.id,
            appearTime = this.appearTime,
            disappearTime = this.disappearTime,
            dismissible = this.dismissible,
            onClick = this.onClick,
            animations = this.appearAnimations,
            text = this.text,
            textColor = this.textColor.toInt(0xFFFFFFFF.toInt()),
            textFontName = this.textFontName,
            textDimensions = this.dimensions,
            textAlignment = this.textAlignment,
            textMaxLines = this.textMaxLines ?: Int.MAX_VALUE,
            backgroundColor = this.backgroundColor.toInt(0xFF000000.toInt()),
            textBold = this.textBold ?: false,
            textEllipsize = this.textEllipsize,
            shape = this.shape
        )
    }
    if (this is ElementModel.Video) {
        // Size comes from mediaSize, not size. A missing background defaults to 0, which is fully
        // transparent.
        return VideoElement(
            id = this.id,
            adId = adId,
            position = this.position,
            appearTime = this.appearTime,
            visibility = this.visibility,
            disappearTime = this.disappearTime,
            dismissible = this.dismissible,
            onClick = this.onClick,
            animations = this.appearAnimations,
            size = this.mediaSize,
            url = this.url,
            placeholder = this.placeholder,
            backgroundColor = this.backgroundColor.toInt(0),
            autoPlay = this.autoPlay,
            muted = this.muted,
        )
    }
    if (this is ElementModel.Icon) {
        // A missing icon color defaults to opaque black and a missing background to transparent.
        return IconElement(
            id = this.id,
            adId = adId,
            size = this.size,
            position = this.position,
            appearTime = this.appearTime,
            visibility = this.visibility,
            disappearTime = this.disappearTime,
            dismissible = this.dismissible,
            onClick = this.onClick,
            animations = this.appearAnimations,
            name = this.name,
            iconCode = this.iconCode,
            color = this.color.toInt(0xFF000000.toInt()),
            backgroundColor = this.backgroundColor.toInt(0),
            shape = this.shape
        )
    }
    if (this is ElementModel.Rectangle) {
        return RectangleElement(
            id = this.id,
            adId = adId,
            size = this.size,
            position = this.position,
            appearTime = this.appearTime,
            visibility = this.visibility,
            disappearTime = this.disappearTime,
            dismissible = this.dismissible,
            onClick = this.onClick,
            animations = this.appearAnimations,
            backgroundColor = this.backgroundColor.toInt(0),
            shape = this.shape
        )
    }
    if (this is ElementModel.Progress) {
        // Foreground defaults to black and background to white. A null looping counts as false.
        return ProgressElement(
            id = this.id,
            adId = adId,
            size = this.size,
            position = this.position,
            appearTime = this.appearTime,
            visibility = this.visibility,
            disappearTime = this.disappearTime,
            dismissible = this.dismissible,
            onClick = this.onClick,
            foregroundColor = this.foregroundColor.toInt(0xFF000000.toInt()),
            backgroundColor = this.backgroundColor.toInt(0xFFFFFFFF.toInt()),
            animated = this.animated,
            indeterminate = this.indeterminate,
            looping = this.looping == true
        )
    }
    if (this is ElementModel.DeviceBackButton) {
        return DeviceBackButtonElement(
            adId = adId,
            size = this.size,
            position = this.position,
            appearTime = this.appearTime,
            visibility = this.visibility,
            disappearTime = this.disappearTime,
            dismissible = this.dismissible,
            onClick = this.onClick,
            id = this.id
        )
    }
    // Any other element subtype throws, which fails mapping of the whole ad.
    throw NoWhenBranchMatchedException()
}
