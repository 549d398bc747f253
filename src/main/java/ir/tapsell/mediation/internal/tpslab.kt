package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.sdk.tpslak
import kotlin.jvm.internal.Lambda

// Holds up to three captured values and runs the action selected by `$r8$classId`.
@Suppress("ClassName", "UNCHECKED_CAST")
class tpslab(
		@JvmField val tpsla: Any?,
		@JvmField val `$r8$classId`: Int,
		@JvmField val tpslb: Any?,
		@JvmField val tpslc: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

	override fun invoke(): Any? {
		return when (`$r8$classId`) {
			27 -> {
				// When no component is available, the given message is passed on and the request
				// is dropped. A null requester drops it the same way.
				val component = ir.tapsell.mediation.internal.tpsla.tpsla("Unable to request for banner ad.")
				if (component != null) {
					val bannerRequester = (component as tpslaz).tpslq.get() as tpsldu?
					if (bannerRequester != null) {
						val zoneId = tpsla as String
						val bannerSize = tpslb as BannerSize
						val listener = tpslc
						bannerRequester.tpsla(zoneId, tpsldp(bannerRequester, zoneId, bannerSize, listener, 0))
					}
				}
				Unit
			}
			28 -> {
				// When there is no component or no show courier, the show is dropped without
				// calling the listener.
				val component = ir.tapsell.mediation.internal.tpsla.tpsla("Unable to show interstitial ad.")
				if (component != null) {
					val courier = (component as tpslaz).showCourier()
					if (courier != null) {
						val zoneId = tpsla as String
						val activity = tpslb as Activity
						val listener = tpslc as ir.tapsell.sdk.tpslab.tpsla
						courier.tpsla(zoneId, tpsldp(courier, zoneId, activity, listener, 8))
					}
				}
				Unit
			}
			else -> {
				val component = ir.tapsell.mediation.internal.tpsla.tpsla("Unable to show rewarded ad.")
				if (component != null) {
					val courier = (component as tpslaz).showCourier()
					if (courier != null) {
						val zoneId = tpsla as String
						val activity = tpslb as Activity
						val listener = tpslc as tpslak
						courier.tpsla(zoneId, tpsldp(courier, zoneId, activity, listener, 9))
					}
				}
				Unit
			}
		}
	}
}
