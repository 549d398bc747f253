/*
 * Reads the device's ANDROID_ID once, when the helper is built, and keeps it. It may be null.
 */
package ir.tapsell.mediation.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

class DeviceIdHelper(private val context: Context) {

    @SuppressLint("HardwareIds")
    val androidId: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
