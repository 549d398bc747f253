/*
 * Defines when a trigger fires: after a plain delay, after an element reaches the APPEAR,
 * DISAPPEAR or CLICK state, or at a video's start or completion, with an optional delay in most
 * cases. Every instance gets a generated id when it is constructed, and the JSON adapters
 * overwrite that id when the payload carries one.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time

sealed class TriggerTime {
    /**
     * The id is not a constructor parameter, so data-class equals, hashCode and toString ignore
     * it, and copy() produces a fresh id.
     */
    var id: String = IdGenerator.generateId()

    @JsonClass(generateAdapter = true)
    data class Exact(
        @Json(name = "delay")
        val delay: Time = Time.millis(0)
    ) : TriggerTime()

    @JsonClass(generateAdapter = true)
    data class ElementRelative(
        @Json(name = "elementTag")
        val elementTag: String,
        @Json(name = "state")
        val state: State,
        @Json(name = "delay")
        val delay: Time = Time.millis(0)
    ) : TriggerTime() {
        enum class State {
            APPEAR,
            DISAPPEAR,
            CLICK
        }
    }

    @JsonClass(generateAdapter = true)
    data class VideoRelative(
        @Json(name = "videoTag")
        val videoTag: String,
        @Json(name = "position")
        val position: PlaybackPosition
    ) : TriggerTime() {
        /**
         * This class is abstract rather than sealed, so Start and Complete are not the only
         * possible subclasses.
         */
        abstract class PlaybackPosition {

            @JsonClass(generateAdapter = true)
            data class Start(
                @Json(name = "delay")
                val delay: Time = Time.millis(0)
            ) : PlaybackPosition()

            @JsonClass(generateAdapter = true)
            data class Complete(
                @Json(name = "delay")
                val delay: Time = Time.millis(0)
            ) : PlaybackPosition()
        }
    }
}
