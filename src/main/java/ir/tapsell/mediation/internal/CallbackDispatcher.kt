package ir.tapsell.mediation.internal

import android.content.Context
import android.widget.ImageView
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.billboard.ad.element.image.ImageElement
import ir.tapsell.mediation.billboard.internal.BillboardContainer
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.billboard.internal.BillboardView
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskCallback
import ir.tapsell.mediation.network.model.WaterfallResponse

// One callback class shared by several call sites; kind selects the behaviour
internal class CallbackDispatcher(
    private val primary: Any,
    val kind: Int,
    private val secondary: Any,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            // Kind 0 converts the raw responses to Waterfalls, keeping the same keys, and hands
            // them to another dispatcher.
            0 -> {
                val responses = value as Map<String, WaterfallResponse>
                // LinkedHashMap keeps the zones in response order.
                val resultMap = LinkedHashMap<String, Waterfall>(responses.size)
                for ((key, response) in responses) {
                    resultMap[key] = Waterfall(
                        response.waterfallId,
                        key,
                        response.adType,
                        (secondary as AdNetworkConfigRepository).toAdNetworkConfigs(response.waterfall)
                    )
                }
                (primary as CallbackDispatcher).invoke(resultMap)
            }

            1 -> {
                // Kind 1 handles a failed image download. The view is reset after the error is
                // shown.
                val error = TapsellException("Element image could not be downloaded.")
                (primary as ImageElement).showError(error)
                BillboardUtils.reset(secondary as ImageView)
            }

            2 -> {
                (primary as BillboardView).handleClick(secondary as Context)
            }

            3 -> {
                (primary as BillboardContainer).handleClick(secondary as Context)
            }

            5 -> {
                val waterfallResponses = value as Map<String, Waterfall>
                Tlog.debug(
                    "Mediator", "Waterfall",
                    "Default waterfall was captured for all zones",
                    "ZoneCount" to waterfallResponses.size
                )
                val currentWaterfalls = (primary as MediatorState).waterfalls
                for ((zone, response) in waterfallResponses) {
                    // A waterfall already stored for a zone wins over the default. For example, if
                    // zones A and B arrive and A already exists, only B is added.
                    if (!currentWaterfalls.containsKey(zone)) {
                        currentWaterfalls[zone] = response
                    }
                }
                (secondary as TaskCallback).success()
            }

            else -> {
                // Every kind above 5 lands here, and primary is then the zone id.
                val error = value as Throwable
                val zoneId = primary as String
                Tlog.error("Mediator", "Waterfall", "Error trying to fetch zoneId waterfall", error, "zoneId" to zoneId)
                (secondary as TaskCallback).retry()
            }
        }
    }
}
