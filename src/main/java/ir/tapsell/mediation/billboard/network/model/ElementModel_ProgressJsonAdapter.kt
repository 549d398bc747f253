/*
 * Reads and writes an ElementModel.Progress as a JSON object through Moshi, using 14 keys.
 * fromJson sends each key through selectName to a delegate adapter. One Color.Jsonized adapter
 * serves both colors, and one Boolean adapter serves mandatory, indeterminate and horizontal.
 * maskKey records which defaulted properties were present, and that decides whether the primary
 * constructor or a cached reflective defaults constructor builds the result. toJson writes the
 * properties back in a fixed key order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.BillboardUtils

import java.lang.reflect.Constructor

internal class ElementModel_ProgressJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Progress>() {
    /**
     * The index of each name here is what the when branches in fromJson match: progressColor and
     * trackColor are 9 and 10, and the three boolean flags are 11 to 13.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
            "tag", "size", "position",
            "visibility", "appearTime", "hideTime",
            "mandatory", "onClick", "appearAnimations",
            "progressColor", "trackColor", "indeterminate",
            "horizontal", "fill"
    )

    @JvmField val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")
    @JvmField val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")
    @JvmField val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java, emptySet(), "position")
    @JvmField val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java, emptySet(), "visibility")
    @JvmField val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java, emptySet(), "appearTime")
    @JvmField val hideTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java, emptySet(), "hideTime")
    @JvmField val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "mandatory")
    @JvmField val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(), "onClick")
    /**
     * The list needs a parameterized Type so that the Animation element type survives.
     */
    @JvmField val appearAnimationsAdapter: JsonAdapter<List<Animation>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Animation::class.java),
            emptySet(),
            "appearAnimations")
    /**
     * Although registered under "progressColor", this adapter also reads and writes "trackColor".
     */
    @JvmField val colorAdapter: JsonAdapter<Color.Jsonized> = moshi.adapter(Color.Jsonized::class.java, emptySet(), "progressColor")
    /**
     * fill uses the boxed Boolean class, so its type is Boolean?. Unlike mandatoryAdapter, it
     * accepts a JSON null.
     */
    @JvmField val fillAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "fill")

    @Volatile
    @JvmField
    var constructorRef: Constructor<ElementModel.Progress>? = null

    /**
     * indeterminateRef starts at false. When the key is absent, that non-null value fills the
     * primitive boolean slot of the defaults constructor, and the still-set mask bit makes Kotlin
     * use the default instead.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Progress {
        var indeterminateRef: Boolean? = false
        reader.beginObject()
        // horizontalRef starts at the same false for the same reason.
        var horizontalRef: Boolean? = indeterminateRef
        // Bits cleared below: appearAnimations 8 (256), indeterminate 11 (2048), horizontal 12
        // (4096), fill 13 (8192). Bits 9 and 10, for the two colors, are never touched.
        var maskKey: Int = -1
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var firebase: Color.Jsonized? = null
        var color: Color.Jsonized? = null
        var fill: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tag = tagAdapter.fromJson(reader)
                    if (tag == null) {
                        throw Util.unexpectedNull("tag", "tag", reader)
                    }
                }
                1 -> {
                    size = sizeAdapter.fromJson(reader)
                    if (size == null) {
                        throw Util.unexpectedNull("size", "size", reader)
                    }
                }
                2 -> {
                    position = positionAdapter.fromJson(reader)
                    if (position == null) {
                        throw Util.unexpectedNull("position", "position", reader)
                    }
                }
                3 -> {
                    visibility = visibilityAdapter.fromJson(reader)
                    if (visibility == null) {
                        throw Util.unexpectedNull("visibility", "visibility", reader)
                    }
                }
                4 -> {
                    appearTime = appearTimeAdapter.fromJson(reader)
                    if (appearTime == null) {
                        throw Util.unexpectedNull("appearTime", "appearTime", reader)
                    }
                }
                5 -> {
                    // hideTime has no null check and no mask bit, so it stays null when it is
                    // absent or null.
                    hideTime = hideTimeAdapter.fromJson(reader)
                }
                6 -> {
                    mandatory = mandatoryAdapter.fromJson(reader)
                    if (mandatory == null) {
                        throw Util.unexpectedNull("mandatory", "mandatory", reader)
                    }
                }
                7 -> {
                    onClick = onClickAdapter.fromJson(reader)
                    if (onClick == null) {
                        throw Util.unexpectedNull("onClick", "onClick", reader)
                    }
                }
                8 -> {
                    appearAnimations = appearAnimationsAdapter.fromJson(reader)
                    if (appearAnimations == null) {
                        throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
                    }
                    maskKey = maskKey and 256.inv()
                }
                9 -> {
                    // progressColor is not null-checked and has no mask bit, so it passes on as
                    // read, or as null when absent.
                    firebase = colorAdapter.fromJson(reader)
                }
                10 -> {
                    color = colorAdapter.fromJson(reader)
                }
                11 -> {
                    // indeterminate reuses the Boolean adapter of mandatory. An explicit null
                    // fails, while an absent key keeps false with bit 11 set.
                    indeterminateRef = mandatoryAdapter.fromJson(reader)
                    if (indeterminateRef == null) {
                        throw Util.unexpectedNull("indeterminate", "indeterminate", reader)
                    }
                    maskKey = maskKey and 2048.inv()
                }
                12 -> {
                    horizontalRef = mandatoryAdapter.fromJson(reader)
                    if (horizontalRef == null) {
                        throw Util.unexpectedNull("horizontal", "horizontal", reader)
                    }
                    maskKey = maskKey and 4096.inv()
                }
                13 -> {
                    // An explicit null for fill is accepted. The bit is still cleared, so that
                    // null is kept rather than defaulted.
                    fill = fillAdapter.fromJson(reader)
                    maskKey = maskKey and 8192.inv()
                }
                -1 -> {
                    // The name and value of an unknown key are both consumed, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When every defaulted property was read, the primary constructor is used; otherwise the synthetic defaults constructor
        return if (maskKey == -14593) {
            if (tag == null) {
                throw Util.missingProperty("tag", "tag", reader)
            } else if (size == null) {
                throw Util.missingProperty("size", "size", reader)
            } else if (position == null) {
                throw Util.missingProperty("position", "position", reader)
            } else if (visibility == null) {
                throw Util.missingProperty("visibility", "visibility", reader)
            } else if (appearTime == null) {
                throw Util.missingProperty("appearTime", "appearTime", reader)
            } else if (mandatory == null) {
                throw Util.missingProperty("mandatory", "mandatory", reader)
            } else {
                if (onClick == null) {
                    throw Util.missingProperty("onClick", "onClick", reader)
                }
                // The casts hold because clear bits for appearAnimations, indeterminate and
                // horizontal mean each key was read and passed its null check.
                ElementModel.Progress(tag, size, position, visibility, appearTime, hideTime, mandatory,
                         onClick, appearAnimations as List<Animation>, firebase, color,
                         indeterminateRef as Boolean, horizontalRef as Boolean, fill)
            }
        } else {
            // The parameter types are the 14 properties, with primitive booleans for indeterminate
            // and horizontal and a boxed Boolean for fill, then the Int mask and the marker type.
            // Any change to Progress's constructor must be mirrored here.
            var constructor: Constructor<ElementModel.Progress> = constructorRef ?: ElementModel.Progress::class.java.getDeclaredConstructor(
                    String::class.java, Size::class.java,
                    Position::class.java, Visibility::class.java,
                    TriggerTime::class.java, TriggerTime::class.java,
                    Boolean::class.java, OnClick::class.java,
                    List::class.java, Color.Jsonized::class.java,
                    Color.Jsonized::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                                                                                 ).also { constructorRef = it }
            if (tag == null) {
                throw Util.missingProperty("tag", "tag", reader)
            } else if (size == null) {
                throw Util.missingProperty("size", "size", reader)
            } else if (position == null) {
                throw Util.missingProperty("position", "position", reader)
            } else if (visibility == null) {
                throw Util.missingProperty("visibility", "visibility", reader)
            } else if (appearTime == null) {
                throw Util.missingProperty("appearTime", "appearTime", reader)
            } else if (mandatory == null) {
                throw Util.missingProperty("mandatory", "mandatory", reader)
            } else if (onClick == null) {
                throw Util.missingProperty("onClick", "onClick", reader)
            } else {
                // Absent defaulted values arrive as null or false with their bit set, so the
                // constructor applies the defaults. The final null fills the marker slot.
                constructor.newInstance(tag, size, position, visibility, appearTime, hideTime, mandatory,
                                        onClick, appearAnimations, firebase, color, indeterminateRef,
                                        horizontalRef, fill, maskKey, null)
            }
        }
    }

    /**
     * A null value is rejected. Nullable use needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ElementModel.Progress?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        tagAdapter.toJson(writer, value_.tag)
        writer.name("size")
        sizeAdapter.toJson(writer, value_.size)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.name("visibility")
        visibilityAdapter.toJson(writer, value_.visibility)
        writer.name("appearTime")
        appearTimeAdapter.toJson(writer, value_.appearTime)
        writer.name("hideTime")
        // The "hideTime" key is written from disappearTime.
        hideTimeAdapter.toJson(writer, value_.disappearTime)
        writer.name("mandatory")
        // The name "onClick" is passed to BillboardUtils.writeField with dismissible instead of
        // being written by its own name call, and the onClick value follows directly.
        BillboardUtils.writeField(value_.dismissible, mandatoryAdapter, writer, "onClick")
        onClickAdapter.toJson(writer, value_.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
        writer.name("progressColor")
        // "progressColor" is written from foregroundColor, and "trackColor" from backgroundColor.
        colorAdapter.toJson(writer, value_.foregroundColor)
        writer.name("trackColor")
        colorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("indeterminate")
        // After writer.name("indeterminate"), the two writeField calls take animated and
        // indeterminate, together with the next names "horizontal" and "fill". The last value,
        // looping, is written by fillAdapter with no name call of its own.
        BillboardUtils.writeField(value_.animated, mandatoryAdapter, writer, "horizontal")
        BillboardUtils.writeField(value_.indeterminate, mandatoryAdapter, writer, "fill")
        fillAdapter.toJson(writer, value_.looping)
        writer.endObject()
    }


    override fun toString(): String {
        // The first argument, 43, equals the length of the label string.
        return BillboardUtils.buildString(43, "GeneratedJsonAdapter(ElementModel.Progress)")
    }
}
