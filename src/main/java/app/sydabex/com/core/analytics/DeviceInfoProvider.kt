/*
 * Reads the OS level, model, manufacturer, locale and installer from Build and the Context, and
 * returns a DeviceInfo whose version fields keep their defaults. Every lookup that could throw is
 * wrapped, so collect() does not fail on them.
 */
package app.sydabex.com.core.analytics

import android.content.Context
import android.os.Build

/**
 * Collects the non-sensitive device details used to enrich the backend analytics
 * ping. Deliberately collects NO IMEI / serial number / hardware ID — only OS
 * version, model, manufacturer, locale, and which app store (if any) installed
 * this app.
 */
class DeviceInfoProvider(private val context: Context) {

    fun collect(): DeviceInfo {
        // This is the numeric API level, not the release name.
        val osVersion = Build.VERSION.SDK_INT.toString()
        val deviceModel = Build.MODEL.orEmpty()
        val deviceManufacturer = Build.MANUFACTURER.orEmpty()
        // Takes the first locale in the configuration's priority list. Any failure gives an empty
        // string.
        val locale = runCatching { context.resources.configuration.locales[0].toString() }
            .getOrDefault("")

        val installSource = runCatching {
            // getInstallSourceInfo needs API 30 (R), so older devices use the deprecated
            // getInstallerPackageName.
            val installerPackage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager
                    .getInstallSourceInfo(context.packageName)
                    .installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(context.packageName)
            }
            // A null or blank installer name and any exception both become "unknown".
            installerPackage?.takeIf { it.isNotBlank() } ?: "unknown"
        }.getOrDefault("unknown")

        return DeviceInfo(
            osVersion = osVersion,
            deviceModel = deviceModel,
            deviceManufacturer = deviceManufacturer,
            locale = locale,
            installSource = installSource,
        )
    }
}
