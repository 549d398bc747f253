/*
 * Converts between JSON objects and ElementModel.Rectangle values with Moshi, handing each
 * property to an adapter resolved once from the Moshi instance. fromJson reads names in any order
 * through a fixed options table. It rejects explicit nulls for non-null properties and absent
 * required ones, and records in a bit mask which defaultable properties were present. When all
 * were present it calls the primary constructor; otherwise it calls the Kotlin default-argument
 * constructor, which is looked up once by reflection and cached. toJson writes every property in a
 * fixed order and rejects a null value.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color.Jsonized
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import java.lang.reflect.Constructor

/**
 * A [com.squareup.moshi.JsonAdapter] implementation that handles
 * serialization of ElementModel.Rectangle
 *
 * @param moshi A Moshi instance
 */
internal class ElementModel_RectangleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ElementModel.Rectangle>() {

    /**
     * The order of names here fixes the index that selectName returns, so the when branches in
     * fromJson must keep the same order; for example "hideTime" is index 5 and "shape" is 10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tag",
        "size",
        "position",
        "visibility",
        "appearTime",
        "hideTime",
        "mandatory",
        "onClick",
        "appearAnimations",
        "backgroundColor",
        "shape"
    )

    /**
     * Each adapter is resolved once, at construction; the third argument labels the property in
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tag")

    private val sizeAdapter: JsonAdapter<Size> =
        moshi.adapter(Size::class.java, emptySet(), "size")

    private val positionAdapter: JsonAdapter<Position> =
        moshi.adapter(Position::class.java, emptySet(), "position")

    private val visibilityAdapter: JsonAdapter<Visibility> =
        moshi.adapter(Visibility::class.java, emptySet(), "visibility")

    private val triggerTimeAdapter: JsonAdapter<TriggerTime> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "appearTime")

    /**
     * Declared nullable so that a JSON null for hideTime is accepted rather than rejected, though
     * it resolves the same TriggerTime type as the adapter above.
     */
    private val nullableTriggerTimeAdapter: JsonAdapter<TriggerTime?> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "hideTime")

    /**
     * Resolved for the primitive boolean class, matching the primitive boolean parameter used in
     * the constructor lookup below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "mandatory")

    private val onClickAdapter: JsonAdapter<OnClick> =
        moshi.adapter(OnClick::class.java, emptySet(), "onClick")

    /**
     * Built from a parameterized List<Animation> type so Moshi supplies a collection adapter that
     * decodes each element as an Animation.
     */
    private val listOfAnimationAdapter: JsonAdapter<List<Animation>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Animation::class.java),
            emptySet(),
            "appearAnimations"
        )

    private val jsonizedAdapter: JsonAdapter<Jsonized?> =
        moshi.adapter(Jsonized::class.java, emptySet(), "backgroundColor")

    private val shapeAdapter: JsonAdapter<Shape?> =
        moshi.adapter(Shape::class.java, emptySet(), "shape")

    /**
     * Holds the synthetic constructor after its first reflective lookup; volatile makes a stored
     * constructor visible to other threads, and two threads racing on the first call just both
     * look it up and store the same one.
     */
    @Volatile
    private var constructorRef: Constructor<ElementModel.Rectangle>? = null

    /**
     * Each property starts null and is filled when its name is met, so a repeated name overwrites
     * the earlier value; required properties are checked only after the whole object has been
     * read.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Rectangle {
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var backgroundColor: Jsonized? = null
        var shape: Shape? = null
        // Bits left set tell the synthetic constructor to use the parameter's default value
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, or -1 for any name not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values are skipped, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for a non-null property fails at once through unexpectedNull, which
                // names the property and the reader's current path.
                0 -> tag = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tag", "tag", reader)

                1 -> size = sizeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("size", "size", reader)

                2 -> position = positionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("position", "position", reader)

                3 -> visibility = visibilityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("visibility", "visibility", reader)

                4 -> appearTime = triggerTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appearTime", "appearTime", reader)

                // hideTime may be null or absent without error, and it never touches the mask.
                5 -> hideTime = nullableTriggerTimeAdapter.fromJson(reader)

                6 -> mandatory = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)

                7 -> onClick = onClickAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("onClick", "onClick", reader)

                8 -> {
                    appearAnimations = listOfAnimationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "appearAnimations",
                            "appearAnimations",
                            reader
                        )
                    // Clears bit 8, the position of appearAnimations as the ninth constructor
                    // parameter, so the parsed list is used instead of the default.
                    mask = mask and 0xFFFFFEFF.toInt()
                }

                // backgroundColor accepts null and leaves the mask unchanged.
                9 -> backgroundColor = jsonizedAdapter.fromJson(reader)
                10 -> {
                    shape = shapeAdapter.fromJson(reader)
                    // Clears bit 10 for shape, the eleventh parameter, even when the JSON value is
                    // null, so an explicit null takes the place of the default.
                    mask = mask and 0xFFFFFBFF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFAFF is -1 with bits 8 and 10 cleared, so this path runs only when both
        // appearAnimations and shape were present and every argument can be passed directly; the
        // cast cannot fail because bit 8 is cleared only after a non-null list has been stored.
        return if (mask == 0xFFFFFAFF.toInt()) {
            ElementModel.Rectangle(
                tag ?: throw Util.missingProperty("tag", "tag", reader),
                size ?: throw Util.missingProperty("size", "size", reader),
                position ?: throw Util.missingProperty("position", "position", reader),
                visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTime,
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations as List<Animation>,
                backgroundColor,
                shape
            )
        } else {
            // The looked-up signature is the eleven properties followed by the int mask and a
            // marker parameter; for example, if only shape was absent the mask ends as 0xFFFFFEFF,
            // bit 10 stays set, and the constructor supplies shape's default.
            val localConstructor: Constructor<ElementModel.Rectangle>? = this.constructorRef
                ?: ElementModel.Rectangle::class.java.getDeclaredConstructor(
                    String::class.java,
                    Size::class.java,
                    Position::class.java,
                    Visibility::class.java,
                    TriggerTime::class.java,
                    TriggerTime::class.java,
                    Boolean::class.javaPrimitiveType,
                    OnClick::class.java,
                    List::class.java,
                    Jsonized::class.java,
                    Shape::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { 
                    this.constructorRef = it
                }
            // Arguments whose mask bit is still set are replaced by defaults, and the trailing
            // null fills the marker parameter; missing required properties still throw before the
            // call.
            localConstructor!!.newInstance(
                tag ?: throw Util.missingProperty("tag", "tag", reader),
                size ?: throw Util.missingProperty("size", "size", reader),
                position ?: throw Util.missingProperty("position", "position", reader),
                visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTime,
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations,  
                backgroundColor,
                shape,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws instead of being written as JSON null; wrapping the adapter with
     * nullSafe() allows null.
     */
    override fun toJson(writer: JsonWriter, value: ElementModel.Rectangle?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // Names follow the options order, and every property is written, including the nullable
        // ones.
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("size")
        sizeAdapter.toJson(writer, value.size)
        writer.name("position")
        positionAdapter.toJson(writer, value.position)
        writer.name("visibility")
        visibilityAdapter.toJson(writer, value.visibility)
        writer.name("appearTime")
        triggerTimeAdapter.toJson(writer, value.appearTime)
        writer.name("hideTime")
        // The hideTime value is taken from the model's disappearTime property.
        nullableTriggerTimeAdapter.toJson(writer, value.disappearTime)
        writer.name("mandatory")
        // The mandatory value comes from the dismissible property and is passed to
        // BillboardUtils.writeField with its adapter, the writer and the string "onClick"; no
        // separate writer.name call for onClick appears, and onClick's value is written on the
        // next line.
        BillboardUtils.writeField(value.dismissible, booleanAdapter, writer, "onClick")
        onClickAdapter.toJson(writer, value.onClick)
        writer.name("appearAnimations")
        listOfAnimationAdapter.toJson(writer, value.appearAnimations)
        writer.name("backgroundColor")
        jsonizedAdapter.toJson(writer, value.backgroundColor)
        writer.name("shape")
        shapeAdapter.toJson(writer, value.shape)
        writer.endObject()
    }

    /**
     * 44 is the length of the label string passed with it.
     */
    override fun toString(): String =
        BillboardUtils.buildString(44, "GeneratedJsonAdapter(ElementModel.Rectangle)")
}
