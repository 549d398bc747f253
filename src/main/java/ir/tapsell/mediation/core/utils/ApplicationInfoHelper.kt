/*
 * Answers questions about the host app, and about other packages, through PackageManager. Failed
 * lookups give null, not an exception.
 */
package ir.tapsell.mediation.core.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

/**
 * Reads the host app's package information.
 */
class ApplicationInfoHelper(val context: Context) {

    /** The app's manifest meta-data, or null when it has none. */
    val metaData: Bundle?
        get() = try {
            // A missing package gives null, and so does a package whose manifest declares no
            // meta-data.
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    /** The installed package of that name, or null when it is not installed. */
    fun getPackageInfo(packageName: String): PackageInfo? = try {
        context.packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    fun getInstallerPackageName(packageName: String): String? = try {
        // From API 30 the installer is read through getInstallSourceInfo, and on older versions
        // through the older getInstallerPackageName call.
        if (Build.VERSION.SDK_INT >= 30) {
            context.packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            context.packageManager.getInstallerPackageName(packageName)
        }
    } catch (e: Exception) {
        // Any failure, not only an unknown package, gives null.
        null
    }

    /**
     * Compares against the Play Store's package name, so an unknown or null installer gives false.
     */
    fun isAppInstalledFromGooglePlay(): Boolean =
        getInstallerPackageName(context.packageName) == "com.android.vending"

    fun getApplicationVersion(): String? = getPackageInfo(context.packageName)?.versionName

    fun getApplicationVersionCode(): Long? = getPackageInfo(context.packageName)?.let {
        // longVersionCode exists from API 28, so older devices widen the int versionCode to Long.
        if (Build.VERSION.SDK_INT >= 28) it.longVersionCode else it.versionCode.toLong()
    }

    fun getApplicationMinSDKVersion(): Int = context.applicationInfo.minSdkVersion

    fun getApplicationTargetSDKVersion(): Int = context.applicationInfo.targetSdkVersion
}
