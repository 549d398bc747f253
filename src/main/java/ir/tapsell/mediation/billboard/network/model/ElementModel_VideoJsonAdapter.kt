/*
 * Converts between JSON objects and ElementModel.Video values with Moshi, using adapters resolved
 * once from the Moshi instance. fromJson matches names through a fixed options table, skips
 * unknown ones, and rejects explicit nulls for non-null properties and absent required ones. A bit
 * mask records which of the four defaultable properties were read: appearAnimations, the two keep
 * flags and placeholder. With all four present the primary constructor is called; otherwise a
 * cached, reflectively found default-argument constructor fills the rest with defaults. toJson
 * writes the properties in a fixed order and rejects a null value.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color.Jsonized
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import java.lang.reflect.Constructor

/**
 * A [com.squareup.moshi.JsonAdapter] implementation that handles
 * serialization of ElementModel.Video
 *
 * @param moshi A Moshi instance
 */
internal class ElementModel_VideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ElementModel.Video>() {

    /**
     * The order of names fixes selectName's indices, from "tag" at 0 to "placeholder" at 13, and
     * the when branches in fromJson follow the same numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tag",
        "position",
        "visibility",
        "appearTime",
        "hideTime",
        "mandatory",
        "onClick",
        "appearAnimations",
        "size",
        "shutterBackgroundColor",
        "keepShutterOnVideoRender",
        "keepContentOnPlayerReset",
        "url",
        "placeholder"
    )

    /**
     * Shared by tag and url, both of which are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tag")

    private val positionAdapter: JsonAdapter<Position> =
        moshi.adapter(Position::class.java, emptySet(), "position")

    private val visibilityAdapter: JsonAdapter<Visibility> =
        moshi.adapter(Visibility::class.java, emptySet(), "visibility")

    private val triggerTimeAdapter: JsonAdapter<TriggerTime> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "appearTime")

    private val nullableTriggerTimeAdapter: JsonAdapter<TriggerTime?> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "hideTime")

    /**
     * Shared by mandatory and both keep flags, each read as a primitive boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "mandatory")

    private val onClickAdapter: JsonAdapter<OnClick> =
        moshi.adapter(OnClick::class.java, emptySet(), "onClick")

    private val listOfAnimationAdapter: JsonAdapter<List<Animation>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Animation::class.java),
            emptySet(),
            "appearAnimations"
        )

    /**
     * size is read as MediaSize.
     */
    private val mediaSizeAdapter: JsonAdapter<MediaSize> =
        moshi.adapter(MediaSize::class.java, emptySet(), "size")

    /**
     * Nullable adapter, so shutterBackgroundColor may be JSON null.
     */
    private val jsonizedAdapter: JsonAdapter<Jsonized?> =
        moshi.adapter(Jsonized::class.java, emptySet(), "shutterBackgroundColor")

    /**
     * Nullable adapter, so placeholder may be JSON null.
     */
    private val placeholderAdapter: JsonAdapter<Placeholder?> =
        moshi.adapter(Placeholder::class.java, emptySet(), "placeholder")

