package ir.tapsell.mediation.sentry.internal

import android.content.Context
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoProvider
import ir.tapsell.mediation.core.utils.GoogleServicesHelper

/**
 * The helpers a sentry event is described with.
 */
class SentryCollectorFactory(
    val config: SentryConfig,
    val applicationInfoHelper: ApplicationInfoHelper,
    val deviceInfoProvider: DeviceInfoProvider,
    val deviceInfoCollector: DeviceInfoCollector,
    val googleServicesHelper: GoogleServicesHelper,
    val deviceIdentifiers: DeviceIdHelper,
    val application: Context,
)
