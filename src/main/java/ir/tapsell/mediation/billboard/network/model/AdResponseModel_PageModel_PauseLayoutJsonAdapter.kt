/*
 * Converts the pause layout of a page between JSON and its model with Moshi, one field at a time
 * through adapters taken from the Moshi instance. fromJson accepts the four names in any order and
 * skips unknown ones. It throws when a value is JSON null or never appears, so all four fields are
 * required and a single plain constructor call builds the result. toJson writes the same four
 * names in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.billboard.network.model.AdResponseModel.PageModel

internal class AdResponseModel_PageModel_PauseLayoutJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PageModel.PauseLayout>() {
  /**
   * Positions in this list are the indexes 0 to 3 matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appearTime", "dismissTime",
      "windowDimLevel", "elements")

  /**
   * appearTime and dismissTime are both lists of TriggerTime, so this one adapter reads and writes
   * both fields.
   */
  private val appearTimeAdapter: JsonAdapter<List<TriggerTime>> =
      moshi.adapter<List<TriggerTime>>(Types.newParameterizedType(List::class.java,
      TriggerTime::class.java), emptySet(), "appearTime")

  private val windowDimLevelAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java,
      emptySet(), "windowDimLevel")

  private val elementsAdapter: JsonAdapter<List<ElementModel>> =
      moshi.adapter<List<ElementModel>>(Types.newParameterizedType(List::class.java,
      ElementModel::class.java), emptySet(), "elements")

  public override fun fromJson(reader: JsonReader): PageModel.PauseLayout {
    var appearTime: List<TriggerTime>? = null
    var dismissTime: List<TriggerTime>? = null
    // Each local stays null until its name appears, which lets the checks after endObject tell an
    // absent field from a present one.
    var windowDimLevel: Float? = null
    var elements: List<ElementModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> appearTime = appearTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("appearTime", "appearTime", reader)
        // The value read here fills dismissTime even though the adapter field carries the
        // appearTime name.
        1 -> dismissTime = appearTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dismissTime", "dismissTime", reader)
        2 -> windowDimLevel = windowDimLevelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("windowDimLevel", "windowDimLevel", reader)
        3 -> elements = elementsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("elements", "elements", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing-property errors are raised in argument order, so when several fields are absent the
    // first one reported is the earliest, starting with appearTime.
    return PageModel.PauseLayout(
        appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
        dismissTime ?: throw Util.missingProperty("dismissTime", "dismissTime", reader),
        windowDimLevel ?: throw Util.missingProperty("windowDimLevel", "windowDimLevel", reader),
        elements ?: throw Util.missingProperty("elements", "elements", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: PageModel.PauseLayout?) {
    // Null is rejected here; callers wrap with nullSafe() to write JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appearTime")
    appearTimeAdapter.toJson(writer, value.appearTime)
    writer.name("dismissTime")
    appearTimeAdapter.toJson(writer, value.dismissTime)
    writer.name("windowDimLevel")
    windowDimLevelAdapter.toJson(writer, value.windowDimLevel)
    writer.name("elements")
    elementsAdapter.toJson(writer, value.elements)
    writer.endObject()
  }

  /**
   * 59 equals the character count of the literal that follows.
   */
  public override fun toString(): String =
      BillboardUtils.buildString(59, "GeneratedJsonAdapter(AdResponseModel.PageModel.PauseLayout)")
}
