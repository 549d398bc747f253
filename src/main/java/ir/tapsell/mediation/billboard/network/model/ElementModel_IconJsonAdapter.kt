/*
 * Converts the icon element between a JSON object and its model for Moshi. One delegate adapter
 * per field type is resolved when the adapter is built, and fromJson dispatches each key by its
 * index in options. It marks four tracked values (appearAnimations, secondaryName and the two
 * color slots' later one, plus shape) by clearing bits in an int mask. Once all four are read, the
 * primary constructor is used. Otherwise a reflectively found defaults constructor, cached in
 * constructorRef, fills in the absent ones. toJson emits every property under fixed keys in the
 * same order as options.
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
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import java.lang.reflect.Constructor

/**
 * Moshi JSON adapter for `ElementModel.Icon`.
 */
@Suppress("unused")
internal class ElementModel_IconJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Icon>() {
    /**
     * Position matters: fromJson branches on these indices, and for tracked keys the index is also
     * the mask bit and the constructor slot. "color" (11) fills the backgroundColor local and
     * "backgroundColor" (12) fills color, matching constructor positions 11 and 12.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "tag", "size", "position", "visibility", "appearTime", "hideTime",
        "mandatory", "onClick", "appearAnimations", "name", "secondaryName",
        "color", "backgroundColor", "shape",
    )

    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")
    @JvmField
    val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")
    @JvmField
    val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java, emptySet(), "position")
    @JvmField
    val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java, emptySet(), "visibility")
    @JvmField
    val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java, emptySet(), "appearTime")
    @JvmField
    val hideTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java, emptySet(), "hideTime")
    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "mandatory")
    @JvmField
    val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(), "onClick")
    /**
     * Built from the parameterized type List<Animation>; MutableList::class.java is
     * java.util.List.
     */
    @JvmField
    val animationsAdapter: JsonAdapter<List<Animation>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Animation::class.java), emptySet(), "appearAnimations")
    /**
     * Same lookup as stringAdapter but typed nullable; branch 10 keeps a JSON null instead of
     * throwing.
     */
    @JvmField
    val secondaryNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "secondaryName")
    @JvmField
    val colorAdapter: JsonAdapter<Color.Jsonized?> = moshi.adapter(Color.Jsonized::class.java, emptySet(), "color")
    /**
     * Typed nullable; branch 13 stores a JSON null as read.
     */
    @JvmField
    val shapeAdapter: JsonAdapter<Shape?> = moshi.adapter(Shape::class.java, emptySet(), "shape")

    @Volatile
    @JvmField
    var constructorRef: Constructor<ElementModel.Icon>? = null

    /**
     * 39 is the length of the literal passed with it.
     */
    override fun toString(): String = BillboardUtils.buildString(39, "GeneratedJsonAdapter(ElementModel.Icon)")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ElementModel.Icon {
        // Local copy, so this call uses one value even if the field is set concurrently.
        var localConstructorRef = constructorRef
        // One bit per defaulted parameter; a cleared bit marks a value that was read
        var localBooleanConstructorArgIndice = -1

        // Locals stay null until their key is read; after the loop a null marks an absent key,
        // except that disappearTime, secondaryName, backgroundColor, color and shape can also hold
        // an explicit JSON null.
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var disappearTime: TriggerTime? = null
        // Filled from the JSON key "mandatory".
        var dismissible: Boolean? = null
        var onClick: OnClick? = null

        var animations: List<Animation>? = null
        var iconCode: String? = null
        var secondaryName: String? = null
        var backgroundColor: Color.Jsonized? = null
        var color: Color.Jsonized? = null
        var shape: Shape? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not in options and its name is still unread, so both skipName
            // and skipValue run to reach the next entry.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, Skip it
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
                // size and position carry no mask bit here, so an absent key fails with
                // missingProperty below, and an explicit null fails right away.
                1 -> size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                2 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                3 -> visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility", "visibility", reader)
                4 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime", "appearTime", reader)
                // Nullable and untracked: a JSON null and an absent key both pass null to the
                // constructor.
                5 -> disappearTime = hideTimeAdapter.fromJson(reader)
                6 -> {
                    dismissible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
                }
                7 -> onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick", "onClick", reader)
                8 -> {
                    // Clears bit 8 (value 256); the throw on null ensures a cleared bit always
                    // means a non-null list.
                    animations = animationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
                    localBooleanConstructorArgIndice = localBooleanConstructorArgIndice and (1 shl 8).inv()
                }
                // The JSON key "name" fills iconCode; it is required and untracked.
                9 -> iconCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                10 -> {
                    secondaryName = secondaryNameAdapter.fromJson(reader)
                    // Bit 10 is cleared even when the value is null, so an explicit null reaches
                    // the constructor instead of a default.
                    localBooleanConstructorArgIndice = localBooleanConstructorArgIndice and (1 shl 10).inv()
                }
                // No bit is cleared for this key, unlike its neighbour at index 12.
                11 -> backgroundColor = colorAdapter.fromJson(reader)
                12 -> {
                    color = colorAdapter.fromJson(reader)
                    localBooleanConstructorArgIndice = localBooleanConstructorArgIndice and (1 shl 12).inv()
                }
                13 -> {
                    shape = shapeAdapter.fromJson(reader)
                    localBooleanConstructorArgIndice = localBooleanConstructorArgIndice and (1 shl 13).inv()
                }
            }
        }
        reader.endObject()

        // -13569 is -1 with bits 8, 10, 12 and 13 cleared: 256+1024+4096+8192 = 13568, and -1 -
        // 13568 = -13569. Equality means all four tracked keys were read, so animations!! holds
        // because branch 8 throws on null.
        if (localBooleanConstructorArgIndice == -13569) {
            return ElementModel.Icon(
                tag ?: throw Util.missingProperty("tag", "tag", reader),
                size ?: throw Util.missingProperty("size", "size", reader),
                position ?: throw Util.missingProperty("position", "position", reader),
                visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                disappearTime,
                dismissible ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                animations!!,
                iconCode ?: throw Util.missingProperty("name", "name", reader),
                secondaryName,
                backgroundColor,
                color,
                shape
            )
        }

        // Some defaulted properties are absent: use the synthetic constructor that fills in their defaults //
        val localConstructor = localConstructorRef ?: ElementModel.Icon::class.java.getDeclaredConstructor(
            String::class.java, Size::class.java, Position::class.java, Visibility::class.java, TriggerTime::class.java, TriggerTime::class.java,
            Boolean::class.javaPrimitiveType, OnClick::class.java, MutableList::class.java, String::class.java, String::class.java,
            Color.Jsonized::class.java, Color.Jsonized::class.java, Shape::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            // Stores the lookup for later calls; concurrent first calls may each look it up and
            // store it.
            constructorRef = it
        }
        // Set bits in the mask make the synthetic constructor use defaults for those slots, so a
        // null passed for an absent animations list is replaced; the final null fills the
        // DefaultConstructorMarker parameter. Example: with only shape missing, bit 13 stays set
        // and the mask is -13569 + 8192 = -5377.
        return localConstructor.newInstance(
            tag ?: throw Util.missingProperty("tag", "tag", reader),
            size ?: throw Util.missingProperty("size", "size", reader),
            position ?: throw Util.missingProperty("position", "position", reader),
            visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
            appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
            disappearTime,
            dismissible ?: throw Util.missingProperty("mandatory", "mandatory", reader),
            onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
            animations,
            iconCode ?: throw Util.missingProperty("name", "name", reader),
            secondaryName, backgroundColor, color, shape,
            localBooleanConstructorArgIndice, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ElementModel.Icon?): Unit {
        // Only non-null values are written; nullable uses need nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("size")
        sizeAdapter.toJson(writer, value_.size)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.name("visibility")
        visibilityAdapter.toJson(writer, value_.visibility)
        writer.name("appearTime")
        appearTimeAdapter.toJson(writer, value_.appearTime)
        writer.name("hideTime")
        hideTimeAdapter.toJson(writer, value_.disappearTime)
        writer.name("mandatory")
        // writeField receives the boolean and the following key "onClick"; no writer.name call for
        // onClick appears before the next line.
        BillboardUtils.writeField(value_.dismissible, booleanAdapter, writer, "onClick")
        onClickAdapter.toJson(writer, value_.onClick)
        writer.name("appearAnimations")
        animationsAdapter.toJson(writer, value_.appearAnimations)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("secondaryName")
        secondaryNameAdapter.toJson(writer, value_.iconCode)
        writer.name("color")
        // "color" is written from backgroundColor and "backgroundColor" from color, which mirrors
        // how fromJson maps the two keys.
        colorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("backgroundColor")
        colorAdapter.toJson(writer, value_.color)
        writer.name("shape")
        shapeAdapter.toJson(writer, value_.shape)
        writer.endObject()
    }
}
