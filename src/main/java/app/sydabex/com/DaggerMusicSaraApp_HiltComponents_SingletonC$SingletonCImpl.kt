package app.sydabex.com

import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.ui.text.font.AndroidFontLoader

import app.sydabex.com.core.ads.AdsManager
import app.sydabex.com.core.analytics.AnalyticsRepository
import app.sydabex.com.core.analytics.DeviceInfoProvider
import app.sydabex.com.core.appearance.AppearanceStore
import app.sydabex.com.core.appearance.IntroLogoCache
import app.sydabex.com.core.auth.OtpSmsRetriever
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.data.DefaultBootstrapRepository
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.data.DefaultProfileEditRepository
import app.sydabex.com.core.data.DefaultUserProfileRepository
import app.sydabex.com.core.database.ApiCacheDao_Impl
import app.sydabex.com.core.database.AppDatabase
import app.sydabex.com.core.deeplink.DeepLinkBus
import app.sydabex.com.core.downloader.DefaultDownloadRepository
import app.sydabex.com.core.errors.ErrorReporter
import app.sydabex.com.core.media.AudioCache
import app.sydabex.com.core.media.MediaUrlResolver
import app.sydabex.com.core.network.ConnectivityMonitor
import app.sydabex.com.core.network.MusicSaraApi
import app.sydabex.com.core.network.OfflineCacheInterceptor
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.player.PlaybackSessionStore
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.policy.AccessPolicyRepository
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.recentlyplayed.DefaultRecentlyPlayedRepository
import app.sydabex.com.core.recommendation.DefaultRecommendationRepository
import app.sydabex.com.core.security.AppAttestation
import app.sydabex.com.core.security.AttestationInterceptor
import app.sydabex.com.core.text.AppTextStore
import app.sydabex.com.core.widget.NowPlayingWidgetProvider_GeneratedInjector
import app.sydabex.com.core.widget.NowPlayingWidgetUpdater
import app.sydabex.com.feature.blog.BlogRepository
import app.sydabex.com.ui.components.AdsEntryPoint

import coil.util._Bitmaps

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DelegateFactory
import dagger.internal.Provider
import dagger.internal.SingleCheck

import kotlinx.serialization.json.Json

import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * Root component. Every binding that takes a Context reads it from applicationContextModule.
 * Properties and init blocks run top to bottom, so each field is null until its own line has run.
 */
