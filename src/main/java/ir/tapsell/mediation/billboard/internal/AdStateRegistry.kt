package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

/**
 * Holds, by ad id, what a press of the device's back button runs while that ad is shown.
 */
internal class AdStateRegistry(val adStateNotifier: AdStateNotifier) {

    val subscriptions: MutableMap<String, MutableList<() -> Unit>> = mutableMapOf()

}
