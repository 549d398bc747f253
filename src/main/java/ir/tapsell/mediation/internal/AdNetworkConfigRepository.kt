/*
 * Builds a MediationApi client from the configured base URL and turns server waterfall entries
 * into typed ad configs. fetchConfigs moves the fetch onto the IO dispatcher. toAdNetworkConfigs
 * works synchronously on a list already received: it resolves each entry's network name against
 * AdNetwork.Name, then copies the fields into the matching AdNetworkAdConfig subtype. The
 * connection type provider and application info helper are exposed as properties but not used by
 * the code here.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Turns raw waterfall configs from the server into typed ad configs, and fetches the enabled ad
 * networks (AdNetworkConfigFetcher).
 */
internal class AdNetworkConfigRepository(
    val connectionTypeProvider: ConnectionTypeProvider,
    val applicationInfoHelper: ApplicationInfoHelper,
    tapsellConfig: CoreConfig,
    moshi: TapsellMoshi,
    generator: ServiceGenerator
) {
    /**
     * Created once at construction. The base URL comes from the "apiBaseUrl" config key, with a
     * built-in default when the key is missing, and the generated service is cast to MediationApi.
     */
    val apiService: MediationApi =
        generator.createService(
            tapsellConfig.getString("apiBaseUrl", "https://sdk.adservice.example/"), MediationApi::class.java,
            moshi
        ) as MediationApi

    /**
     * Runs fetchAdNetworkConfigs on Dispatchers.IO and returns its result, so a caller on the main
     * thread suspends instead of blocking.
     */
    suspend fun fetchConfigs() = withContext(Dispatchers.IO) {
        fetchAdNetworkConfigs()
    }

    /**
     * The output keeps the input's order and length, duplicates included; an empty input gives an
     * empty list.
     */
    fun toAdNetworkConfigs(configs: List<RawAdNetworkAdConfig>): ArrayList<AdNetworkAdConfig> {
        val adNetworkAdConfigs = ArrayList<AdNetworkAdConfig>(configs.size)
        for (config in configs) {
            val name = config.adNetwork
            // The name must equal a constant exactly, letter case included. A name with no match
            // becomes Unknown and is logged as a warning, and its entry is still kept rather than
            // dropped.
            val networkName: AdNetwork.Name =
                AdNetwork.Name.values().find { it.name == name }
                    ?: AdNetwork.Name.Unknown.also {
                        Tlog.warn(
                            "Mediator",
                            "Unknown adNetwork name was received in waterfall",
                            "Name" to config.adNetwork
                        )
                    }
            // The when has no else branch, so it must cover every raw subtype; a new raw kind will
            // not compile until it gets a branch here. Only Native carries the extra
            // nativeVideoOnly flag.
            val adNetworkAdConfig = when (config) {
                is RawAdNetworkAdConfig.Rewarded -> AdNetworkAdConfig.Rewarded(
                    networkName,
                    config.zoneId,
                    config.gapTime,
                    config.timeout,
                    config.options,
                )
                is RawAdNetworkAdConfig.Interstitial -> AdNetworkAdConfig.Interstitial(
                    networkName,
                    config.zoneId,
                    config.gapTime,
                    config.timeout,
                    config.options,
                )
                is RawAdNetworkAdConfig.AppOpen -> AdNetworkAdConfig.AppOpen(
                    networkName,
                    config.zoneId,
                    config.gapTime,
                    config.timeout,
                    config.options
                )
                is RawAdNetworkAdConfig.Native -> AdNetworkAdConfig.Native(
                    networkName,
                    config.zoneId,
                    config.gapTime,
                    config.timeout,
                    config.nativeVideoOnly,
                    config.options
                )
                is RawAdNetworkAdConfig.Banner -> AdNetworkAdConfig.Banner(
                    networkName,
                    config.zoneId,
                    config.gapTime,
                    config.timeout,
                    config.options
                )
                is RawAdNetworkAdConfig.PreRoll -> AdNetworkAdConfig.PreRoll(
                    networkName,
                    config.zoneId,
                    config.gapTime,
                    config.timeout,
                    config.options,
                )
            }
            adNetworkAdConfigs.add(adNetworkAdConfig)
        }
        return adNetworkAdConfigs
    }
}
