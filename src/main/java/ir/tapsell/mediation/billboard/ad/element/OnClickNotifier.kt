/*
 * Pairs an ElementRegistry with an AdStateNotifier and declares no behavior of its own.
 */
package ir.tapsell.mediation.billboard.ad.element

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

internal class OnClickNotifier(
    val elementStateNotifier: ElementRegistry,
    val adStateNotifier: AdStateNotifier
) {
}
