/*
 * Describes the parsed ad response: an id read from the suggestionId key, the pages to draw,
 * reward page names and optional callbacks, each page holding elements, a background color, timing
 * values and an optional pause layout.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

@JsonClass(generateAdapter = true)
internal data class AdResponseModel(
    @Json(name = "suggestionId") val id: String,
    val pages: List<PageModel>,
    val rewardPages: List<String>,
    val callbacks: List<Callback>? = null
){
    /**
     * completeTime falls back to TriggerTime.Exact() and pauseLayout to null when omitted, through
     * the Kotlin default arguments.
     */
    @JsonClass(generateAdapter = true)
    data class PageModel(
        val tag: String,
        val elements: List<ElementModel>,
        val backgroundColor: Color.Jsonized,
        val dismissTime: TriggerTime?,
        val completeTime: TriggerTime = TriggerTime.Exact(),
        val pauseLayout: PauseLayout? = null
    ){
        @JsonClass(generateAdapter = true)
        data class PauseLayout(
            val appearTime: List<TriggerTime>,
            val dismissTime: List<TriggerTime>,
            val windowDimLevel: Float,
            val elements: List<ElementModel>
        )
    }

}
