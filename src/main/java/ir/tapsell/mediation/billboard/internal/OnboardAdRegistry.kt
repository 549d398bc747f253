package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.internal.LambdaDispatcher

internal class OnboardAdRegistry(val adStateNotifier: AdStateNotifier) {
    val callbacks: LinkedHashMap<String, LambdaDispatcher> = LinkedHashMap()
}
