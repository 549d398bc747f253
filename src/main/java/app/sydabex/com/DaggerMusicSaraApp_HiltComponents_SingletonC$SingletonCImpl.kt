/*
 * App-wide component. It holds the application context module and one provider field per singleton
 * binding; each field is a switching provider with a fixed id, wrapped so its object is built on
 * first get() and reused afterwards. No get() runs while the fields are being set, and the
 * switching provider reads fields only inside get(), so field order matters little; the one
 * ordered step is the OkHttp delegate set in init. Other components reach these fields through the
 * singletonCImpl reference they receive, and the worker factory and the ads entry point are served
 * from here too.
 */
package app.sydabex.com

import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.ListenableWorker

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
import app.sydabex.com.core.downloader.AudioDownloadWorker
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

import com.google.common.collect.ImmutableMap

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck

import kotlinx.serialization.json.Json

import okhttp3.OkHttpClient

import retrofit2.Retrofit

class `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`(
  val applicationContextModule: ApplicationContextModule,
) : MusicSaraApp_GeneratedInjector,
    NowPlayingWidgetProvider_GeneratedInjector,
    AdsEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    GeneratedComponent {
  /**
   * Alias of this that is passed to the builders below.
   */
  val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl` = this

  /** A singleton binding: the switching provider's branch [id], built once and then kept. */
  private fun <T : Any> scopedProvider(id: Int): Provider<T> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<T>(this, id))

  /**
   * The only database instance; ids 17 and 24, apiCacheDao() and the worker factory all read it.
   */
  val provideDatabaseProvider: Provider<AppDatabase> = scopedProvider(1)

  /**
   * Plain client (id 2), kept apart from the main client of id 4.
   */
  val provideDownloadOkHttpClientProvider: Provider<OkHttpClient> =
      scopedProvider(2)

  val appPreferencesProvider: Provider<AppPreferences> =
      scopedProvider(5)

  val connectivityMonitorProvider: Provider<ConnectivityMonitor> =
      scopedProvider(7)

  val offlineCacheInterceptorProvider: Provider<OfflineCacheInterceptor> =
      scopedProvider(6)

  /**
   * Placeholder filled in by the init block; get() before setDelegate throws
   * IllegalStateException, and so does a second setDelegate.
   */
  val provideOkHttpClientProvider: DelegateFactory<OkHttpClient> = DelegateFactory()

  /**
   * Shared Json (id 10), used by Retrofit, attestation, the resolver and the appearance and text
   * stores.
   */
  val provideJsonProvider: Provider<Json> = scopedProvider(10)

  val provideRetrofitProvider: Provider<Retrofit> =
      scopedProvider(13)

  /**
   * Single API proxy (id 12); most repositories and the error reporter call through it.
   */
  val provideMusicSaraApiProvider: Provider<MusicSaraApi> =
      scopedProvider(12)

  /**
   * Error reporter (id 11); it reaches the API lazily, so building it does not build Retrofit.
   */
  val errorReporterProvider: Provider<ErrorReporter> = scopedProvider(11)

  /**
   * App attestation (id 9) holds only a lazy reference to the client.
   */
  val appAttestationProvider: Provider<AppAttestation> =
      scopedProvider(9)

  val attestationInterceptorProvider: Provider<AttestationInterceptor> =
      scopedProvider(8)

  // The OkHttp client binding is set up last because its dependencies point back at it.
  init {
    // Runs after the fields above and before the ones below, since Kotlin runs initializers in
    // source order; it must finish before anything calls get() on the client.
    DelegateFactory.setDelegate(provideOkHttpClientProvider,
        scopedProvider(4))
  }

  /**
   * Media URL resolver (id 3), shared by the worker, the player, the audio cache, the access
   * policy and VideoPlayerViewModel.
   */
  val mediaUrlResolverProvider: Provider<MediaUrlResolver> =
      scopedProvider(3)

  val noticeCenterProvider: Provider<NoticeCenter> = scopedProvider(14)

  /**
   * SingleCheck keeps the first value it builds. Unlike DoubleCheck it takes no lock, so
   * concurrent first calls may each build one. The first get() calls the switching provider with
   * id 0 and stores the result.
   */
  val audioDownloadWorker_AssistedFactoryProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> =
      SingleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 0))

  /**
   * Download repository (id 17), which gets its DAO from the same database as the worker.
   */
  val defaultDownloadRepositoryProvider: Provider<DefaultDownloadRepository> =
      scopedProvider(17)

  val defaultMusicRepositoryProvider: Provider<DefaultMusicRepository> =
      scopedProvider(18)

  val introLogoCacheProvider: Provider<IntroLogoCache> =
      scopedProvider(22)

  val appearanceStoreProvider: Provider<AppearanceStore> =
      scopedProvider(21)

  val appTextStoreProvider: Provider<AppTextStore> = scopedProvider(23)

  val defaultBootstrapRepositoryProvider: Provider<DefaultBootstrapRepository> =
      scopedProvider(20)

  /**
   * Access policy (id 19) feeds the player, the ads manager and several ViewModels; its first
   * get() builds bootstrap and the appearance and text stores.
   */
  val accessPolicyRepositoryProvider: Provider<AccessPolicyRepository> =
      scopedProvider(19)

  val defaultRecentlyPlayedRepositoryProvider: Provider<DefaultRecentlyPlayedRepository> =
      scopedProvider(24)

  val defaultRecommendationRepositoryProvider: Provider<DefaultRecommendationRepository> =
      scopedProvider(25)

  val playbackSessionStoreProvider: Provider<PlaybackSessionStore> =
      scopedProvider(26)

  val adsManagerProvider: Provider<AdsManager> = scopedProvider(27)

  val audioCacheProvider: Provider<AudioCache> = scopedProvider(28)

  /**
   * Player controller (id 16); the widget updater receives this provider rather than the
   * controller.
   */
  val providePlayerControllerProvider: Provider<PlayerController> =
      scopedProvider(16)

  val nowPlayingWidgetUpdaterProvider: Provider<NowPlayingWidgetUpdater> =
      scopedProvider(15)

  /**
   * Deep link bus (id 29); in the code here only NavigationPlayerViewModel receives it.
   */
  val deepLinkBusProvider: Provider<DeepLinkBus> = scopedProvider(29)

  val blogRepositoryProvider: Provider<BlogRepository> =
      scopedProvider(30)

  val deviceInfoProvider: Provider<DeviceInfoProvider> =
      scopedProvider(32)

  val analyticsRepositoryProvider: Provider<AnalyticsRepository> =
      scopedProvider(31)

  val defaultAuthRepositoryProvider: Provider<DefaultAuthRepository> =
      scopedProvider(33)

  val otpSmsRetrieverProvider: Provider<OtpSmsRetriever> =
      scopedProvider(34)

  val defaultProfileEditRepositoryProvider: Provider<DefaultProfileEditRepository> =
      scopedProvider(35)

  val defaultUserProfileRepositoryProvider: Provider<DefaultUserProfileRepository> =
      scopedProvider(36)

  /**
   * Not cached here: each call gets the DAO from the single database and checks it for null. The
   * offline cache interceptor and ProfileViewModel call this method.
   */
  fun apiCacheDao(): ApiCacheDao_Impl {
    val database: AppDatabase = provideDatabaseProvider.get()
    val dao: ApiCacheDao_Impl = database.apiCacheDao()
    Preconditions.checkNotNullFromProvides(dao)
    return dao
  }

  /** WorkManager's factory, which builds each worker of the app through its assisted factory. */
  fun hiltWorkerFactory(): HiltWorkerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
      ImmutableMap.of<String, javax.inject.Provider<WorkerAssistedFactory<out ListenableWorker>>>(
          AudioDownloadWorker::class.java.name, audioDownloadWorker_AssistedFactoryProvider))

  /**
   * A new retained-component builder on each call, carrying this component.
   */
  override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCBuilder`(singletonCImpl)

  /**
   * A new service-component builder on each call, carrying this component.
   */
  override fun serviceComponentBuilder(): ServiceComponentBuilder =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ServiceCBuilder`(singletonCImpl)

  /**
   * Entry point for code outside injection; returns the single AdsManager of id 27, and the first
   * call also builds the access policy chain behind it.
   */
  override fun adsManager(): AdsManager = adsManagerProvider.get()
}
