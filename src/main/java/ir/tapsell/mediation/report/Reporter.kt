package ir.tapsell.mediation.report

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.internal.DeviceTimeProvider

/**
 * Where an ad's reports go, with the config and device time they are stamped with.
 */
interface Reporter {
    val config: CoreConfig
    val timeProvider: DeviceTimeProvider

    fun report(report: Report)
}
