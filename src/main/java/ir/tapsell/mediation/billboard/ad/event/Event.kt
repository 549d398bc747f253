/*
 * Models the billboard events (impression, click, closure, failure) that are stored and posted.
 * Each carries the ad id, written to JSON as suggestionId, plus a time and an id. When not given,
 * every subtype fills time with now() and id with a freshly generated id.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

sealed class Event(
    @Json(name = "suggestionId")
    val adId: String,
    val time: Time,
    val id: String
) {

    /**
     * Equality and hash use only id, so events of different subtypes or times with the same id are
     * equal; removing sent events from the store relies on this.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Event) {
            return this.id == other.id
        }
        return false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    @JsonClass(generateAdapter = true)
    internal class Impression(
        adId: String,
        time: Time = now(),
        id: String = IdGenerator.generateId()
    ) : Event(adId, time, id)

    @JsonClass(generateAdapter = true)
    internal class Click(
        adId: String,
        time: Time = now(),
        id: String = IdGenerator.generateId(),
        val elementTag: String
    ) : Event(adId, time, id)

    @JsonClass(generateAdapter = true)
    internal class Closure(
        adId: String,
        time: Time = now(),
        id: String = IdGenerator.generateId(),
        val completionState: List<@JvmSuppressWildcards Boolean>
    ) : Event(adId, time, id)

    @JsonClass(generateAdapter = true)
    internal class Failure(
        adId: String,
        time: Time = now(),
        id: String = IdGenerator.generateId(),
        val message: String
    ) : Event(adId, time, id)

}
