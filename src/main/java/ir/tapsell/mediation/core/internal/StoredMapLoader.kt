/*
 * Supplies a lazily computed value for an ExpiringStorageMap, chosen by kind. Kind 1 loads the map
 * of stored times, kind 0 builds the Moshi adapter for the value map, and any other kind loads the
 * value map itself. Both loading branches fall back to an empty mutable map when the key is
 * absent, when decoding throws (logged) or when decoding gives null.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.Types
import ir.tapsell.mediation.core.internal.log.Tlog

class StoredMapLoader(
            private val storage: TapsellStorage,
            private val owner: ExpiringStorageMap,
            private val kind: Int
) : kotlin.jvm.functions.Function0<Any> {

    /**
     * The result is typed Any, so the caller must cast it to the map or adapter that matches kind.
     */
    override fun invoke(): Any {
        when (kind) {
            1 -> {
                var temp: MutableMap<String, Long>? = null
                // Times are kept under the owner's key plus a suffix; for key "ads" this reads
                // "ads_expire".
                val str = storage.sharedPreferences.getString(owner.key + "_expire", null)
                if (str != null) {
                    try {
                        temp = storage.storeTimeMapAdapter.fromJson(str)?.toMutableMap()
                    } catch (ex: Exception) {
                        Tlog.error("Utils", ex)
                        temp = mutableMapOf()
                    }
                    if (temp != null) {
                        return temp
                    }

                }
                temp = mutableMapOf()
                return temp
            }
            0 -> {
                // Builds an adapter for Map<String, owner.valueType>, for example Map<String,
                // Long> when valueType is Long::class.java.
                return storage.moshi.adapter<Map<String, Any>>(
                    Types.newParameterizedType(
                        Map::class.java,
                        String::class.java,
                        owner.valueType
                    )
                )
            }
            else -> {
                var temp: MutableMap<String, Any?>? = null
                val str = storage.sharedPreferences.getString(owner.key, null)
                if (str != null) {
                    try {
                        temp = owner.adapter.fromJson(str)?.toMutableMap()
                    } catch (ex: Exception) {
                        Tlog.error("Utils", ex)
                        temp = mutableMapOf()
                    }
                    if (temp != null) {
                        return temp
                    }

                }
                temp = mutableMapOf()
                return temp
            }
        }
    }
}
