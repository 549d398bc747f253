package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.Time

/** Runs [task] on the SDK's background executor. */
fun cpuExecutor(task: () -> Any?) = TapsellUtils.cpuExecutor(task)

/** Runs [task] on the SDK's background executor once [delay] has passed. */
fun cpuExecutor(delay: Time, task: () -> Any?) = TapsellUtils.cpuExecutor(delay, task)

/** Runs [task] on the main thread. */
fun uiExecutor(task: () -> Any?) = TapsellUtils.uiExecutor(task)
