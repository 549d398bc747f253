/*
 * Holds per-ad callbacks in insertion order; putting an existing id again replaces its callback.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

internal class OnboardAdRegistry(val adStateNotifier: AdStateNotifier) {
    val callbacks: LinkedHashMap<String, () -> Unit> = LinkedHashMap()
}
