/*
 * Maps the JSON form of a Webview billboard element to `ElementModel.Webview` and back. `fromJson`
 * reads the object one field at a time into nullable locals. It then checks that every required
 * field is present. Finally it builds the object by one of two paths: it calls the constructor
 * directly when `appearAnimations` was read, and otherwise it calls the synthetic defaults
 * constructor through reflection with a bitmask. `toJson` writes the same twelve JSON names in a
 * fixed order. Several JSON names differ from the property names: `hideTime`, `mandatory`,
 * `loadUrl`, `loadContent` and `contentType` map to `disappearTime`, `dismissible`, `url`,
 * `userAgent` and `type`.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

import java.lang.reflect.Constructor

@Suppress("FunctionName", "JavaDefaultMethodsNotOverriddenByDelegation", "RedundantVisibilityModifier", "LocalVariableName", "RemoveExplicitTypeArguments", "PropertyName", "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier", "RedundantExplicitType")
internal class ElementModel_WebviewJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ElementModel.Webview>() {
  /**
   * `selectName` returns a name's position in this list, and the `when` branches in `fromJson`
   * match on those positions. Reordering or inserting names here without renumbering the branches
   * would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "loadUrl",
      "loadContent", "contentType")

  /**
   * One String adapter is shared by `tag`, `loadUrl` and `loadContent`. The name passed here only
   * labels the adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  /**
   * `appearTime` and `hideTime` get separate adapters even though both hold a `TriggerTime`.
   */
  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  private val hideTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  /**
   * The adapter is obtained for the primitive boolean type, matching the primitive `Boolean` slot
   * in the reflective constructor signature below.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  /**
   * The list type is built with `Types.newParameterizedType`, so Moshi decodes each element as an
   * `Animation` rather than as an untyped map.
   */
  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(),
      "appearAnimations")

  private val contentTypeAdapter: JsonAdapter<ElementModel.Webview.Type> =
      moshi.adapter(ElementModel.Webview.Type::class.java, emptySet(), "contentType")

  /**
   * The reflective constructor is looked up lazily and kept here so later decodes can reuse it. If
   * two threads race, both look up the same constructor and either result is fine to store.
   */
  @Volatile
  private var cachedConstructor: Constructor<ElementModel.Webview>? = null

  override fun fromJson(reader: JsonReader): ElementModel.Webview {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var loadUrl: String? = null
    var loadContent: String? = null
    var contentType: ElementModel.Webview.Type? = null
    // Starts with every bit set. Bit 8 (0x100) stands for `appearAnimations`, and clearing it
    // records that the JSON supplied that field.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // An index of -1 means the name is not in `options`, so both the name and its whole value
      // are skipped.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required field fails right away with `unexpectedNull`. An
          // absent field is reported later by `missingProperty`.
          tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        }
        1 -> {
          size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        }
        2 -> {
          position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
              "position", reader)
        }
        3 -> {
          visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility",
              "visibility", reader)
        }
        4 -> {
          appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime",
              "appearTime", reader)
        }
        // `hideTime` is the only field that accepts JSON null or absence without an error. It is
        // passed through as null and is never checked below.
        5 -> hideTime = hideTimeAdapter.fromJson(reader)
        6 -> {
          mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
              "mandatory", reader)
        }
        7 -> {
          onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick",
              "onClick", reader)
        }
        8 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
          // Example: after this line `mask0` is -1 with bit 8 cleared, which is 0xfffffeff. That
          // value is exactly what the check after the loop compares against.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          loadUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadUrl", "loadUrl",
              reader)
        }
        10 -> {
          loadContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadContent",
              "loadContent", reader)
        }
        11 -> {
          contentType = contentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType",
              "contentType", reader)
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffeff only if `appearAnimations` was read at least once. In that case
    // no default is needed, and the plain constructor can be called.
    if (mask0 == 0xfffffeff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      if (tag == null) {
        throw Util.missingProperty("tag", "tag", reader)
      }
      if (size == null) {
        throw Util.missingProperty("size", "size", reader)
      }
      if (position == null) {
        throw Util.missingProperty("position", "position", reader)
      }
      if (visibility == null) {
        throw Util.missingProperty("visibility", "visibility", reader)
      }
      if (appearTime == null) {
        throw Util.missingProperty("appearTime", "appearTime", reader)
      }
      if (mandatory == null) {
        throw Util.missingProperty("mandatory", "mandatory", reader)
      }
      if (onClick == null) {
        throw Util.missingProperty("onClick", "onClick", reader)
      }
      if (loadUrl == null) {
        throw Util.missingProperty("loadUrl", "loadUrl", reader)
      }
      if (loadContent == null) {
        throw Util.missingProperty("loadContent", "loadContent", reader)
      }
      if (contentType == null) {
        throw Util.missingProperty("contentType", "contentType", reader)
      }
      // The JSON names are mapped onto the constructor's differently named parameters here.
      // `appearAnimations!!` cannot fail on this branch because the mask proves it was assigned a
      // non-null value.
      return ElementModel.Webview(
          tag = tag,
          size = size,
          position = position,
          visibility = visibility,
          appearTime = appearTime,
          disappearTime = hideTime,
          dismissible = mandatory,
          onClick = onClick,
          appearAnimations = appearAnimations!!,
          url = loadUrl,
          userAgent = loadContent,
          type = contentType)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ElementModel.Webview> = this.cachedConstructor
          ?: ElementModel.Webview::class.java.getDeclaredConstructor(
          String::class.java,
          Size::class.java,
          Position::class.java,
          Visibility::class.java,
          TriggerTime::class.java,
          TriggerTime::class.java,
          Boolean::class.javaPrimitiveType,
          OnClick::class.java,
          List::class.java,
          String::class.java,
          String::class.java,
          ElementModel.Webview.Type::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The constructor is stored after the first lookup, so later decodes that lack
          // `appearAnimations` skip the reflective lookup.
          this.cachedConstructor = it
        }
      // The same required-field checks are repeated on this branch, because a missing required
      // field is still an error when the default path is taken.
      if (tag == null) {
        throw Util.missingProperty("tag", "tag", reader)
      }
      if (size == null) {
        throw Util.missingProperty("size", "size", reader)
      }
      if (position == null) {
        throw Util.missingProperty("position", "position", reader)
      }
      if (visibility == null) {
        throw Util.missingProperty("visibility", "visibility", reader)
      }
      if (appearTime == null) {
        throw Util.missingProperty("appearTime", "appearTime", reader)
      }
      if (mandatory == null) {
        throw Util.missingProperty("mandatory", "mandatory", reader)
      }
      if (onClick == null) {
        throw Util.missingProperty("onClick", "onClick", reader)
      }
      if (loadUrl == null) {
        throw Util.missingProperty("loadUrl", "loadUrl", reader)
      }
      if (loadContent == null) {
        throw Util.missingProperty("loadContent", "loadContent", reader)
      }
      if (contentType == null) {
        throw Util.missingProperty("contentType", "contentType", reader)
      }
      // `appearAnimations` is null here and bit 8 of `mask0` is still set, so the synthetic
      // constructor uses the declared default for that parameter. The trailing null fills the
      // marker parameter.
      return localConstructor.newInstance(
          tag,
          /* size = */size,
          /* position = */position,
          /* visibility = */visibility,
          /* appearTime = */appearTime,
          /* hideTime = */hideTime,
          /* dismissible = */mandatory,
          /* onClick = */onClick,
          /* appearAnimations = */appearAnimations,
          /* url = */loadUrl,
          /* userAgent = */loadContent,
          /* type = */contentType,
          /* mask0 = */mask0,
          /* constructor marker = */null)
    }
  }

  /**
   * Writes every property, including a null `disappearTime`, under its JSON name. That makes
   * output from this method readable by `fromJson`.
   */
  override fun toJson(writer: JsonWriter, value_: ElementModel.Webview?) {
    // A null top-level value is rejected. Callers that need to write null must wrap the adapter
    // with `nullSafe()`.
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
    writer.name("mandatory")
    booleanAdapter.toJson(writer, value_.dismissible)
    writer.name("onClick")
    onClickAdapter.toJson(writer, value_.onClick)
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
    writer.name("loadUrl")
    stringAdapter.toJson(writer, value_.url)
    writer.name("loadContent")
    stringAdapter.toJson(writer, value_.userAgent)
    writer.name("contentType")
    contentTypeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * The label names the target class so the adapter can be identified in Moshi error messages.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ElementModel.Webview").append(')')
    }
}
