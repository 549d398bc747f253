/*
 * Holds the context, the lifecycle and the shared attempts counter that WorkManagerInitLambda
 * reads and updates between retries.
 */
package ir.tapsell.mediation.core.internal

import android.content.Context

import ir.tapsell.mediation.core.utils.common.millis

internal class WorkManagerInitializer(internal val coreLifecycle: CoreLifecycle, internal val context: Context) {
	internal companion object {
    internal val RETRY_DELAY = millis(1_000)
	}

  var attempts = 0
}