    /**
     * Caches the synthetic constructor after the first lookup; volatile publishes it to other
     * threads, and a race on the first call only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ElementModel.Video>? = null

    override fun fromJson(reader: JsonReader): ElementModel.Video {
        // The object is opened before the locals are set up, so a non-object token fails here
        // before anything else is read.
        reader.beginObject()
        var tag: String? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var size: MediaSize? = null
        var shutterBackgroundColor: Jsonized? = null
        // Both keep flags start as false, but that value reaches the model only if the JSON sets
        // them; otherwise their mask bits stay set and the constructor's own defaults apply.
        var keepShutterOnVideoRender: Boolean? = false
        var keepContentOnPlayerReset: Boolean? = false
        var url: String? = null
        var placeholder: Placeholder? = null
        // Bits left set tell the synthetic constructor to use the parameter's default value
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for any non-null property fails at once with unexpectedNull, naming
                // the property and the reader's path.
                0 -> tag = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tag", "tag", reader)

                1 -> position = positionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("position", "position", reader)

                2 -> visibility = visibilityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("visibility", "visibility", reader)

                3 -> appearTime = triggerTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appearTime", "appearTime", reader)

                // hideTime accepts null or absence and leaves the mask unchanged.
                4 -> hideTime = nullableTriggerTimeAdapter.fromJson(reader)
                5 -> mandatory = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)

                6 -> onClick = onClickAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("onClick", "onClick", reader)

                7 -> {
                    appearAnimations = listOfAnimationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "appearAnimations",
                            "appearAnimations",
                            reader
                        )
                    // Clears bit 7, the position of appearAnimations as the eighth constructor
                    // parameter.
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> size = mediaSizeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("size", "size", reader)

                9 -> shutterBackgroundColor = jsonizedAdapter.fromJson(reader)
                10 -> {
                    keepShutterOnVideoRender = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "keepShutterOnVideoRender",
                            "keepShutterOnVideoRender",
                            reader
                        )
                    // Clears bit 10 for keepShutterOnVideoRender, the eleventh parameter.
                    mask = mask and 0xFFFFFBFF.toInt()
                }

                11 -> {
                    keepContentOnPlayerReset = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "keepContentOnPlayerReset",
                            "keepContentOnPlayerReset",
                            reader
                        )
                    // Clears bit 11 for keepContentOnPlayerReset, the twelfth parameter.
                    mask = mask and 0xFFFFF7FF.toInt()
                }

                12 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)

                13 -> {
                    placeholder = placeholderAdapter.fromJson(reader)
                    // Clears bit 13 for placeholder even when the value is JSON null, so the null
                    // is passed in place of the default.
                    mask = mask and 0xFFFFDFFF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFD37F is -1 with bits 7, 10, 11 and 13 cleared: the low 0xD37F is 1101 0011 0111
        // 1111, zero only at those four bits. The direct constructor therefore runs only when all
        // four defaultable properties were read, and the casts cannot fail because each bit is
        // cleared only after a non-null value is stored.
        return if (mask == 0xFFFFD37F.toInt()) {
            ElementModel.Video(
                tag ?: throw Util.missingProperty("tag", "tag", reader),
                position ?: throw Util.missingProperty("position", "position", reader),
                visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTime,
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations as List<Animation>,
                size ?: throw Util.missingProperty("size", "size", reader),
                shutterBackgroundColor,
                keepShutterOnVideoRender as Boolean,
                keepContentOnPlayerReset as Boolean,
                url ?: throw Util.missingProperty("url", "url", reader),
                placeholder
            )
        } else {
            // The looked-up signature is the fourteen properties followed by the int mask and a
            // marker parameter; for example, an object lacking only placeholder ends with mask
            // 0xFFFFF37F, bit 13 still set, so placeholder takes its default.
            val localConstructor: Constructor<ElementModel.Video>? = this.constructorRef
                ?: ElementModel.Video::class.java.getDeclaredConstructor(
                    String::class.java,
                    Position::class.java,
                    Visibility::class.java,
                    TriggerTime::class.java,
                    TriggerTime::class.java,
                    Boolean::class.javaPrimitiveType,
                    OnClick::class.java,
                    List::class.java,
                    MediaSize::class.java,
                    Jsonized::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Placeholder::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { 
                    this.constructorRef = it
                }
            // Arguments whose mask bit is still set are replaced by defaults, and the trailing
            // null fills the marker parameter; missing required properties throw before the call.
            localConstructor!!.newInstance(
                tag ?: throw Util.missingProperty("tag", "tag", reader),
                position ?: throw Util.missingProperty("position", "position", reader),
                visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTime,
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations,  
                size ?: throw Util.missingProperty("size", "size", reader),
                shutterBackgroundColor,
                keepShutterOnVideoRender,
                keepContentOnPlayerReset,
                url ?: throw Util.missingProperty("url", "url", reader),
                placeholder,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws rather than writing JSON null; nullSafe() wraps the adapter to allow
     * null.
     */
    override fun toJson(writer: JsonWriter, value: ElementModel.Video?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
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
        // The mandatory value comes from the dismissible property and is passed to writeField with
        // the string "onClick"; onClick has no separate writer.name call, and its value follows on
        // the next line.
        BillboardUtils.writeField(value.dismissible, booleanAdapter, writer, "onClick")
        onClickAdapter.toJson(writer, value.onClick)
        writer.name("appearAnimations")
        listOfAnimationAdapter.toJson(writer, value.appearAnimations)
        writer.name("size")
        mediaSizeAdapter.toJson(writer, value.size)
        writer.name("shutterBackgroundColor")
        // shutterBackgroundColor is written from the model's backgroundColor property.
        jsonizedAdapter.toJson(writer, value.backgroundColor)
        writer.name("keepShutterOnVideoRender")
        // After the keepShutterOnVideoRender name, the autoPlay property goes to writeField with
        // the string "keepContentOnPlayerReset", and the muted property with "url"; the url value
        // is written right after, with no separate name calls for those three.
        BillboardUtils.writeField(value.autoPlay, booleanAdapter, writer, "keepContentOnPlayerReset")
        BillboardUtils.writeField(value.muted, booleanAdapter, writer, "url")
        stringAdapter.toJson(writer, value.url)
        writer.name("placeholder")
        placeholderAdapter.toJson(writer, value.placeholder)
        writer.endObject()
    }

    /**
     * 40 is the length of the label string passed with it.
     */
    override fun toString(): String =
        BillboardUtils.buildString(40, "GeneratedJsonAdapter(ElementModel.Video)")
}
