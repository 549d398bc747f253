package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

/**
 * Holds subscription objects keyed by string beside the shared notifier.
 */
internal class AdStateRegistry(val adStateNotifier: AdStateNotifier) {

    val subscriptions: MutableMap<String, Any> = mutableMapOf()

}
