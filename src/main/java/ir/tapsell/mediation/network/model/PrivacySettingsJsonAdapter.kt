/*
 * Maps PrivacySettings to and from a JSON object, using one delegate adapter per field; the
 * consent status uses whatever adapter Moshi provides for UserConsentStatus. fromJson collects
 * values in nullable locals and skips unknown keys. It then checks that both consent fields were
 * present before constructing the object. toJson writes all three keys in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.gdpr.UserConsentStatus

public class PrivacySettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrivacySettings>() {
  /**
   * The order of names here fixes the branch numbers 0, 1 and 2 matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userConsentStatus",
      "sdkConsentStatus", "installationSource")

  private val userConsentStatusAdapter: JsonAdapter<UserConsentStatus> =
      moshi.adapter(UserConsentStatus::class.java, emptySet(), "userConsentStatus")

  private val sdkConsentStatusAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "sdkConsentStatus")

  private val installationSourceAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "installationSource")

  public override fun fromJson(reader: JsonReader): PrivacySettings {
    var userConsentStatus: UserConsentStatus? = null
    var sdkConsentStatus: Boolean? = null
    var installationSource: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either consent field throws immediately; only installationSource accepts
        // null.
        0 -> userConsentStatus = userConsentStatusAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("userConsentStatus", "userConsentStatus", reader)
        1 -> sdkConsentStatus = sdkConsentStatusAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sdkConsentStatus", "sdkConsentStatus", reader)
        // A missing installationSource and a null one both leave the local null, so the two cases
        // produce the same object.
        2 -> installationSource = installationSourceAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object that omits sdkConsentStatus, even with the other two keys present, throws a
    // missing-property error here.
    return PrivacySettings(
        userConsentStatus = userConsentStatus ?: throw
            Util.missingProperty("userConsentStatus", "userConsentStatus", reader),
        sdkConsentStatus = sdkConsentStatus ?: throw Util.missingProperty("sdkConsentStatus",
            "sdkConsentStatus", reader),
        installationSource = installationSource
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PrivacySettings?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userConsentStatus")
    userConsentStatusAdapter.toJson(writer, value_.userConsentStatus)
    writer.name("sdkConsentStatus")
    sdkConsentStatusAdapter.toJson(writer, value_.sdkConsentStatus)
    writer.name("installationSource")
    installationSourceAdapter.toJson(writer, value_.installationSource)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(PrivacySettings)") }
}
