package ir.tapsell.mediation.internal

import android.content.Context
import android.telephony.TelephonyManager

/**
 * Holds the context and the telephony service, looked up on first access and then reused; a missing
 * service gives null.
 */
class LazyContextHolder(@JvmField val context: Context) {

    @JvmField
    val componentLazy = lazy { context.applicationContext.getSystemService("phone") as? TelephonyManager }
}
