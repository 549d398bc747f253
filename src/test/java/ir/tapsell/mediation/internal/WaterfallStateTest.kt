/*
 * Checks the mediator's waterfall bookkeeping. It covers when a WaterfallState counts as finished,
 * how RequestRegistry turns a waterfall into a request result, and how AdapterRegistry2 reports a
 * network's adapter status. The waterfall helper gives each status to a network in the order of
 * AdNetwork.Name.values(), so the first status belongs to the first enum constant.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.millis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WaterfallStateTest {

    /**
     * No more statuses can be passed than there are AdNetwork.Name constants, or values()[index]
     * goes out of range.
     */
    private fun waterfall(vararg states: AdNetworkStatus) = WaterfallState(
        ArrayList(states.mapIndexed { index, status ->
            AdNetworkState(AdNetwork.Name.values()[index]).also { it.state = status }
        })
    )

    @Test
    fun aWaterfallFinishesOnlyWhenNoNetworkIsPendingOrStillUnasked() {
        // A pending response keeps the waterfall open.
        assertFalse(waterfall(FailedResponse("x", millis(1)), PendingResponse(millis(0))).isFinished())
        // A network still waiting its turn keeps an unfilled waterfall open...
        assertFalse(waterfall(FailedResponse("x", millis(1)), NoFillResponse).isFinished())
        // Once every network has failed, nothing is left to wait for.
        assertTrue(waterfall(FailedResponse("x", millis(1)), FailedResponse("y", millis(2))).isFinished())
        // ...but not once a fill has started.
        assertTrue(waterfall(FilledResponse(millis(1)), NoFillResponse).also { it.fillStarted = true }.isFinished())
    }

    @Test
    fun anUnfilledResultSumsTheLatenciesAndNamesEachFailure() {
        // AdNetworkOrder.history is global, so it is set to a known list here and cleared again at
        // the end.
        AdNetworkOrder.history.clear()
        AdNetworkOrder.history.addAll(listOf(AdNetwork.Name.Tapsell, AdNetwork.Name.Legacy))
        val info = RequestStaticInfo("r1", "zone", AdType.BANNER, "w1", ConnectionType.Wifi, "config")
        val result = RequestRegistry().createResult(
            "r1", info, waterfall(FailedResponse("no fill", millis(120)), NoFillResponse),
        )
        // Only the failed network's 120 ms counts toward responseLatency. The NoFillResponse entry
        // adds nothing and is reported UNREACHED.
        assertFalse(result.filled)
        assertEquals(millis(120), result.responseLatency)
        assertEquals(listOf(AdNetworkFillStatus.FAILED, AdNetworkFillStatus.UNREACHED), result.waterfallResult.map { it.status })
        // Only the failure carries a message, so the errors map has that one entry, keyed by
        // network name.
        assertEquals(mapOf("Tapsell" to "no fill"), result.adNetworkErrors)
        AdNetworkOrder.history.clear()
    }

    @Test
    fun anAdapterIsAvailableOnlyForItsOwnTypeAndOtherwiseTheReasonIsGiven() {
        // enabledAdNetworks, adaptersByName and initErrors are set directly, and statusOf answers
        // from them.
        val registry = AdapterRegistry2(MediatorLifecycle())
        registry.enabledAdNetworks = listOf(AdNetwork.Name.Legacy)
        val adapter = object : ir.tapsell.mediation.adnetwork.adapter.Adapter {
            override fun requestNewAd(
                request: ir.tapsell.mediation.ad.request.AdapterRequest,
                listener: ir.tapsell.mediation.ad.request.AdNetworkRequestListener,
            ) = Unit

            override fun getType() = AdType.BANNER
        }
        registry.adaptersByName[AdNetwork.Name.Tapsell] = listOf(adapter)
        registry.initErrors[AdNetwork.Name.Unknown] = "boom"

        // Tapsell is not in enabledAdNetworks, yet it reports available because it has an adapter
        // of the asked type.
        assertEquals(adapter, (registry.statusOf(AdNetwork.Name.Tapsell, AdType.BANNER) as AvailableStatus).adapter)
        // Asking for a type the adapter does not serve gives UNSUPPORTED_AD_TYPE.
        assertEquals(AdapterError.UNSUPPORTED_AD_TYPE, registry.statusOf(AdNetwork.Name.Tapsell, AdType.NATIVE))
        // A recorded init error becomes a status whose reason embeds the stored message.
        assertEquals("Adapter initialization has failed with message: boom", registry.statusOf(AdNetwork.Name.Unknown, AdType.BANNER).reason)
        // Legacy is enabled but has no adapter entry, so it reports ADAPTER_NOT_INSTANTIATED.
        assertEquals(AdapterError.ADAPTER_NOT_INSTANTIATED, registry.statusOf(AdNetwork.Name.Legacy, AdType.BANNER))
    }
}
