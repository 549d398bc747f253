/*
 * Holds a mutable foreground flag that stays false until something sets it.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier

internal class LifecycleFlag(val appLifecycleListener: AppLifecycleNotifier) {
    var foreground = false
}
