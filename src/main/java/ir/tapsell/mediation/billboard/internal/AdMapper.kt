/*
 * Turns a parsed ad response into an `Ad` whose pages hold ready-to-draw element objects. `toAd`
 * maps each page, and each page's optional pause layout, through `toElement`, passing the
 * response's id so every element knows which ad it belongs to. `toElement` checks the concrete
 * `ElementModel` subtype and builds the matching element, putting in defaults for optional fields
 * the JSON left out. A required field that is missing goes through `orMissing`, which throws
 * `TapsellException`, so one bad element aborts the conversion of the whole ad rather than
 * yielding a partial ad.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.button.ButtonElement
import ir.tapsell.mediation.billboard.ad.element.image.ImageElement
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException

internal fun AdResponseModel.toAd(adType: AdType): Ad {
    // A page without a pause layout gets a null pauseLayout.
    val pages = pages.map { pageModel ->
        Ad.Page(
            tag = pageModel.tag,
            adId = this.id,
            backgroundColor = pageModel.backgroundColor.value,
            elements = ArrayList(pageModel.elements.map { elementModel ->
                elementModel.toElement(this.id)
            }),
            dismissTrigger = pageModel.dismissTime,
            completeTime = pageModel.completeTime,
            pauseLayout = pageModel.pauseLayout?.let { layoutModel ->
                Ad.Page.PauseLayout(
                    appearTime = layoutModel.appearTime,
                    dismissTime = layoutModel.dismissTime,
                    windowDimLevel = layoutModel.windowDimLevel,
                    elements = ArrayList(layoutModel.elements.map {
                        // Here `this` is still the `AdResponseModel` receiver, so pause-layout
                        // elements get the same ad id as the page's other elements.
                        it.toElement(this.id)
                    })
                )
            }
        )
    }
    // `rewardPages` is passed through unchanged, and a response with no callbacks gets an empty
    // `extra` list rather than null.
    return Ad(
        id = id,
        type = adType,
        pages = pages,
        rewardPages = rewardPages,
        extra = callbacks ?: emptyList()
    )
}

private fun ElementModel.toElement(adId: String): Element {
    // A missing color falls back to the given ARGB default. `0xFFFFFFFF` is a `Long` literal
    // because it exceeds `Int.MAX_VALUE`, so `.toInt()` wraps it to -1, which is opaque white.
    // `0xFF000000` likewise becomes opaque black, and 0 is fully transparent.
    fun Color.Jsonized?.toInt(defaultColor: Int): Int {
        return this?.value ?: defaultColor
    }
    // Web view elements collect their shared fields into one `ElementCommonParams`. The defaults
    // are an `Exact` appear trigger, a click that does nothing, default size and position, and
    // `Visibility(true, true)`, so only `tag`, `type` and `url` are required.
    if (this is ElementModel.Webview) {
        val params = ElementCommonParams(
            adId,
            this.tag.orMissing("tag"),
            this.appearTime ?: TriggerTime.Exact(),
            this.disappearTime,
            this.dismissible,
            this.onClick ?: OnClick.Internal(OnClick.Internal.Action.NO_ACTION),
            this.size ?: Size(),
            this.position ?: Position(),
            this.visibility ?: Visibility(true, true),
            this.appearAnimations.orEmpty()
        )
        // The legacy banner types share billboardViewType 1 and BILLBOARD uses 0. Adding a Type
        // value makes this when fail to compile until it is handled here.
        return when (this.type.orMissing("type")) {
            ElementModel.Webview.Type.LEGACY_PLAY_BANNER, ElementModel.Webview.Type.LEGACY_PLAY_DEFAULT_BANNER -> BillboardView(
                params,
                this.url.orMissing("url"),
                this.userAgent.orEmpty(),
                billboardViewType = 1
            )

            // A playable element uses only the URL, so any `userAgent` sent with it is ignored.
            ElementModel.Webview.Type.PLAYABLE -> PlayableElement(params, this.url.orMissing("url"))
            ElementModel.Webview.Type.BILLBOARD -> BillboardView(
                params,
                this.url.orMissing("url"),
                this.userAgent.orEmpty(),
                billboardViewType = 0
            )
        }
    }
    // Only `tag` goes through `orMissing` here. The image `url` is passed on as received, and a
    // missing `scaleType` becomes `FIT_XY`.
    if (this is ElementModel.Image) {
        return ImageElement(
            tag = this.tag.orMissing("tag"),
            adId = adId,
            size = this.size ?: Size(),
            position = this.position ?: Position(),
            appearTime = this.appearTime ?: TriggerTime.Exact(),
            visibility = this.visibility ?: Visibility(true, true),
            disappearTime = this.disappearTime,
            sticky = this.dismissible,
            onClick = this.onClick ?: OnClick.Internal(OnClick.Internal.Action.NO_ACTION),
            appearAnimations = this.appearAnimations.orEmpty(),
            imageUrl = this.url,
            contentScale = this.scaleType ?: ContentScale.FIT_XY,
            shape = this.shape,
            placeholder = this.placeholder
        )
    }
    // The button defaults to white text on a black background. A missing `textMaxLines` becomes
    // `Int.MAX_VALUE`, which places no practical limit on lines, and a missing `textBold` becomes
    // false before it is passed as `compactPadding`.
    if (this is ElementModel.Button) {
        return ButtonElement(
            adId = adId,
            size = this.size,
            position = this.position,
            visibility = this.visibility,
            tag = this.tag,
            appearTime = this.appearTime,
            disappearTime = this.disappearTime,
            isClosable = this.dismissible,
            onClick = this.onClick,
            appearAnimations = this.appearAnimations,
            text = this.text,
            textColor = this.textColor.toInt(0xFFFFFFFF.toInt()),
            fontName = this.textFontName,
            textSize = this.textSize,
            gravity = this.textAlignment,
            maxLines = this.textMaxLines ?: Int.MAX_VALUE,
            backgroundColor = this.backgroundColor.toInt(0xFF000000.toInt()),
            compactPadding = this.textBold ?: false,
            truncation = this.textEllipsize,
            shape = this.shape
        )
    }
    if (this is ElementModel.Video) {
        // The JSON names the shutter options autoPlay and muted. A missing background defaults
        // to 0, which is fully transparent.
        return VideoElement(
            tag = this.tag,
            adId = adId,
            position = this.position,
            appearTime = this.appearTime,
            visibility = this.visibility,
            hideTime = this.disappearTime,
            mandatory = this.dismissible,
            onClick = this.onClick,
            appearAnimations = this.appearAnimations,
            mediaSize = this.size,
            url = this.url,
            placeholder = this.placeholder,
            shutterBackgroundColor = this.backgroundColor.toInt(0),
            keepShutterOnVideoRender = this.autoPlay,
            keepContentOnPlayerReset = this.muted,
        )
    }
    // Without colors in the JSON, the icon is tinted opaque black and drawn on a transparent
    // background. The `iconCode` value is passed on as `label`.
    if (this is ElementModel.Icon) {
        return IconElement(
            tag = this.tag,
            adId = adId,
            size = this.size,
            position = this.position,
            appearTime = this.appearTime,
            visibility = this.visibility,
            disappearTime = this.disappearTime,
            sticky = this.dismissible,
            onClick = this.onClick,
            appearAnimations = this.appearAnimations,
            name = this.name,
            label = this.iconCode,
            tintColor = this.color.toInt(0xFF000000.toInt()),
            backgroundColor = this.backgroundColor.toInt(0),
            shape = this.shape
        )
    }
    // A rectangle with no background color in the JSON gets 0, so it is transparent.
    if (this is ElementModel.Rectangle) {
        return RectangleElement(
            tag = this.tag,
            adId = adId,
            size = this.size,
            position = this.position,
            appearTime = this.appearTime,
            visibility = this.visibility,
            disappearTime = this.disappearTime,
            mandatory = this.dismissible,
            onClick = this.onClick,
            appearAnimations = this.appearAnimations,
            backgroundColor = this.backgroundColor.toInt(0),
            shape = this.shape
        )
    }
    // The progress element defaults to a black foreground on a white background. `looping == true`
    // turns a null value into false.
    if (this is ElementModel.Progress) {
        return ProgressElement(
            tag = this.tag,
            adId = adId,
            size = this.size,
            position = this.position,
            appearTime = this.appearTime,
            visibility = this.visibility,
            disappearTime = this.disappearTime,
            mandatory = this.dismissible,
            onClick = this.onClick,
            appearAnimations = this.appearAnimations,
            foregroundColor = this.foregroundColor.toInt(0xFF000000.toInt()),
            backgroundColor = this.backgroundColor.toInt(0xFFFFFFFF.toInt()),
            animated = this.animated,
            indeterminate = this.indeterminate,
            looping = this.looping == true
        )
    }
    // Size, position and visibility are passed as the button's initial values. The model's
    // `onClick` becomes `onClickActions`.
    if (this is ElementModel.DeviceBackButton) {
        return DeviceBackButtonElement(
            adId = adId,
            initialSize = this.size,
            initialPosition = this.position,
            appearTime = this.appearTime,
            initialVisibility = this.visibility,
            disappearTime = this.disappearTime,
            supportsLandscapeOrientation = this.dismissible,
            onClickActions = this.onClick,
            tag = this.tag
        )
    }
    // This is reached only for an `ElementModel` subtype that none of the checks above handle.
    // Unlike the `when` on `Webview.Type`, adding a subtype still compiles, so the gap shows up at
    // runtime.
    throw NoWhenBranchMatchedException()
}

/**
 * A field the JSON left out although the element cannot go without it fails the whole ad.
 */
private fun <T : Any> T?.orMissing(field: String): T =
    this ?: throw TapsellException("Ad element was received without its `$field`")
