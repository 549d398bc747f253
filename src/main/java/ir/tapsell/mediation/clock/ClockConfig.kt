package ir.tapsell.mediation.clock

import com.squareup.moshi.JsonClass

/**
 * The clock's part of the SDK config.
 */
class ClockConfig {

    /**
     * Moshi generates this class's JSON adapter at build time. The field name "servers" is the JSON
     * key, so renaming it changes the accepted format. The list is stored as given.
     */
    @JsonClass(generateAdapter = true)
    class ClockConfigModel(val servers: List<String>)
}
