/*
 * Reads and writes an ElementModel.Image as a JSON object through Moshi. fromJson takes keys in
 * any order and maps each through selectName against options to a delegate adapter built once in
 * the constructor. While it reads, it records in maskKey which properties with Kotlin defaults
 * were present. After the object closes, it checks the required values and builds the instance,
 * either directly or through a cached reflective constructor that lets Kotlin fill in defaults.
 * toJson writes the properties back in a fixed key order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.billboard.internal.ContentScale2

import java.lang.reflect.Constructor

internal class ElementModel_ImageJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Image>() {
    /**
     * The order of these names sets the indices that selectName returns, and the when branches in
     * fromJson match on those indices. Inserting or reordering a name shifts every branch after
     * it.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
            "tag", "size", "position", "visibility",
            "appearTime", "hideTime", "mandatory",
            "onClick", "appearAnimations", "url",
            "placeholder", "shape", "contentScale"
    )

    /**
     * Each delegate is resolved from the given Moshi once, when this adapter is built, with no
     * qualifier annotations. This String adapter also reads and writes "url".
     */
    @JvmField val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")
    @JvmField val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")
    @JvmField val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java, emptySet(), "position")
    @JvmField val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java, emptySet(), "visibility")
    @JvmField val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java, emptySet(), "appearTime")
    @JvmField val hideTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java, emptySet(), "hideTime")
    @JvmField val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "mandatory")
    @JvmField val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(), "onClick")
    /**
     * The list needs a parameterized Type, because List::class.java alone would drop the Animation
     * element type.
     */
    @JvmField val appearAnimationsAdapter: JsonAdapter<List<Animation>> = moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(), "appearAnimations")
    @JvmField val placeholderAdapter: JsonAdapter<Placeholder> = moshi.adapter(Placeholder::class.java, emptySet(), "placeholder")
    @JvmField val shapeAdapter: JsonAdapter<Shape> = moshi.adapter(Shape::class.java, emptySet(), "shape")
    @JvmField val contentScaleAdapter: JsonAdapter<ContentScale2> = moshi.adapter(ContentScale2::class.java, emptySet(), "contentScale")

    @Volatile
    @JvmField
    var constructorRef: Constructor<ElementModel.Image>? = null

    /**
     * maskKey starts at -1, with all bits set. Each bit stands for the constructor parameter at
     * that position, and a set bit tells Kotlin's synthetic constructor to use that parameter's
     * default. Reading a defaulted key clears its bit: appearAnimations is bit 8 (256),
     * placeholder bit 10 (1024), shape bit 11 (2048) and contentScale bit 12 (4096).
     */
    override fun fromJson(reader: JsonReader): ElementModel.Image {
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
        var url: String? = null
        var placeholder: Placeholder? = null
        var shape: Shape? = null
        var contentScale: ContentScale2? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    tag = tagAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails here with unexpectedNull. An
                    // absent key is reported after the loop with missingProperty instead. A
                    // repeated key simply overwrites the earlier value.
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
                    // hideTime has no null check and no mask bit, so an explicit null and an
                    // absent key both leave it null, and it goes to either constructor as null.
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
                    // Bit 8 matches appearAnimations' index 8 in the constructor's parameter list.
                    // Clearing it marks the value as supplied.
                    maskKey = maskKey and 256.inv()
                }
                9 -> {
                    // url is a String too, so it reuses the tag adapter.
                    url = tagAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
                10 -> {
                    placeholder = placeholderAdapter.fromJson(reader)
                    // placeholder, shape and contentScale accept an explicit null. Their bit is
                    // still cleared, so a JSON null stays null rather than being replaced by the
                    // default.
                    maskKey = maskKey and 1024.inv()
                }
                11 -> {
                    shape = shapeAdapter.fromJson(reader)
                    maskKey = maskKey and 2048.inv()
                }
                12 -> {
                    contentScale = contentScaleAdapter.fromJson(reader)
                    maskKey = maskKey and 4096.inv()
                }
                -1 -> {
                    // The name and value of an unknown key are both consumed, so extra fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When every defaulted property was read, the primary constructor is used; otherwise the synthetic defaults constructor
        return if (maskKey == -7425) {
            // Required properties are checked in declaration order, so the first absent one is the
            // one reported.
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
                if (url == null) {
                    throw Util.missingProperty("url", "url", reader)
                }
                // The cast holds because a clear bit 8 means the appearAnimations key was read and
                // passed its null check.
                ElementModel.Image(
                        tag, size, position, visibility,
                        appearTime, hideTime, mandatory,
                        onClick, appearAnimations as List<Animation>, url,
                        placeholder, shape, contentScale
                )
            }
        } else {
            // The parameter types mirror Image's 13 properties, followed by the Int mask and the
            // marker type that Kotlin appends to a defaults constructor. If Image's constructor
            // changes, this list must change with it, or getDeclaredConstructor throws
            // NoSuchMethodException.
            var constructor: Constructor<ElementModel.Image> = constructorRef ?: ElementModel.Image::class.java.getDeclaredConstructor(
                    String::class.java, Size::class.java,
                    Position::class.java, Visibility::class.java,
                    TriggerTime::class.java, TriggerTime::class.java,
                    Boolean::class.java, OnClick::class.java,
                    List::class.java, String::class.java,
                    Placeholder::class.java, Shape::class.java,
                    ContentScale2::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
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
            } else if (url == null) {
                throw Util.missingProperty("url", "url", reader)
            } else {
                // Absent defaulted properties are passed as null with their bit still set, so the
                // constructor substitutes the default. The final null fills the marker parameter.
                constructor.newInstance(tag, size, position, visibility, appearTime, hideTime, mandatory,
                                        onClick, appearAnimations, url, placeholder, shape, contentScale, maskKey, null)
            }
        }
    }

    /**
     * A null value is rejected here, so callers that need null support wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ElementModel.Image?) {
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
        // The "hideTime" key is written from the disappearTime property.
        hideTimeAdapter.toJson(writer, value_.disappearTime)
        writer.name("mandatory")
        // No writer.name("onClick") appears here. The name "onClick" is passed to
        // BillboardUtils.writeField together with dismissible, and the onClick value is written
        // right after that call.
        BillboardUtils.writeField(value_.dismissible, mandatoryAdapter, writer, "onClick")
        onClickAdapter.toJson(writer, value_.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
        writer.name("url")
        tagAdapter.toJson(writer, value_.url)
        writer.name("placeholder")
        placeholderAdapter.toJson(writer, value_.placeholder)
        writer.name("shape")
        shapeAdapter.toJson(writer, value_.shape)
        writer.name("contentScale")
        // "contentScale" is written from the scaleType property.
        contentScaleAdapter.toJson(writer, value_.scaleType)
        writer.endObject()
    }


    override fun toString(): String {
        // The first argument, 40, equals the length of the label string.
        return BillboardUtils.buildString(40, "GeneratedJsonAdapter(ElementModel.Image)")
    }
}
