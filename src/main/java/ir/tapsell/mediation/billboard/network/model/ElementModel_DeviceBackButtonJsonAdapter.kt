/*
 * Reads and writes the device back button element as a JSON object for Moshi. fromJson matches
 * each key against the options table, hands the value to a delegate adapter built once in the
 * constructor, and clears a bit in an int mask for each value whose constructor parameter is
 * tracked there. If every tracked value was read, it calls the primary constructor directly.
 * Otherwise it calls Kotlin's synthetic defaults constructor by reflection, and caches that
 * constructor in constructorRef for later calls. toJson writes every property back under the same
 * keys in one fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import java.lang.reflect.Constructor

/**
 * Moshi JSON adapter for `ElementModel.DeviceBackButton`.
 */
@Suppress("unused")
internal class ElementModel_DeviceBackButtonJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.DeviceBackButton>() {
    /**
     * A key's index here is the branch fromJson takes for it, and for tracked keys it is also the
     * mask bit and the constructor parameter position, so reordering entries changes all three.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "tag", "size", "position", "visibility", "appearTime", "hideTime",
        "mandatory", "onClick", "text", "bgColor", "txtColor", "txtFontName",
    )

    /**
     * Shared by the tag, text and txtFontName branches.
     */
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
     * Shared by bgColor and txtColor; both read branches keep a JSON null instead of throwing.
     */
    @JvmField
    val colorAdapter: JsonAdapter<Color.Jsonized?> = moshi.adapter(Color.Jsonized::class.java, emptySet(), "backgroundColor")

    @Volatile
    @JvmField
    var constructorRef: Constructor<ElementModel.DeviceBackButton>? = null

    /**
     * 51 is the length of the literal passed with it.
     */
    override fun toString(): String = BillboardUtils.buildString(51, "GeneratedJsonAdapter(ElementModel.DeviceBackButton)")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ElementModel.DeviceBackButton {
        // Read once into a local, so this call works with one value even if another thread sets
        // the field in the meantime.
        var localConstructorRef = constructorRef
        // One bit per defaulted parameter; a cleared bit marks a value that was read
        var localBooleanConstructorArgIndice = -1
        
        // Each local stays null until its key is read, and a null left after the loop means the
        // key was absent; for disappearTime an explicit JSON null and an absent key both end as
        // null.
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var disappearTime: TriggerTime? = null
        var onClick: OnClick? = null
        
        var mandatory: Boolean? = null
        var text: String? = null
        var backgroundColor: Color.Jsonized? = null
        var textColor: Color.Jsonized? = null
        var textFontName: String? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unlisted key without
            // consuming the name, so both skipName and skipValue are needed to reach the next
            // entry.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, Skip it
                    reader.skipName()
                    reader.skipValue()
                }
                // Required keys throw here on an explicit null; if the key is absent,
                // missingProperty reports it after the loop.
                0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
                1 -> {
                    size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                    // Clears bit 1 (value 2), which matches size's parameter position; a repeated
                    // key clears the bit again and the later value wins.
                    localBooleanConstructorArgIndice = localBooleanConstructorArgIndice and (1 shl 1).inv()
                }
                2 -> {
                    position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                    localBooleanConstructorArgIndice = localBooleanConstructorArgIndice and (1 shl 2).inv()
                }
                3 -> visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility", "visibility", reader)
                4 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime", "appearTime", reader)
                // hideTime accepts null and clears no bit, so whatever was read goes straight to
                // the constructor.
                5 -> disappearTime = hideTimeAdapter.fromJson(reader)
                6 -> {
                    // No mask bit for this key, so an absent mandatory key fails below instead of
                    // taking a default.
                    mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
                }
                7 -> onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick", "onClick", reader)

                // Set of custom element properties //
                8 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                    localBooleanConstructorArgIndice = localBooleanConstructorArgIndice and (1 shl 8).inv()
                }
                9 -> {
                    // An explicit JSON null still clears bit 9, so the constructor receives null
                    // rather than the parameter's default.
                    backgroundColor = colorAdapter.fromJson(reader)
                    localBooleanConstructorArgIndice = localBooleanConstructorArgIndice and (1 shl 9).inv()
                }
                10 -> {
                    textColor = colorAdapter.fromJson(reader)
                    localBooleanConstructorArgIndice = localBooleanConstructorArgIndice and (1 shl 10).inv()
                }
                11 -> {
                    textFontName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textFontName", "txtFontName", reader)
                    localBooleanConstructorArgIndice = localBooleanConstructorArgIndice and (1 shl 11).inv()
                }
            }
        }
        reader.endObject()

        // -3847 is -1 with bits 1, 2, 8, 9, 10 and 11 cleared: 2+4+256+512+1024+2048 = 3846, and
        // -1 - 3846 = -3847. Equality means all six tracked keys were read, so the assertions on
        // size, position, text and textFontName hold, because their branches throw on null.
        if (localBooleanConstructorArgIndice == -3847) {
            return ElementModel.DeviceBackButton(
                tag ?: throw Util.missingProperty("tag", "tag", reader),
                size!!,
                position!!,
                visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                disappearTime,
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                text!!,
                backgroundColor,
                textColor,
                textFontName!!,
            )
        }

        // Some defaulted properties are absent: use the synthetic constructor that fills in their defaults //
        val localConstructor = localConstructorRef ?: ElementModel.DeviceBackButton::class.java.getDeclaredConstructor(
            String::class.java, Size::class.java, Position::class.java, Visibility::class.java,
            TriggerTime::class.java, TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java,
            String::class.java, Color.Jsonized::class.java, Color.Jsonized::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            // Caches the lookup; two threads arriving together may each do the lookup and each
            // store a constructor of the same signature.
            constructorRef = it
        }
        // The trailing int is the mask: bits still set tell the synthetic constructor which
        // parameters take their defaults, so a null passed for an absent size or position is
        // replaced, and the final null fills the DefaultConstructorMarker slot. Example: with only
        // txtFontName missing, bit 11 stays set and the mask is -3847 + 2048 = -1799.
        return localConstructor.newInstance(
            tag ?: throw Util.missingProperty("tag", "tag", reader),
            size,
            position,
            visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
            appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
            disappearTime,
            mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
            onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
            text, backgroundColor, textColor, textFontName, localBooleanConstructorArgIndice, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ElementModel.DeviceBackButton?): Unit {
        // Accepts only a non-null value; a nullable field has to use this adapter through
        // nullSafe().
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
        // The mandatory value goes through BillboardUtils.writeField, which is handed the next key
        // "onClick". No writer.name call comes before onClickAdapter on the next line.
        BillboardUtils.writeField(value_.dismissible, booleanAdapter, writer, "onClick")
        onClickAdapter.toJson(writer, value_.onClick)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("bgColor")
        colorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("txtColor")
        colorAdapter.toJson(writer, value_.textColor)
        writer.name("txtFontName")
        stringAdapter.toJson(writer, value_.textFontName)
        writer.endObject()
    }
}
