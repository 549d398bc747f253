/*
 * Moshi models for one Sentry event payload. Each class carries @JsonClass(generateAdapter =
 * true), so Moshi's code generation builds its adapter, and @Json sets the JSON key where it
 * differs from the property name. The types nest in one tree under SentryEventModel: tags,
 * modules, contexts (app, os, device and user), and exception items that each hold a stack trace
 * of frames.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Root of the event. Both message and exception are nullable, so an event can carry text, an
 * exception, both or neither.
 */
@JsonClass(generateAdapter = true)
data class SentryEventModel(
        val platform: String,
        val level: String,
        val release: String,
        val tags: TagsModel,
        val message: String?,
        val modules: ModulesModel,
        val contexts: ContextModel,
        val extra: Map<String, Any?>,
        val exception: ExceptionModel?
) {

    /**
     * The packageName property is written under the JSON key "app".
     */
    @JsonClass(generateAdapter = true)
    data class TagsModel(
            val brand: String?,
            @Json(name = "app") val packageName: String,
            val engine: String,
            val targetSdkVersion: Int?,
            val minSdkVersion: Int?,
            val level: String,
            val os: String?,
    )

    /**
     * Within this file, this type is used only as ContextModel.user. It maps its fields to
     * snake_case keys.
     */
    @JsonClass(generateAdapter = true)
    data class UserModel(
        @Json(name = "consent_status")
        val consentStatus: String?,
        @Json(name = "advertising_id")
        val advertisingId: String?,
        @Json(name = "android_id")
        val androidId: String?
        )

    /**
     * Serialized as an object with one key, "Tapsell", whose value is the version string.
     */
    @JsonClass(generateAdapter = true)
    data class ModulesModel(
            @Json(name = "Tapsell") val tapsellVersion: String
    )

    /**
     * All four contexts are nullable, so any of them can be absent.
     */
    @JsonClass(generateAdapter = true)
    data class ContextModel(
            val app: AppModel?,
            val os: OsModel?,
            val device: DeviceModel?,
            val user: UserModel?
    ) {
        @JsonClass(generateAdapter = true)
        data class AppModel(
                val name: String?,
                val packageName: String?,
                val versionName: String?,
                val versionCode: Long?,
                val minSdk: Int?,
                val targetSdk: Int?
        )

        /**
         * versionCode is a non-null Int with no default, so the generated adapter rejects JSON
         * that lacks it.
         */
        @JsonClass(generateAdapter = true)
        data class OsModel(
                val name: String?,
                val version: String?,
                val versionCode: Int,
                val rooted: Boolean?
        )

        /**
         * simulator defaults to false, so the generated adapter uses false when the key is missing
         * while reading.
         */
        @JsonClass(generateAdapter = true)
        data class DeviceModel(
                val brand: String?,
                val model: String?,
                val family: String?,
                val architecture: String?,
                val manufacturer: String?,
                val orientation: String?,

                @Json(name = "memory_size")
                val memorySize: Long?,
                @Json(name = "free_memory")
                val freeMemory: Long?,
                @Json(name = "low_memory")
                val lowMemory: Boolean?,
                 val simulator: Boolean = false,

                @Json(name = "screen_density")
                val screenDensity: Int?,
                @Json(name = "screen_dpi")
                val screenDpi: String?,
                @Json(name = "screen_resolution")
                val screenResolution: String?
        )
    }

    @JsonClass(generateAdapter = true)
    data class ExceptionModel(
            val values: List<Item>
    ) {
        /**
         * stacktrace is required even when type, value and module are null.
         */
        @JsonClass(generateAdapter = true)
        data class Item(
                val type: String?,
                val value: String?,
                val module: String?,
                val stacktrace: StackTraceModel
        ) {
            @JsonClass(generateAdapter = true)
            data class StackTraceModel(
                    val frames: List<FrameModel>,
            ) {

                /**
                 * A plain class, not a data class, so equals compares identity. The lineno
                 * annotation repeats the property name and does not rename the key.
                 */
                @JsonClass(generateAdapter = true)
                class FrameModel(
                        val filename: String?,
                        val module: String,

                        @Json(name = "in_app")
                        val inApp: Boolean,

                        val function: String,

                        @Json(name = "lineno")
                        val lineno: Int
                )
            }
        }
    }
}