class `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`(
  val applicationContextModule: AndroidFontLoader,
) : MusicSaraApp_GeneratedInjector,
    NowPlayingWidgetProvider_GeneratedInjector,
    AdsEntryPoint,
    ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    GeneratedComponent {
  val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl` = this

  val provideDatabaseProvider: Provider<AppDatabase> = `Anchor$$ExternalSyntheticOutline0`.m(this, 1)

  val provideDownloadOkHttpClientProvider: Provider<OkHttpClient> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 2)

  val appPreferencesProvider: Provider<AppPreferences> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 5)

  val connectivityMonitorProvider: Provider<ConnectivityMonitor> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 7)

  val offlineCacheInterceptorProvider: Provider<OfflineCacheInterceptor> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 6)

  /**
   * Starts with no delegate. A get() before the init block below has assigned one fails, because
   * there is nothing to forward to.
   */
  val provideOkHttpClientProvider: DelegateFactory<OkHttpClient> = DelegateFactory()

  val provideJsonProvider: Provider<Json> = `Anchor$$ExternalSyntheticOutline0`.m(this, 10)

  val provideRetrofitProvider: Provider<Retrofit> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 13)

  val provideMusicSaraApiProvider: Provider<MusicSaraApi> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 12)

  val errorReporterProvider: Provider<ErrorReporter> = `Anchor$$ExternalSyntheticOutline0`.m(this, 11)

  val appAttestationProvider: Provider<AppAttestation> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 9)

  val attestationInterceptorProvider: Provider<AttestationInterceptor> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 8)

  // The OkHttp client binding is set up last because its dependencies point back at it.
  init {
    val provideOkHttpClientProvider = this.provideOkHttpClientProvider
    val provider = `Anchor$$ExternalSyntheticOutline0`.m(this, 4)
    // Assigning the delegate a second time throws, so this binding cannot be swapped once
    // construction has set it.
    if (provideOkHttpClientProvider.delegate != null) {
      throw IllegalStateException()
    }
    provideOkHttpClientProvider.delegate = provider
  }

  val mediaUrlResolverProvider: Provider<MediaUrlResolver> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 3)

  val noticeCenterProvider: Provider<NoticeCenter> = `Anchor$$ExternalSyntheticOutline0`.m(this, 14)

  /**
   * Left without an initializer here, and assigned exactly once in the init block below.
   */
  val audioDownloadWorker_AssistedFactoryProvider: Provider<Any>

  init {
    val switchingProvider = `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this,
        0)
    // SingleCheck keeps the first value it builds. Unlike DoubleCheck it takes no lock, so
    // concurrent first calls may each build one.
    val check = SingleCheck<Any>()
    // UNINITIALIZED marks that nothing has been built yet. The first get() calls the switching
    // provider with id 0 and stores the result.
    check.instance = SingleCheck.UNINITIALIZED
    check.provider = switchingProvider
    audioDownloadWorker_AssistedFactoryProvider = check
  }

  val defaultDownloadRepositoryProvider: Provider<DefaultDownloadRepository> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 17)

  val defaultMusicRepositoryProvider: Provider<DefaultMusicRepository> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 18)

  val introLogoCacheProvider: Provider<IntroLogoCache> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 22)

  val appearanceStoreProvider: Provider<AppearanceStore> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 21)

  val appTextStoreProvider: Provider<AppTextStore> = `Anchor$$ExternalSyntheticOutline0`.m(this, 23)

  val defaultBootstrapRepositoryProvider: Provider<DefaultBootstrapRepository> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 20)

  val accessPolicyRepositoryProvider: Provider<AccessPolicyRepository> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 19)

  val defaultRecentlyPlayedRepositoryProvider: Provider<DefaultRecentlyPlayedRepository> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 24)

  val defaultRecommendationRepositoryProvider: Provider<DefaultRecommendationRepository> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 25)

  val playbackSessionStoreProvider: Provider<PlaybackSessionStore> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 26)

  val adsManagerProvider: Provider<AdsManager> = `Anchor$$ExternalSyntheticOutline0`.m(this, 27)

  val audioCacheProvider: Provider<AudioCache> = `Anchor$$ExternalSyntheticOutline0`.m(this, 28)

  val providePlayerControllerProvider: Provider<PlayerController> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 16)

  val nowPlayingWidgetUpdaterProvider: Provider<NowPlayingWidgetUpdater> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 15)

  val deepLinkBusProvider: Provider<DeepLinkBus> = `Anchor$$ExternalSyntheticOutline0`.m(this, 29)

  val blogRepositoryProvider: Provider<BlogRepository> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 30)

  val deviceInfoProvider: Provider<DeviceInfoProvider> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 32)

  val analyticsRepositoryProvider: Provider<AnalyticsRepository> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 31)

  val defaultAuthRepositoryProvider: Provider<DefaultAuthRepository> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 33)

  val otpSmsRetrieverProvider: Provider<OtpSmsRetriever> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 34)

  val defaultProfileEditRepositoryProvider: Provider<DefaultProfileEditRepository> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 35)

  val defaultUserProfileRepositoryProvider: Provider<DefaultUserProfileRepository> =
      `Anchor$$ExternalSyntheticOutline0`.m(this, 36)

  /**
   * Not cached. Each call goes through provideDatabaseProvider and asks the database for its DAO
   * again. Callers are branch 6 of the singleton switching provider and ProfileViewModel.
   */
  fun apiCacheDao(): ApiCacheDao_Impl {
    val database: AppDatabase = provideDatabaseProvider.get()
    val dao: ApiCacheDao_Impl = database.apiCacheDao()
    _Bitmaps.checkNotNullFromProvides(dao)
    return dao
  }
}
