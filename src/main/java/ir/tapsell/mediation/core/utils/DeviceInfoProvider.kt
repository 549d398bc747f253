/*
 * Builds the device and app description sent to the SDK's servers. It combines the build constants
 * with the screen values, the app version and the Google services values. Each read of deviceInfo
 * builds a new model from the current values. The Android id and advertising id are included only
 * when user consent is approved.
 */
package ir.tapsell.mediation.core.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.telephony.TelephonyManager
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.platform
import ir.tapsell.mediation.core.network.model.DeviceInfoModel
import java.util.Locale

/**
 * Gathers the device description the SDK's servers receive. The device's ids are included only
 * with the user's consent.
 */
class DeviceInfoProvider(
    private val deviceInfoHelper: DeviceInfoHelper,
    private val deviceIdHelper: DeviceIdHelper,
    private val applicationInfoHelper: ApplicationInfoHelper,
    private val googleServicesHelper: GoogleServicesHelper,
    val context: Context,
) {
    /**
     * The cast is nullable, so this is null when the device gives no telephony service.
     */
    val telephonyManager: TelephonyManager?
        get() = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    val screenDensity: Int get() = deviceInfoHelper.screenDensity

    val deviceInfo: DeviceInfoModel
        get() {
            // Consent is read once, so both ids in one model follow the same answer.
            val consent = PrivacySettingsProvider.isUserConsentApproved
            // These values stay null until GoogleServicesHelper has fetched them, so early models
            // have null ad and app-set fields.
            val advertisingInfo = googleServicesHelper.advertisingInfo
            val appSetInfo = googleServicesHelper.applicationSetInfo
            val screenSize = deviceInfoHelper.screenSize
            // limitAdTrackingEnabled is sent whatever the consent. The attribution, Amazon, IMEI
            // and adjust fields are always null. screenLayoutSize keeps only the size bits of
            // screenLayout; for example, a large screen gives SCREENLAYOUT_SIZE_LARGE, which is 3.
            // cpuAbi is the first ABI in Build.SUPPORTED_ABIS, the device's preferred one.
            return DeviceInfoModel(
                deviceOs = "Android",
                deviceOsVersion = Build.VERSION.SDK_INT,
                developmentPlatform = platform.name,
                androidId = if (consent) deviceIdHelper.androidId else null,
                appSetId = appSetInfo?.id,
                appSetScope = appSetInfo?.scope,
                appVersionCode = applicationInfoHelper.getApplicationVersionCode(),
                appVersionName = applicationInfoHelper.getApplicationVersion(),
                packageName = context.packageName,
                deviceBrand = Build.BRAND,
                deviceModel = Build.MODEL,
                deviceLanguage = Locale.getDefault().language,
                advertisingId = if (consent) advertisingInfo?.id else null,
                limitAdTrackingEnabled = advertisingInfo?.limitAdTrackingEnabled,
                deviceManufacturer = Build.MANUFACTURER,
                deviceBoard = Build.BOARD,
                deviceProduct = Build.PRODUCT,
                deviceDesignName = Build.DEVICE,
                deviceDisplayName = Build.DISPLAY,
                screenLayoutSize = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK,
                screenWidth = screenSize.x,
                screenHeight = screenSize.y,
                screenDensity = deviceInfoHelper.screenDensity,
                faceBookAttributionId = null,
                amazonFireAdvertisingId = null,
                amazonFireLimitAdTracking = null,
                bootloaderVersion = Build.BOOTLOADER,
                cpuAbi = Build.SUPPORTED_ABIS.firstOrNull(),
                imei = null,
                adjustId = null,
                gmsVersion = googleServicesHelper.mobileServiceInfo?.version,
            )
        }
}
