/*
 * Registers Moshi adapters for the ad model's polymorphic types, and Color gets its own adapter
 * factory. Each RuntimeJsonAdapterFactory reads the "type" field of a JSON object and picks the
 * subtype registered for that label. Subtypes are registered either as a class or, with the label
 * first, as a fixed instance. The function only adds to the given builder, so it must run before
 * build for the adapters to apply. wrapInBackticks puts a string between backticks.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.Color
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.shape.CircleShape
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.timing.VideoPlaybackPosition
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.ElementModel
import ir.tapsell.mediation.core.utils.common.RuntimeJsonAdapterFactory

/**
 * Sets up the Moshi json adapters for the polymorphic types.
 */
internal val JsonSetupFunction: (Moshi.Builder) -> Unit = {
    it.add(
        RuntimeJsonAdapterFactory.of(AdRequest::class.java, "type").also {
            // AdRequest labels come from AdType enum names, e.g. "REWARDED" for AdType.REWARDED,
            // so renaming an AdType constant changes the label expected in the JSON.
            it.registerSubtype(
                AdRequest.Rewarded::class.java, AdType.REWARDED.name
            )
            it.registerSubtype(
                AdRequest.Interstitial::class.java, AdType.INTERSTITIAL.name
            )
            it.registerSubtype(
                AdRequest.Banner::class.java, AdType.BANNER.name
            )
            it.registerSubtype(
                AdRequest.Native::class.java, AdType.NATIVE.name
            )
            it.registerSubtype(
                AdRequest.PreRoll::class.java, AdType.PRE_ROLL.name
            )
        })
    it.add(
        RuntimeJsonAdapterFactory.of(DimensionSize::class.java, "type").also {
            it.registerSubtype(
                DimensionSize.Percentage::class.java, "PERCENTAGE"
            )
            it.registerSubtype(
                DimensionSize.Exact::class.java, "EXACT"
            )
            // This overload takes the label first and a single instance, so every "WRAP_CONTENT"
            // in the JSON resolves to DimensionSizeConstant.WRAP_CONTENT, while "PERCENTAGE" and
            // "EXACT" resolve to classes.
            it.registerSubtype(
                "WRAP_CONTENT", DimensionSizeConstant.WRAP_CONTENT
            )
            it.registerSubtype(
                "MATCH_CONSTRAINT", DimensionSizeConstant.MATCH_CONSTRAINT
            )
        }
    )
    it.add(
        RuntimeJsonAdapterFactory.of(
            TriggerTime.VideoRelative.PlaybackPosition::class.java,
            "type"
        ).also {
            it.registerSubtype(
                TriggerTime.VideoRelative.PlaybackPosition.Start::class.java,
                "START"
            )
            // The quarter marks map to fixed VideoPlaybackPosition values, while START and
            // COMPLETE are registered as classes.
            it.registerSubtype(
                "QUARTER", VideoPlaybackPosition.quarter
            )
            it.registerSubtype(
                "HALF", VideoPlaybackPosition.half
            )
            it.registerSubtype(
                "THREE_QUARTER", VideoPlaybackPosition.threeQuarter
            )
            it.registerSubtype(
                TriggerTime.VideoRelative.PlaybackPosition.Complete::class.java,
                "COMPLETE"
            )
        }
    )
    it.add(
        RuntimeJsonAdapterFactory.of(
            TriggerTime::class.java,
            "type"
        ).also {
            // Labels only need to be unique within one factory, so "EXACT" here and in
            // DimensionSize do not clash: the declared base type chooses the factory.
            it.registerSubtype(
                TriggerTime.Exact::class.java,
                "EXACT"
            )
            it.registerSubtype(
                TriggerTime.VideoRelative::class.java,
                "VIDEO_PLAYBACK_RELATIVE"
            )
            it.registerSubtype(
                TriggerTime.ElementRelative::class.java,
                "ELEMENT_RELATIVE"
            )
        }
    )
    it.add(
        RuntimeJsonAdapterFactory.of(
            Shape::class.java,
            "type"
        ).also {
            // Shape labels are capitalised words rather than upper case, and "Circle" maps to the
            // CircleShape instance instead of a class.
            it.registerSubtype(
                Shape.Rounded::class.java,
                "Rounded"
            )
            it.registerSubtype(
                "Circle", CircleShape
            )
            it.registerSubtype(
                Shape.AllRounded::class.java,
                "AllRounded"
            )
        }
    )
    it.add(
        RuntimeJsonAdapterFactory.of(
            Placeholder::class.java,
            "type"
        ).also {
            it.registerSubtype(
                Placeholder.Circular::class.java,
                "CIRCULAR"
            )
            it.registerSubtype(
                Placeholder.Dots::class.java,
                "DOTS"
            )
            // "ICON" here is a Placeholder label; "Icon" under ElementModel is a separate label
            // with different casing.
            it.registerSubtype(
                Placeholder.Icon::class.java,
                "ICON"
            )
        }
    )
    it.add(
        RuntimeJsonAdapterFactory.of(
            Animation::class.java,
            "type"
        ).also {
            // Every animation kind, like every Placeholder, OnClick, Event and Callback kind, is
            // registered as a class; fixed instances appear only for DimensionSize,
            // PlaybackPosition and Shape.
            it.registerSubtype(
                Animation.Rotation::class.java,
                "ROTATION"
            )
            it.registerSubtype(
                Animation.Scale::class.java,
                "SCALE"
            )
            it.registerSubtype(
                Animation.Translation::class.java,
                "TRANSLATION"
            )
            it.registerSubtype(
                Animation.Fade::class.java,
                "FADE"
            )
        }
    )
    it.add(
        RuntimeJsonAdapterFactory.of(
            OnClick::class.java,
            "type"
        ).also {
            it.registerSubtype(
                OnClick.Internal::class.java,
                "INTERNAL"
            )
            it.registerSubtype(
                OnClick.External::class.java,
                "EXTERNAL"
            )
        }
    )
    it.add(
        RuntimeJsonAdapterFactory.of(
            ElementModel::class.java,
            "type"
        ).also {
            // Element labels are the subclasses' simple names, e.g. "DeviceBackButton" for
            // ElementModel.DeviceBackButton, so a new ElementModel subclass needs its name
            // registered here as well.
            it.registerSubtype(
                ElementModel.Webview::class.java,
                "Webview"
            )
            it.registerSubtype(
                ElementModel.Image::class.java,
                "Image"
            )
            it.registerSubtype(
                ElementModel.Button::class.java,
                "Button"
            )
            it.registerSubtype(
                ElementModel.DeviceBackButton::class.java,
                "DeviceBackButton"
            )
            it.registerSubtype(
                ElementModel.Video::class.java,
                "Video"
            )
            it.registerSubtype(
                ElementModel.Icon::class.java,
                "Icon"
            )
            it.registerSubtype(
                ElementModel.Rectangle::class.java,
                "Rectangle"
            )
            it.registerSubtype(
                ElementModel.Progress::class.java,
                "Progress"
            )
        }
    )
    it.add(
        RuntimeJsonAdapterFactory.of(
            Event::class.java,
            "type"
        ).also {
            // Event and Callback share the labels IMPRESSION, FAILURE, CLOSURE and CLICK; the
            // declared type being read decides which factory, and so which class, a label resolves
            // to.
            it.registerSubtype(
                Event.Impression::class.java,
                "IMPRESSION"
            )
            it.registerSubtype(
                Event.Failure::class.java,
                "FAILURE"
            )
            it.registerSubtype(
                Event.Closure::class.java,
                "CLOSURE"
            )
            it.registerSubtype(
                Event.Click::class.java,
                "CLICK"
            )
        }
    )
    it.add(
        RuntimeJsonAdapterFactory.of(
            Callback::class.java,
            "type"
        ).also {
            it.registerSubtype(
                Callback.Impression::class.java,
                "IMPRESSION"
            )
            it.registerSubtype(
                Callback.Failure::class.java,
                "FAILURE"
            )
            it.registerSubtype(
                Callback.Closure::class.java,
                "CLOSURE"
            )
            it.registerSubtype(
                Callback.Click::class.java,
                "CLICK"
            )
            // CUSTOM is registered only for Callback, not for Event.
            it.registerSubtype(
                Callback.Custom::class.java,
                "CUSTOM"
            )
        }
    )
    it.add(Color.adapterFactory)
}

/**
 * Wraps the text in backticks.
 */
internal val wrapInBackticks: (String) -> String = {
    "`$it`"
}
