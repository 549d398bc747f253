/*
 * Reads and writes TriggerTime.VideoRelative as a JSON object with the keys videoTag, position and
 * id. videoTag and id both go through Moshi's String adapter, and position is delegated to the
 * PlaybackPosition adapter.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition
import ir.tapsell.mediation.billboard.internal.BillboardUtils

internal class TriggerTime_VideoRelativeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoRelative>() {
  /**
   * fromJson branches on the index of each name here, 0 to 2, so reordering these names changes
   * which field each branch fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("videoTag", "position", "id")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "videoTag")

  private val playbackPositionAdapter: JsonAdapter<PlaybackPosition> =
      moshi.adapter(PlaybackPosition::class.java, emptySet(), "position")

  override fun toString(): String = BillboardUtils.buildString(47,
      "GeneratedJsonAdapter(TriggerTime.VideoRelative)")

  override fun fromJson(reader: JsonReader): VideoRelative {
    var videoTag: String? = null
    var position: PlaybackPosition? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name missing from options yields -1 and is skipped with its value. If a key appears
      // twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null for a known key throws at once instead of being treated as absent.
        0 -> videoTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoTag",
            "videoTag", reader)
        1 -> position = playbackPositionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "position", "position", reader)
        2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // videoTag and position are required, and a missing one throws only after the whole object has
    // been consumed.
    return VideoRelative(
        videoTag = videoTag ?: throw Util.missingProperty("videoTag", "videoTag", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader)
    ).also {
      // id is optional; when the key is absent, the instance keeps the id its constructor gave it.
      it.id = id ?: it.id
    }
  }

  /**
   * All three keys are always written, id included, so output from toJson reads back with the same
   * id.
   */
  override fun toJson(writer: JsonWriter, value: VideoRelative?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("videoTag")
    stringAdapter.toJson(writer, value.videoTag)
    writer.name("position")
    playbackPositionAdapter.toJson(writer, value.position)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
