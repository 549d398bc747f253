/*
 * Reads and writes one page of an ad response as JSON with Moshi. Each property goes through its
 * own adapter, taken from the Moshi instance when the adapter is built. fromJson accepts the names
 * in any order and keeps each value in a local. It fails when tag, elements or backgroundColor are
 * null or absent. A bit mask records whether completeTime and pauseLayout appeared: if both did,
 * it calls the primary constructor, otherwise a reflective constructor that fills the absent ones
 * with defaults. toJson writes all six names in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color.Jsonized
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.billboard.network.model.AdResponseModel.PageModel
import java.lang.reflect.Constructor

internal class AdResponseModel_PageModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PageModel>() {
  /**
   * selectName returns a name's position in this list, so branches 0 to 5 in fromJson must follow
   * this order; any other name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "elements",
      "backgroundColor", "dismissTime", "completeTime", "pauseLayout")

  private val tagAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "tag")

  private val elementsAdapter: JsonAdapter<List<ElementModel>> =
      moshi.adapter<List<ElementModel>>(Types.newParameterizedType(List::class.java,
      ElementModel::class.java), emptySet(), "elements")

  private val backgroundColorAdapter: JsonAdapter<Jsonized> =
      moshi.adapter<Jsonized>(Jsonized::class.java, emptySet(), "backgroundColor")

  private val dismissTimeAdapter: JsonAdapter<TriggerTime?> =
      moshi.adapter<TriggerTime?>(TriggerTime::class.java, emptySet(), "dismissTime")

  private val completeTimeAdapter: JsonAdapter<TriggerTime> =
      moshi.adapter<TriggerTime>(TriggerTime::class.java, emptySet(), "completeTime")

  private val pauseLayoutAdapter: JsonAdapter<PageModel.PauseLayout?> =
      moshi.adapter<PageModel.PauseLayout?>(PageModel.PauseLayout::class.java, emptySet(),
      "pauseLayout")

  @Volatile
  private var constructorRef: Constructor<PageModel>? = null

  override fun fromJson(reader: JsonReader): PageModel {
    var tag: String? = null
    var elements: List<ElementModel>? = null
    var backgroundColor: Jsonized? = null
    var dismissTime: TriggerTime? = null
    var completeTime: TriggerTime? = null
    var pauseLayout: PageModel.PauseLayout? = null
    // All 32 bits start set, and a cleared bit marks a parameter that was read, so the defaults
    // constructor keeps its value. Bit 4 belongs to completeTime and bit 5 to pauseLayout.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        1 -> elements = elementsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elements",
              "elements", reader)
        2 -> backgroundColor = backgroundColorAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
        // A JSON null is stored as is, and no mask bit changes here.
        3 -> dismissTime = dismissTimeAdapter.fromJson(reader)
        4 -> {
          completeTime = completeTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "completeTime", "completeTime", reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          pauseLayout = pauseLayoutAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffcf is -1 with bits 4 and 5 cleared, so this holds only when both completeTime and
    // pauseLayout were read; with only completeTime, for example, the mask is 0xffffffef and the
    // reflective branch runs.
    if (mask == 0xffffffcf.toInt()) {
      // The cast holds because bit 4 is cleared only after completeTime received a non-null value.
      return PageModel(tag ?: throw Util.missingProperty("tag", "tag", reader), elements ?:
          throw Util.missingProperty("elements", "elements", reader), backgroundColor
          ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader), dismissTime,
          completeTime as TriggerTime, pauseLayout)
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<PageModel>? = this.constructorRef
      if (localConstructor == null) {
        localConstructor = PageModel::class.java.getDeclaredConstructor(String::class.java,
            java.util.List::class.java, Jsonized::class.java, TriggerTime::class.java,
            TriggerTime::class.java, PageModel.PauseLayout::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The trailing mask and null marker select the synthetic defaults constructor; an absent
      // completeTime or pauseLayout arrives as null and is replaced there by its default.
      return localConstructor.newInstance(tag ?: throw Util.missingProperty("tag", "tag", reader),
          elements ?: throw Util.missingProperty("elements", "elements", reader), backgroundColor
          ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader), dismissTime,
          completeTime, pauseLayout, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: PageModel?) {
    // Only non-null values are accepted; wrapping with nullSafe() is the way to write JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag")
    tagAdapter.toJson(writer, value.tag)
    writer.name("elements")
    elementsAdapter.toJson(writer, value.elements)
    writer.name("backgroundColor")
    backgroundColorAdapter.toJson(writer, value.backgroundColor)
    writer.name("dismissTime")
    dismissTimeAdapter.toJson(writer, value.dismissTime)
    writer.name("completeTime")
    completeTimeAdapter.toJson(writer, value.completeTime)
    writer.name("pauseLayout")
    pauseLayoutAdapter.toJson(writer, value.pauseLayout)
    writer.endObject()
  }

  /**
   * 47 equals the character count of the literal that follows.
   */
  public override fun toString(): String =
      BillboardUtils.buildString(47, "GeneratedJsonAdapter(AdResponseModel.PageModel)")
}
