/*
 * Registers polymorphic JSON adapters on a Moshi builder. Each RuntimeJsonAdapterFactory reads a
 * label field (jsonType, adType, state or type) and selects the subtype registered for that label.
 * Singletons are registered as instances with the label first, and classes with the label second.
 * Only AdOptions has a default for unrecognised labels. The factories have effect only on a Moshi
 * built after this runs.
 */
package ir.tapsell.mediation.internal

import com.squareup.moshi.Moshi
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.UnknownAdOptions
import ir.tapsell.mediation.core.utils.common.RuntimeJsonAdapterFactory
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report

internal object MoshiAdapterRegistrar : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        // Five AdOptions subtypes are registered as objects, AppOpen through its INSTANCE field;
        // Native alone is registered by class.
        val adOptionsFactory = RuntimeJsonAdapterFactory.of(AdOptions::class.java, "jsonType")
        adOptionsFactory.registerSubtype("REWARDED", AdOptions.Rewarded)
        adOptionsFactory.registerSubtype("INTERSTITIAL", AdOptions.Interstitial)
        adOptionsFactory.registerSubtype("APP_OPEN", AdOptions.AppOpen.INSTANCE)
        adOptionsFactory.registerSubtype("BANNER", AdOptions.Banner)
        adOptionsFactory.registerSubtype(AdOptions.Native::class.java, "NATIVE")
        adOptionsFactory.registerSubtype("PRE_ROLL", AdOptions.PreRoll)
        // Unrecognised labels fall back to this object, which must not already be registered
        if (adOptionsFactory.labelToObject.containsValue(UnknownAdOptions)) {
            throw IllegalArgumentException("Subtypes and labels must be unique.")
        }
        adOptionsFactory.defaultObject = UnknownAdOptions
        builder.add(adOptionsFactory)

        // Uses the same six labels as AdOptions, but every subtype is registered by class, and no
        // default is set.
        val adNetworkAdOptionsFactory = RuntimeJsonAdapterFactory.of(AdNetworkAdConfig::class.java, "jsonType")
        adNetworkAdOptionsFactory.registerSubtype(AdNetworkAdConfig.Rewarded::class.java, "REWARDED")
        adNetworkAdOptionsFactory.registerSubtype(AdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
        adNetworkAdOptionsFactory.registerSubtype(AdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
        adNetworkAdOptionsFactory.registerSubtype(AdNetworkAdConfig.Banner::class.java, "BANNER")
        adNetworkAdOptionsFactory.registerSubtype(AdNetworkAdConfig.Native::class.java, "NATIVE")
        adNetworkAdOptionsFactory.registerSubtype(AdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
        builder.add(adNetworkAdOptionsFactory)

        // The raw config hierarchy mirrors AdNetworkAdConfig label for label, under the same
        // jsonType field.
        val rawAdNetworkAdOptionsFactory = RuntimeJsonAdapterFactory.of(RawAdNetworkAdConfig::class.java, "jsonType")
        rawAdNetworkAdOptionsFactory.registerSubtype(RawAdNetworkAdConfig.Rewarded::class.java, "REWARDED")
        rawAdNetworkAdOptionsFactory.registerSubtype(RawAdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
        rawAdNetworkAdOptionsFactory.registerSubtype(RawAdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
        rawAdNetworkAdOptionsFactory.registerSubtype(RawAdNetworkAdConfig.Banner::class.java, "BANNER")
        rawAdNetworkAdOptionsFactory.registerSubtype(RawAdNetworkAdConfig.Native::class.java, "NATIVE")
        rawAdNetworkAdOptionsFactory.registerSubtype(RawAdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
        builder.add(rawAdNetworkAdOptionsFactory)

        // Waterfall responses are keyed on adType, and only five labels are registered here, with
        // no APP_OPEN entry, unlike the three jsonType factories above.
        val responseFactory = RuntimeJsonAdapterFactory.of(WaterfallResponse::class.java, "adType")
        responseFactory.registerSubtype(WaterfallResponse.Rewarded::class.java, "REWARDED")
        responseFactory.registerSubtype(WaterfallResponse.Interstitial::class.java, "INTERSTITIAL")
        responseFactory.registerSubtype(WaterfallResponse.Banner::class.java, "BANNER")
        responseFactory.registerSubtype(WaterfallResponse.Native::class.java, "NATIVE")
        responseFactory.registerSubtype(WaterfallResponse.PreRoll::class.java, "PRE_ROLL")
        builder.add(responseFactory)

        // Impression reports carry a second label, state, that picks one of six impression
        // subtypes.
        val impressionReportFactory = RuntimeJsonAdapterFactory.of(Report.Impression::class.java, "state")
        impressionReportFactory.registerSubtype(Report.Impression.Initial::class.java, "INITIAL")
        impressionReportFactory.registerSubtype(Report.Impression.Verified::class.java, "VERIFIED")
        impressionReportFactory.registerSubtype(Report.Impression.Failed::class.java, "FAILED")
        impressionReportFactory.registerSubtype(Report.Impression.Closed::class.java, "CLOSED")
        impressionReportFactory.registerSubtype(Report.Impression.Clicked::class.java, "CLICKED")
        impressionReportFactory.registerSubtype(Report.Impression.Rewarded::class.java, "REWARDED")
        builder.add(impressionReportFactory)

        // IMPRESSION maps to Report.Impression, which has its own state-keyed factory above, so an
        // impression report's subtype is chosen by type first and then by state, for example
        // IMPRESSION then CLICKED.
        val reportFactory = RuntimeJsonAdapterFactory.of(Report::class.java, "type")
        reportFactory.registerSubtype(Report.Fill::class.java, "FILL")
        reportFactory.registerSubtype(Report.Refill::class.java, "REFILL")
        reportFactory.registerSubtype(Report.Impression::class.java, "IMPRESSION")
        reportFactory.registerSubtype(Report.Revenue::class.java, "REVENUE")
        builder.add(reportFactory)
    }
}
