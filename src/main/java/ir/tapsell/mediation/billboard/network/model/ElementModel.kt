/*
 * Data classes that Moshi builds from the JSON description of billboard ad elements. An abstract
 * base holds the fields every element shares: tag, size, position, visibility, appear and
 * disappear times, dismissibility, click action and appear animations. Each nested data class
 * overrides those fields, often narrowing them to non-null, and adds its own appearance fields.
 * Moshi's generated adapters create each subtype, use the @Json names to map short JSON keys such
 * as bgColor to the longer property names, and use the Kotlin default values when a key is absent.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.Alignment
import ir.tapsell.mediation.billboard.internal.ContentScale2
import ir.tapsell.mediation.billboard.internal.TextEllipsize

/**
 * The properties are open and nullable so subclasses can override them with narrower types. Code
 * that sees an element only as ElementModel gets the nullable types, even for subtypes that
 * declare them non-null. The one property that is non-null here is dismissible.
 */
internal abstract class ElementModel(
    open val tag: String?,
    open val size: Size?,
    open val position: Position?,
    open val visibility: Visibility?,
    open val appearTime: TriggerTime?,
    open val disappearTime: TriggerTime?,
    open val dismissible: Boolean,
    open val onClick: OnClick?,
    open val appearAnimations: List<Animation>?,
) {

    /**
     * When size or position is missing from the JSON, a Size() or Position() is used. Text falls
     * back to an empty string, the font to "vazir_regular" and the alignment to CENTER. Colors,
     * text size, max lines, ellipsize, bold and shape fall back to null, which leaves the choice
     * to whatever draws the button.
     */
    @JsonClass(generateAdapter = true)
    data class Button(
        override val tag: String,
        override val size: Size = Size(),
        override val position: Position = Position(),
        override val visibility: Visibility,
        override val appearTime: TriggerTime,
        override val disappearTime: TriggerTime?,
        override val dismissible: Boolean,
        override val onClick: OnClick,
        override val appearAnimations: List<Animation> = emptyList(),
        val text: String = "",
        @Json(name = "bgColor")
        val backgroundColor: Color.Jsonized? = null,
        @Json(name = "txtColor")
        val textColor: Color.Jsonized? = null,
        @Json(name = "txtFontName")
        val textFontName: String = "vazir_regular",
        @Json(name = "txtAlignment")
        val textAlignment: Alignment = Alignment.CENTER,
        @Json(name = "txtSize")
        val textSize: DimensionSize? = null,
        @Json(name = "txtMaxLines")
        val textMaxLines: Int? = null,
        @Json(name = "txtEllipsize")
        val textEllipsize: TextEllipsize? = null,
        val textBold: Boolean? = null,
        val shape: Shape? = null,
    ) : ElementModel(
        tag,
        size,
        position,
        visibility,
        appearTime,
        disappearTime,
        dismissible,
        onClick,
        appearAnimations
    )

    /**
     * This class has no appearAnimations property, so it passes an empty list to the base, and its
     * appearAnimations is always empty. The text color default needs toInt() because the literal
     * 0xFF000000 is larger than Int.MAX_VALUE and so is a Long. Converting it wraps it to the Int
     * -16777216.
     */
    @JsonClass(generateAdapter = true)
    data class DeviceBackButton(
        override val tag: String,
        override val size: Size = Size(),
        override val position: Position = Position(),
        override val visibility: Visibility,
        override val appearTime: TriggerTime,
        override val disappearTime: TriggerTime?,
        override val dismissible: Boolean,
        override val onClick: OnClick,
        val text: String = "",
        @Json(name = "bgColor")
        val backgroundColor: Color.Jsonized? = Color.Jsonized(0),
        @Json(name = "txtColor")
        val textColor: Color.Jsonized? = Color.Jsonized(0xFF000000.toInt()),
        @Json(name = "txtFontName")
        val textFontName: String = "vazir_regular",
    ) : ElementModel(
        tag,
        size,
        position,
        visibility,
        appearTime,
        disappearTime,
        dismissible,
        onClick,
        listOf()
    )

    /**
     * Unlike Button, size and position have no defaults here, so the JSON must supply them. name
     * is required while iconCode may be left out. backgroundColor is nullable but has no default,
     * whereas color falls back to Color.Jsonized(0).
     */
    @JsonClass(generateAdapter = true)
    data class Icon(
        override val tag: String,
        override val size: Size,
        override val position: Position,
        override val visibility: Visibility,
        override val appearTime: TriggerTime,
        override val disappearTime: TriggerTime?,
        override val dismissible: Boolean,
        override val onClick: OnClick,
        override val appearAnimations: List<Animation> = emptyList(),
        val name: String,
        val iconCode:String?=null,
        val backgroundColor: Color.Jsonized?,
        val color: Color.Jsonized? = Color.Jsonized(0),
        val shape: Shape? = null,
    ) : ElementModel(
        tag,
        size,
        position,
        visibility,
        appearTime,
        disappearTime,
        dismissible,
        onClick,
        appearAnimations
    )

    /**
     * Image keeps every shared field nullable, as the base does. appearAnimations also falls back
     * to null rather than to an empty list, so readers of an Image must handle a null list as well
     * as a null url.
     */
    @JsonClass(generateAdapter = true)
    data class Image(
        override val tag: String?,
        override val size: Size?,
        override val position: Position?,
        override val visibility: Visibility?,
        override val appearTime: TriggerTime?,
        override val disappearTime: TriggerTime?,
        override val dismissible: Boolean,
        override val onClick: OnClick?,
        override val appearAnimations: List<Animation>? = null,
        val url: String?,
        val placeholder: Placeholder? = null,
        val shape: Shape? = null,
        val scaleType: ContentScale2? = null,
    ) : ElementModel(
        tag,
        size,
        position,
        visibility,
        appearTime,
        disappearTime,
        dismissible,
        onClick,
        appearAnimations
    )

    /**
     * animated and indeterminate default to false. looping has three states: when the key is
     * absent it stays null, which is kept apart from an explicit true or false.
     */
    @JsonClass(generateAdapter = true)
    data class Progress(
        override val tag: String,
        override val size: Size,
        override val position: Position,
        override val visibility: Visibility,
        override val appearTime: TriggerTime,
        override val disappearTime: TriggerTime?,
        override val dismissible: Boolean,
        override val onClick: OnClick,
        override val appearAnimations: List<Animation> = emptyList(),
        val foregroundColor: Color.Jsonized?,
        val backgroundColor: Color.Jsonized?,
        val animated: Boolean = false,
        val indeterminate: Boolean = false,
        val looping: Boolean? = null,
    ) : ElementModel(
        tag,
        size,
        position,
        visibility,
        appearTime,
        disappearTime,
        dismissible,
        onClick,
        appearAnimations
    )

    /**
     * Besides the shared fields, this plain shape adds only a nullable background color and an
     * optional shape.
     */
    @JsonClass(generateAdapter = true)
    data class Rectangle(
        override val tag: String,
        override val size: Size,
        override val position: Position,
        override val visibility: Visibility,
        override val appearTime: TriggerTime,
        override val disappearTime: TriggerTime?,
        override val dismissible: Boolean,
        override val onClick: OnClick,
        override val appearAnimations: List<Animation> = emptyList(),
        val backgroundColor: Color.Jsonized?,
        val shape: Shape? = null,
    ) : ElementModel(
        tag,
        size,
        position,
        visibility,
        appearTime,
        disappearTime,
        dismissible,
        onClick,
        appearAnimations
    )

    /**
     * size is overridden with MediaSize instead of Size. The override and the pass to the base's
     * Size? parameter only compile if MediaSize is a subtype of Size. url is required and
     * non-null, while autoPlay and muted default to false.
     */
    @JsonClass(generateAdapter = true)
    data class Video(
        override val tag: String,
        override val position: Position,
        override val visibility: Visibility,
        override val appearTime: TriggerTime,
        override val disappearTime: TriggerTime?,
        override val dismissible: Boolean,
        override val onClick: OnClick,
        override val appearAnimations: List<Animation> = emptyList(),
        override val size: MediaSize,
        val backgroundColor: Color.Jsonized?,
        val autoPlay: Boolean = false,
        val muted: Boolean = false,
        val url: String,
        val placeholder: Placeholder? = null,
    ) : ElementModel(
        tag,
        size,
        position,
        visibility,
        appearTime,
        disappearTime,
        dismissible,
        onClick,
        appearAnimations
    )

    /**
     * Like Image, every shared field stays nullable. Here, though, appearAnimations falls back to
     * an empty list, although an explicit null from the JSON is still accepted. url, userAgent and
     * type are nullable and have no defaults.
     */
    @JsonClass(generateAdapter = true)
    data class Webview(
        override val tag: String?,
        override val size: Size?,
        override val position: Position?,
        override val visibility: Visibility?,
        override val appearTime: TriggerTime?,
        override val disappearTime: TriggerTime?,
        override val dismissible: Boolean,
        override val onClick: OnClick?,
        override val appearAnimations: List<Animation>? = emptyList(),
        val url: String?,
        val userAgent: String?,
        val type: Type?
    ) : ElementModel(
        tag,
        size,
        position,
        visibility,
        appearTime,
        disappearTime,
        dismissible,
        onClick,
        appearAnimations
    ) {
        // Moshi matches the JSON string to a constant by its name. A string that names no constant
        // makes parsing fail with a JsonDataException.
        enum class Type { BILLBOARD, LEGACY_PLAY_BANNER, LEGACY_PLAY_DEFAULT_BANNER, PLAYABLE }

    }
}
