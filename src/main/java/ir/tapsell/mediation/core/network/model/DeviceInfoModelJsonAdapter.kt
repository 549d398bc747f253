/*
 * Converts a device description between JSON objects and DeviceInfoModel values using Moshi's
 * streaming reader and writer. The constructor resolves six value adapters once from the supplied
 * Moshi instance, and fromJson and toJson reuse them on every call. fromJson collects each known
 * key into a local variable, skips unknown keys, and builds the model only after the whole object
 * has been read. Only deviceOs, deviceOsVersion and developmentPlatform are required. toJson
 * writes all 31 keys back in the same fixed order as the name table.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Holds no per-call state after construction, so one instance can serve repeated reads and writes.
 */
class DeviceInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceInfoModel>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson depend on this order: "deviceOs" is 0 and "gmsVersion" is 30. Inserting or reordering
   * a name without renumbering the branches would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceOs", "deviceOsVersion",
      "developmentPlatform", "androidId", "appSetId", "appSetScope", "appVersionCode",
      "appVersionName", "packageName", "deviceBrand", "deviceModel", "deviceLanguage",
      "advertisingId", "limitAdTrackingEnabled", "deviceManufacturer", "deviceBoard",
      "deviceProduct", "deviceDesignName", "deviceDisplayName", "screenLayoutSize",
      "screenWidth", "screenHeight", "screenDensity", "faceBookAttributionId",
      "amazonFireAdvertisingId", "amazonFireLimitAdTracking", "bootloaderVersion", "cpuAbi",
      "imei", "adjustId", "gmsVersion")

  /**
   * Reads and writes both deviceOs and developmentPlatform. The last argument is only a field name
   * Moshi can use when reporting a failed lookup.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "deviceOs")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "deviceOsVersion")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "androidId")

  /**
   * Looked up with the boxed Integer class rather than the primitive, so a JSON null reads back as
   * null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "appSetScope")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "appVersionCode")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "limitAdTrackingEnabled")

  /**
   * Expects the reader to be positioned at the start of an object, and consumes that object
   * completely. Throws if a required key is absent or explicitly null.
   */
  override fun fromJson(reader: JsonReader): DeviceInfoModel {
    // Each local stays null until its key is seen, so null here means "absent" for the required
    // fields. For the optional fields it also covers an explicit JSON null.
    var deviceOs: String? = null
    var deviceOsVersion: Int? = null
    var developmentPlatform: String? = null
    var androidId: String? = null
    var appSetId: String? = null
    var appSetScope: Int? = null
    var appVersionCode: Long? = null
    var appVersionName: String? = null
    var packageName: String? = null
    var deviceBrand: String? = null
    var deviceModel: String? = null
    var deviceLanguage: String? = null
    var advertisingId: String? = null
    var limitAdTrackingEnabled: Boolean? = null
    var deviceManufacturer: String? = null
    var deviceBoard: String? = null
    var deviceProduct: String? = null
    var deviceDesignName: String? = null
    var deviceDisplayName: String? = null
    var screenLayoutSize: Int? = null
    var screenWidth: Int? = null
    var screenHeight: Int? = null
    var screenDensity: Int? = null
    var faceBookAttributionId: String? = null
    var amazonFireAdvertisingId: String? = null
    var amazonFireLimitAdTracking: Int? = null
    var bootloaderVersion: String? = null
    var cpuAbi: String? = null
    var imei: String? = null
    var adjustId: String? = null
    var gmsVersion: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name in the table is consumed and its index returned. An unknown name returns -1 and is
      // left unread.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for a required key fails here with unexpectedNull. A key that is
          // missing altogether is caught later by missingProperty.
          deviceOs = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("deviceOs", "deviceOs", reader)
        }
        1 -> {
          deviceOsVersion = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("deviceOsVersion", "deviceOsVersion", reader)
        }
        2 -> {
          developmentPlatform = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("developmentPlatform", "developmentPlatform", reader)
        }
        // A repeated key simply overwrites the earlier value, and an explicit null clears it, so
        // the last occurrence in the object wins.
        3 -> androidId = nullableStringAdapter.fromJson(reader)
        4 -> appSetId = nullableStringAdapter.fromJson(reader)
        5 -> appSetScope = nullableIntAdapter.fromJson(reader)
        6 -> appVersionCode = nullableLongAdapter.fromJson(reader)
        7 -> appVersionName = nullableStringAdapter.fromJson(reader)
        8 -> packageName = nullableStringAdapter.fromJson(reader)
        9 -> deviceBrand = nullableStringAdapter.fromJson(reader)
        10 -> deviceModel = nullableStringAdapter.fromJson(reader)
        11 -> deviceLanguage = nullableStringAdapter.fromJson(reader)
        12 -> advertisingId = nullableStringAdapter.fromJson(reader)
        13 -> limitAdTrackingEnabled = nullableBooleanAdapter.fromJson(reader)
        14 -> deviceManufacturer = nullableStringAdapter.fromJson(reader)
        15 -> deviceBoard = nullableStringAdapter.fromJson(reader)
        16 -> deviceProduct = nullableStringAdapter.fromJson(reader)
        17 -> deviceDesignName = nullableStringAdapter.fromJson(reader)
        18 -> deviceDisplayName = nullableStringAdapter.fromJson(reader)
        19 -> screenLayoutSize = nullableIntAdapter.fromJson(reader)
        20 -> screenWidth = nullableIntAdapter.fromJson(reader)
        21 -> screenHeight = nullableIntAdapter.fromJson(reader)
        22 -> screenDensity = nullableIntAdapter.fromJson(reader)
        23 -> faceBookAttributionId = nullableStringAdapter.fromJson(reader)
        24 -> amazonFireAdvertisingId = nullableStringAdapter.fromJson(reader)
        25 -> amazonFireLimitAdTracking = nullableIntAdapter.fromJson(reader)
        26 -> bootloaderVersion = nullableStringAdapter.fromJson(reader)
        27 -> cpuAbi = nullableStringAdapter.fromJson(reader)
        28 -> imei = nullableStringAdapter.fromJson(reader)
        29 -> adjustId = nullableStringAdapter.fromJson(reader)
        30 -> gmsVersion = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name must be skipped before the value, because selectName left the unmatched name
          // unread.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required checks run after endObject, in argument order. For example,
    // {"deviceOs":"a","developmentPlatform":"b","x":1} is read fully, "x" is skipped, and
    // construction then fails on deviceOsVersion. Every optional field that is missing becomes
    // null.
    return DeviceInfoModel(
        deviceOs = deviceOs ?: throw Util.missingProperty("deviceOs", "deviceOs", reader),
        deviceOsVersion = deviceOsVersion ?: throw Util.missingProperty("deviceOsVersion",
            "deviceOsVersion", reader),
        developmentPlatform = developmentPlatform ?:
        throw Util.missingProperty("developmentPlatform", "developmentPlatform", reader),
        androidId = androidId,
        appSetId = appSetId,
        appSetScope = appSetScope,
        appVersionCode = appVersionCode,
        appVersionName = appVersionName,
        packageName = packageName,
        deviceBrand = deviceBrand,
        deviceModel = deviceModel,
        deviceLanguage = deviceLanguage,
        advertisingId = advertisingId,
        limitAdTrackingEnabled = limitAdTrackingEnabled,
        deviceManufacturer = deviceManufacturer,
        deviceBoard = deviceBoard,
        deviceProduct = deviceProduct,
        deviceDesignName = deviceDesignName,
        deviceDisplayName = deviceDisplayName,
        screenLayoutSize = screenLayoutSize,
        screenWidth = screenWidth,
        screenHeight = screenHeight,
        screenDensity = screenDensity,
        faceBookAttributionId = faceBookAttributionId,
        amazonFireAdvertisingId = amazonFireAdvertisingId,
        amazonFireLimitAdTracking = amazonFireLimitAdTracking,
        bootloaderVersion = bootloaderVersion,
        cpuAbi = cpuAbi,
        imei = imei,
        adjustId = adjustId,
        gmsVersion = gmsVersion
    )
  }

  /**
   * A null model is rejected outright. Callers needing null support must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: DeviceInfoModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, including null optional ones. Whether those null entries actually
    // appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("deviceOs")
    stringAdapter.toJson(writer, value.deviceOs)
    writer.name("deviceOsVersion")
    intAdapter.toJson(writer, value.deviceOsVersion)
    writer.name("developmentPlatform")
    stringAdapter.toJson(writer, value.developmentPlatform)
    writer.name("androidId")
    nullableStringAdapter.toJson(writer, value.androidId)
    writer.name("appSetId")
    nullableStringAdapter.toJson(writer, value.appSetId)
    writer.name("appSetScope")
    nullableIntAdapter.toJson(writer, value.appSetScope)
    writer.name("appVersionCode")
    nullableLongAdapter.toJson(writer, value.appVersionCode)
    writer.name("appVersionName")
    nullableStringAdapter.toJson(writer, value.appVersionName)
    writer.name("packageName")
    nullableStringAdapter.toJson(writer, value.packageName)
    writer.name("deviceBrand")
    nullableStringAdapter.toJson(writer, value.deviceBrand)
    writer.name("deviceModel")
    nullableStringAdapter.toJson(writer, value.deviceModel)
    writer.name("deviceLanguage")
    nullableStringAdapter.toJson(writer, value.deviceLanguage)
    writer.name("advertisingId")
    nullableStringAdapter.toJson(writer, value.advertisingId)
    writer.name("limitAdTrackingEnabled")
    nullableBooleanAdapter.toJson(writer, value.limitAdTrackingEnabled)
    writer.name("deviceManufacturer")
    nullableStringAdapter.toJson(writer, value.deviceManufacturer)
    writer.name("deviceBoard")
    nullableStringAdapter.toJson(writer, value.deviceBoard)
    writer.name("deviceProduct")
    nullableStringAdapter.toJson(writer, value.deviceProduct)
    writer.name("deviceDesignName")
    nullableStringAdapter.toJson(writer, value.deviceDesignName)
    writer.name("deviceDisplayName")
    nullableStringAdapter.toJson(writer, value.deviceDisplayName)
    writer.name("screenLayoutSize")
    nullableIntAdapter.toJson(writer, value.screenLayoutSize)
    writer.name("screenWidth")
    nullableIntAdapter.toJson(writer, value.screenWidth)
    writer.name("screenHeight")
    nullableIntAdapter.toJson(writer, value.screenHeight)
    writer.name("screenDensity")
    nullableIntAdapter.toJson(writer, value.screenDensity)
    writer.name("faceBookAttributionId")
    nullableStringAdapter.toJson(writer, value.faceBookAttributionId)
    writer.name("amazonFireAdvertisingId")
    nullableStringAdapter.toJson(writer, value.amazonFireAdvertisingId)
    writer.name("amazonFireLimitAdTracking")
    nullableIntAdapter.toJson(writer, value.amazonFireLimitAdTracking)
    writer.name("bootloaderVersion")
    nullableStringAdapter.toJson(writer, value.bootloaderVersion)
    writer.name("cpuAbi")
    nullableStringAdapter.toJson(writer, value.cpuAbi)
    writer.name("imei")
    nullableStringAdapter.toJson(writer, value.imei)
    writer.name("adjustId")
    nullableStringAdapter.toJson(writer, value.adjustId)
    writer.name("gmsVersion")
    nullableLongAdapter.toJson(writer, value.gmsVersion)
    writer.endObject()
  }

  /**
   * The capacity of 37 equals the length of the assembled label, so the builder never grows.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("DeviceInfoModel").append(')') }
}
