/*
 * Invokes one of three behaviours chosen by kind, with primary and secondary cast to different
 * types per case. Kind 0 converts raw waterfall responses into Waterfall objects and forwards the
 * map to another dispatcher. Kind 5 merges waterfalls into MediatorState and reports task success.
 * Any other kind treats the value as an error, logs it with the zone id and asks the task to
 * retry.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.waterfall.Waterfall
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
            0 -> {
                val responses = value as Map<String, WaterfallResponse>
                // LinkedHashMap keeps the responses' iteration order, and its initial capacity is
                // set to their count.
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




            5 -> {
                val waterfallResponses = value as Map<String, Waterfall>
                Tlog.debug(
                    "Mediator", "Waterfall",
                    "Default waterfall was captured for all zones",
                    "ZoneCount" to waterfallResponses.size
                )
                // The state's own map is modified in place, so the merge is visible to every
                // holder of MediatorState.
                val currentWaterfalls = (primary as MediatorState).waterfalls
                for ((zone, response) in waterfallResponses) {
                    // Existing entries win: with zones A and B received and A already stored, only
                    // B is added.
                    if (!currentWaterfalls.containsKey(zone)) {
                        currentWaterfalls[zone] = response
                    }
                }
                (secondary as TaskCallback).success()
            }

            else -> {
                // Every kind other than 0 and 5 ends up here, and primary must then be the zone id
                // string.
                val error = value as Throwable
                val zoneId = primary as String
                Tlog.error("Mediator", "Waterfall", "Error trying to fetch zoneId waterfall", error, "zoneId" to zoneId)
                (secondary as TaskCallback).retry()
            }
        }
    }
}
