/*
 * Moshi adapter for AdResponseModel that maps the suggestionId key to id and reads pages,
 * rewardPages and callbacks through adapters built from the Moshi instance. fromJson tracks in a
 * bit mask whether callbacks was present: if so it calls the primary constructor, otherwise it
 * calls the Kotlin default-argument constructor, found by reflection and cached, so the declared
 * default applies. id, pages and rewardPages are required and non-null; callbacks may be null or
 * absent.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.billboard.network.model.AdResponseModel.PageModel
import java.lang.reflect.Constructor

internal class AdResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdResponseModel>() {
  /**
   * Index order here is what selectName returns: 0 suggestionId, 1 pages, 2 rewardPages, 3
   * callbacks.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "pages",
      "rewardPages", "callbacks")

  private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val pagesAdapter: JsonAdapter<List<PageModel>> =
      moshi.adapter<List<PageModel>>(Types.newParameterizedType(List::class.java,
      PageModel::class.java), emptySet(), "pages")

  private val rewardPagesAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "rewardPages")

  private val callbacksAdapter: JsonAdapter<List<Callback>?> = moshi.adapter<List<Callback>?>(
      Types.newParameterizedType(List::class.java, Callback::class.java), emptySet(), "callbacks")

  /**
   * Filled on the first response lacking callbacks; Volatile makes a constructor stored by one
   * thread visible to others, and concurrent first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<AdResponseModel>? = null

  override fun fromJson(reader: JsonReader): AdResponseModel {
    reader.beginObject()
    var id: String? = null
    var pages: List<PageModel>? = null
    var rewardPages: List<String>? = null
    var callbacks: List<Callback>? = null
    // Each set bit marks a parameter still using its default; bit 3 (value 8) stands for
    // callbacks, the fourth parameter, so reading that key leaves the mask at 0xfffffff7.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "suggestionId",
            reader)
        1 -> pages = pagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pages", "pages",
            reader)
        2 -> rewardPages = rewardPagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rewardPages",
            "rewardPages", reader)
        3 -> {
          // No null check: a JSON null is stored as null and still counts as supplied.
          callbacks = callbacksAdapter.fromJson(reader)
          // Clear the default bit of callbacks once the value was read.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal to 0xfffffff7 only when the callbacks key appeared, so every value is known and the
    // normal constructor is enough.
    return if (mask0 == 0xfffffff7.toInt()) {
      AdResponseModel(
          id = id ?: throw Util.missingProperty("id", "suggestionId", reader),
          pages = pages ?: throw Util.missingProperty("pages", "pages", reader),
          rewardPages = rewardPages ?: throw Util.missingProperty("rewardPages", "rewardPages", reader),
          callbacks = callbacks
      )
    } else {
      val localConstructor = this@AdResponseModelJsonAdapter.constructorRef ?: AdResponseModel::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@AdResponseModelJsonAdapter.constructorRef = it }
      // Arguments follow the synthetic constructor: the four fields, then the mask telling it
      // which defaults to use, then null for the marker parameter.
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "suggestionId", reader),
          pages ?: throw Util.missingProperty("pages", "pages", reader),
          rewardPages ?: throw Util.missingProperty("rewardPages", "rewardPages", reader),
          callbacks,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AdResponseModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestionId")
    idAdapter.toJson(writer, value.id)
    writer.name("pages")
    pagesAdapter.toJson(writer, value.pages)
    writer.name("rewardPages")
    rewardPagesAdapter.toJson(writer, value.rewardPages)
    writer.name("callbacks")
    callbacksAdapter.toJson(writer, value.callbacks)
    writer.endObject()
  }

  override fun toString(): String = BillboardUtils.buildString(37, "GeneratedJsonAdapter(AdResponseModel)")
}
