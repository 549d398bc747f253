/*
 * Converts JSON objects to ElementModel.Button values and back with Moshi. fromJson matches each
 * key against the options table and hands the value to a per-type adapter held in a field. It also
 * records in a bit mask which constructor parameters that have defaults were present. If every
 * such parameter arrived it calls the primary constructor; otherwise it looks up, caches and
 * invokes the Kotlin defaults constructor with that mask. toJson writes the same keys in the same
 * order, and the cached constructor is the only state kept between calls.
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
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.Alignment
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.billboard.internal.TextEllipsize

import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
internal class ElementModel_ButtonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ElementModel.Button>() {
  /**
   * selectName returns a key's position in this list, and the when branches 0 to 18 in fromJson
   * depend on that order, so a key added or moved here needs its branch moved too. Several JSON
   * keys differ from property names: "mandatory" fills dismissible, "hideTime" fills
   * disappearTime, and "removeFontPadding" fills textBold.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag",
      "size", "position", "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations",
      "text", "bgColor", "txtColor", "txtFontName", "txtAlignment", "txtSize", "txtMaxLines",
      "txtEllipsize", "removeFontPadding", "shape")

  /**
   * Shared by the tag, text and txtFontName keys; the "tag" label does not limit it to that key.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  private val hideTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> = moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java),
      emptySet(), "appearAnimations")

  /**
   * One adapter serves both bgColor and txtColor, and its null results are accepted for both.
   */
  private val colorAdapter: JsonAdapter<Color.Jsonized> = moshi.adapter(Color.Jsonized::class.java,
      emptySet(), "backgroundColor")

  private val textAlignmentAdapter: JsonAdapter<Alignment> = moshi.adapter(Alignment::class.java,
      emptySet(), "textAlignment")

  private val textSizeAdapter: JsonAdapter<DimensionSize> = moshi.adapter(DimensionSize::class.java,
      emptySet(), "textSize")

  /**
   * Uses the boxed Integer type, so a JSON null reads as null instead of failing as the primitive
   * int adapter would.
   */
  private val textMaxLinesAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "textMaxLines")

  private val textEllipsizeAdapter: JsonAdapter<TextEllipsize> =
      moshi.adapter(TextEllipsize::class.java, emptySet(), "textEllipsize")

  private val removeFontPaddingAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "removeFontPadding")

  private val shapeAdapter: JsonAdapter<Shape> = moshi.adapter(Shape::class.java, emptySet(),
      "shape")

  @Volatile
  private var constructorRef: Constructor<ElementModel.Button>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ElementModel.Button").append(')') }

  /**
   * Reads one JSON object whose keys may come in any order, and skips unknown keys. It throws when
   * a required key is absent or when a non-null field is given JSON null.
   */
  override fun fromJson(reader: JsonReader): ElementModel.Button {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var text: String? = null
    var backgroundColor: Color.Jsonized? = null
    var textColor: Color.Jsonized? = null
    var textFontName: String? = null
    var textAlignment: Alignment? = null
    var textSize: DimensionSize? = null
    var textMaxLines: Int? = null
    var textEllipsize: TextEllipsize? = null
    var removeFontPadding: Boolean? = null
    var shape: Shape? = null
    // Each bit cleared marks a defaulted constructor parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // tag has no default and so no mask bit; a missing tag is caught only after the loop.
          tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        }
        1 -> {
          size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
          // Each bit index equals the constructor parameter index, so bit 1 belongs to size, the
          // second parameter.
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          position = positionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("position", "position", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          visibility = visibilityAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("visibility", "visibility", reader)
        }
        4 -> {
          appearTime = appearTimeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("appearTime", "appearTime", reader)
        }
        5 -> {
          // hideTime may be null and has no mask bit, so an absent key and a JSON null both yield
          // null.
          hideTime = hideTimeAdapter.fromJson(reader)
        }
        6 -> {
          mandatory = mandatoryAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("mandatory", "mandatory", reader)
        }
        7 -> {
          onClick = onClickAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("onClick", "onClick", reader)
        }
        8 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          // An explicit null still clears bit 10, so null replaces the constructor default for
          // backgroundColor, while an absent key keeps the default.
          backgroundColor = colorAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          textColor = colorAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          textFontName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("textFontName", "txtFontName", reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          textAlignment = textAlignmentAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("textAlignment", "txtAlignment", reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          textSize = textSizeAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          // As with the colors, a JSON null here overrides the default because the bit is cleared
          // either way.
          textMaxLines = textMaxLinesAdapter.fromJson(reader)
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          textEllipsize = textEllipsizeAdapter.fromJson(reader)
          mask0 = mask0 and 0x00010000.inv()
        }
        17 -> {
          removeFontPadding = removeFontPaddingAdapter.fromJson(reader)
          mask0 = mask0 and 0x00020000.inv()
        }
        18 -> {
          shape = shapeAdapter.fromJson(reader)
          mask0 = mask0 and 0x00040000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfff800f9 has exactly bits 1, 2 and 8 through 18 cleared, the same bits the branches clear.
    // For example, if every key but shape arrives, bit 18 stays set, the mask is 0xfffc00f9, and
    // the defaults path runs. On the match path the plain casts cannot fail, because those
    // branches reject null.
    if (mask0 == 0xfff800f9.toInt()) {
      // All defaulted parameters were present, so the primary constructor can be used directly.
      @Suppress("UNCHECKED_CAST")
      return ElementModel.Button(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        size = size as Size,
        position = position as Position,
        visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
        appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
        disappearTime = hideTime,
        dismissible = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
        onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
        appearAnimations = appearAnimations as List<Animation>,
        text = text as String,
        backgroundColor = backgroundColor,
        textColor = textColor,
        textFontName = textFontName as String,
        textAlignment = textAlignment as Alignment,
        textSize = textSize,
        textMaxLines = textMaxLines,
        textEllipsize = textEllipsize,
        textBold = removeFontPadding,
        shape = shape
      )
    } else {
      // Some defaulted parameters were missing; use the synthetic defaults constructor with the mask.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ElementModel.Button> = this.constructorRef ?:
          ElementModel.Button::class.java.getDeclaredConstructor(String::class.java,
          Size::class.java, Position::class.java, Visibility::class.java, TriggerTime::class.java,
          TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java,
          List::class.java, String::class.java, Color.Jsonized::class.java, Color.Jsonized::class.java,
          String::class.java, Alignment::class.java, DimensionSize::class.java, Int::class.javaObjectType,
          TextEllipsize::class.java, Boolean::class.javaObjectType, Shape::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The lookup's types must match the constructor's JVM signature exactly, including primitive
      // boolean for mandatory and primitive int for the mask, or getDeclaredConstructor throws.
      // Arguments follow the same order, then the mask and a null marker. A parameter whose bit is
      // still set is passed as null and gets its default inside the constructor. Required values
      // are still checked, so a missing tag throws before the constructor is invoked.
      return localConstructor.newInstance(
        tag ?: throw Util.missingProperty("tag", "tag", reader),
        size,
        position,
        visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
        appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
        hideTime,
        mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
        onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
        appearAnimations,
        text,
        backgroundColor,
        textColor,
        textFontName,
        textAlignment,
        textSize,
        textMaxLines,
        textEllipsize,
        removeFontPadding,
        shape,
        mask0,
        null
      )
    }
  }

  /**
   * Writes all 19 keys in the same order as the options table, each name before its value, so
   * fromJson can read the output back.
   */
  override fun toJson(writer: JsonWriter, value_: ElementModel.Button?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
    // The value for this name is written by the writeField call below, not by mandatoryAdapter
    // directly.
    writer.name("mandatory")
    // Writes the mandatory value, then the "onClick" name.
    BillboardUtils.writeField(value_.dismissible, mandatoryAdapter, writer, "onClick")
    // No writer.name("onClick") call appears just before this value, so its name must come from
    // the call above; reordering these two lines would leave the value without a name.
    onClickAdapter.toJson(writer, value_.onClick)
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("bgColor")
    // Both colors go through the same adapter, as in fromJson.
    colorAdapter.toJson(writer, value_.backgroundColor)
    writer.name("txtColor")
    colorAdapter.toJson(writer, value_.textColor)
    writer.name("txtFontName")
    stringAdapter.toJson(writer, value_.textFontName)
    writer.name("txtAlignment")
    textAlignmentAdapter.toJson(writer, value_.textAlignment)
    writer.name("txtSize")
    textSizeAdapter.toJson(writer, value_.textSize)
    writer.name("txtMaxLines")
    textMaxLinesAdapter.toJson(writer, value_.textMaxLines)
    writer.name("txtEllipsize")
    textEllipsizeAdapter.toJson(writer, value_.textEllipsize)
    writer.name("removeFontPadding")
    // textBold is written under the removeFontPadding key, which is the key fromJson reads back
    // into textBold.
    removeFontPaddingAdapter.toJson(writer, value_.textBold)
    writer.name("shape")
    shapeAdapter.toJson(writer, value_.shape)
    writer.endObject()
  }
}
