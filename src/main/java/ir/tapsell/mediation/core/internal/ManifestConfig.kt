/*
 * Reads mediation settings from the application's manifest meta-data, loading the bundle once on
 * first use and sharing it between the lazy properties. The app key is checked on the first access
 * of appKey. A missing, blank or badly formed value logs a warning and throws TapsellException;
 * otherwise the key becomes an AppId or a SecretKey according to its format.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper

class ManifestConfig internal constructor(
    applicationInfoHelper: ApplicationInfoHelper,
) {
    private val manifestBundle = lazy {
        applicationInfoHelper.metaData
    }

    val appKey = lazy {
        val key =
            manifestBundle.value?.getString("ir.tapsell.mediation.APPLICATION_KEY")
                ?: run {
                    Tlog.warn(
                        "Tapsell",
                        "Unable to find mediation app key in application manifest"
                    )
                    throw TapsellException("Unable to find mediation app key in application manifest")
                }
        if (key.isBlank()) {
            Tlog.warn(
                "Tapsell",
                "Invalid mediation app key provided in application manifest",
            )
            throw TapsellException("Invalid mediation app key provided in application manifest")
        }
        // A UUID is an app id; a 70-letter key in a-t is the legacy format
        if (Regex("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}$").matches(
                key
            )
        ) {
            AppId(key)
        } else if (Regex("^[a-t]{70}$").matches(key)) {
            SecretKey(key)
        } else {
            Tlog.warn(
                "Tapsell",
                "Invalid mediation app key provided in application manifest",
            )
            throw TapsellException("Invalid mediation app key provided in application manifest")
        }
    }
    /**
     * Defaults to true when the key is absent or the manifest has no meta-data.
     */
    val autoInitEnabled = lazy { manifestBundle.value?.getBoolean("ir.tapsell.mediation.AUTO_INIT", true) ?: true }
}
