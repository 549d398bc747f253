/*
 * Builds each app-wide binding on demand: get() switches on the id fixed at construction, creates
 * that object and fetches its dependencies through the singleton component's provider fields. The
 * component wraps ids 1 to 36 in DoubleCheck and id 0 in SingleCheck, so a branch normally runs
 * once and later requests reuse its result. Dependencies are read from those fields only inside
 * get(), so a branch can depend on any other id, higher or lower. Two loops through the main
 * OkHttp client are cut with DoubleCheck.lazy, which defers the lookup until first use.
 */
package app.sydabex.com

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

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
import app.sydabex.com.core.database.AppDatabaseKt
import app.sydabex.com.core.database.DownloadedTrackDao
import app.sydabex.com.core.database.RecentlyPlayedDao_Impl
import app.sydabex.com.core.deeplink.DeepLinkBus
import app.sydabex.com.core.downloader.DefaultDownloadRepository
import app.sydabex.com.core.errors.ErrorReporter
import app.sydabex.com.core.media.AudioCache
import app.sydabex.com.core.media.MediaUrlResolver
import app.sydabex.com.core.network.ConnectivityMonitor
import app.sydabex.com.core.network.MusicSaraApi
import app.sydabex.com.core.network.ApiServer
import app.sydabex.com.core.network.AuthHeaderInterceptor
import app.sydabex.com.core.network.ErrorReportingInterceptor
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
import app.sydabex.com.core.widget.NowPlayingWidgetUpdater
import app.sydabex.com.feature.blog.BlogRepository

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import dagger.Lazy
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider

import java.util.concurrent.TimeUnit

import kotlinx.serialization.json.Json

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

/**
 * T is chosen by the singleton field that stores this provider; nothing here checks T against the
 * id.
 */
class `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<T : Any>(
    val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`,

    val id: Int
) : Provider<T> {
  /**
   * The result is cast to T without a check, so an id stored in a field of the wrong type fails
   * only later, with ClassCastException where the value is used as its declared type.
   */
  override fun `get`(): T {
    return when (id) {
      // Id 0 returns a new assisted factory that holds this provider; the factory reaches the
      // graph through singletonCImpl when WorkManager asks it for a worker.
      0 -> `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$1`(this)

      1 -> {
        val context: Context = singletonCImpl.applicationContextModule.context
        // checkNotNullFromProvides throws NullPointerException on null; every branch that reads
        // the context repeats this check.
        Preconditions.checkNotNullFromProvides(context)
        // One database file serves the whole app; the download, recently played and API cache DAOs
        // all come from this instance.
        val builder: RoomDatabase.Builder<AppDatabase> =
            Room.databaseBuilder(context, AppDatabase::class.java, "musicsara.db")
        // Room chains these migrations to reach the current schema. For example, if the schema
        // version is 5, a version 2 file goes 2→3, 3→4, 4→5. If there is no path from the file's
        // version, Room throws instead of opening it.
        builder.addMigrations(AppDatabaseKt.Migration1To2, AppDatabaseKt.Migration2To3, AppDatabaseKt.Migration3To4,
            AppDatabaseKt.Migration4To5)
        // build() returns the database object; Room opens the file and runs any migrations on
        // first access, not here.
        builder.build()
      }

      // Plain client for the download worker and the intro logo cache. It has no interceptors, so
      // its requests get none of the headers, attestation or offline caching that id 4 adds.
      2 -> {
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        // Connect timeout 30 s, read timeout 60 s; the write timeout stays at OkHttp's default.
        val client: OkHttpClient = builder.connectTimeout(30L, unit).readTimeout(60L, unit)
            .retryOnConnectionFailure(true).build()
        Preconditions.checkNotNullFromProvides(client)
        client
      }

      3 -> {
        // Value unused; the read only loads the class.
        MediaUrlResolver.JSON_MEDIA_TYPE
        // The resolver gets the main client through the delegate field, so its requests pass
        // through the interceptors of id 4.
        MediaUrlResolver(singletonCImpl.provideOkHttpClientProvider.get(),
            singletonCImpl.provideJsonProvider.get(), singletonCImpl.appPreferencesProvider.get())
      }

      // Main API client. Its four dependencies are fetched first. Building attestation or the
      // error reporter may start other bindings, but the only references those get to this client
      // or the API are Lazy wrappers, which resolve nothing until get().
      4 -> {
        val preferences: AppPreferences = singletonCImpl.appPreferencesProvider.get()
        val offlineCache: OfflineCacheInterceptor = singletonCImpl.offlineCacheInterceptorProvider.get()
        val attestation: AttestationInterceptor = singletonCImpl.attestationInterceptorProvider.get()
        val errorReporter: ErrorReporter = singletonCImpl.errorReporterProvider.get()
        val loggingInterceptor = HttpLoggingInterceptor()
        // Level NONE logs nothing; the three header names below are masked only if the level is
        // raised to HEADERS or BODY.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        loggingInterceptor.redactHeader("X-USER-TOKEN")
        loggingInterceptor.redactHeader("X-INSTALL-ID")
        loggingInterceptor.redactHeader("X-APP-ATTEST")
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        // OkHttp runs application interceptors in the order added. The auth header goes on first,
        // then attestation, offline cache and error reporting. Logging sees the finished request
        // last and the response first, so placing it earlier would leave out the headers the
        // others add.
        val client: OkHttpClient = builder.connectTimeout(10L, unit).readTimeout(60L, unit)
            .writeTimeout(60L, unit)
            .addInterceptor(AuthHeaderInterceptor(preferences))
            .addInterceptor(attestation).addInterceptor(offlineCache)
            .addInterceptor(ErrorReportingInterceptor(errorReporter))
            .addInterceptor(loggingInterceptor).build()
        Preconditions.checkNotNullFromProvides(client)
        client
      }

      // Preferences built from the application context; many repositories, stores and ViewModels
      // read this one instance.
      5 -> {
        val context: Context = singletonCImpl.applicationContextModule.context
        Preconditions.checkNotNullFromProvides(context)
        AppPreferences(context)
      }

      6 -> {
        OfflineCacheInterceptor.Companion
        // apiCacheDao() reads the database provider, so this branch builds the database of id 1 if
        // it is not built yet.
        val apiCacheDao: ApiCacheDao_Impl = singletonCImpl.apiCacheDao()
        val monitor: ConnectivityMonitor = singletonCImpl.connectivityMonitorProvider.get()
        OfflineCacheInterceptor(apiCacheDao, monitor)
      }

      // Connectivity monitor shared by the offline cache interceptor, the player controller and
      // HomeViewModel.
      7 -> {
        val context: Context = singletonCImpl.applicationContextModule.context
        Preconditions.checkNotNullFromProvides(context)
        ConnectivityMonitor(context)
      }

      8 -> AttestationInterceptor(singletonCImpl.appAttestationProvider.get())

      9 -> {
        AppAttestation.Companion
        val context: Context = singletonCImpl.applicationContextModule.context
        Preconditions.checkNotNullFromProvides(context)
        val provideOkHttpClientProvider = singletonCImpl.provideOkHttpClientProvider
        // DoubleCheck.lazy defers the client until AppAttestation first calls get(), then keeps
        // it. When this branch runs inside the build of id 4, a direct get() would re-enter id 4
        // and recurse without end.
        val lazyOkHttpClient = DoubleCheck.lazy(provideOkHttpClientProvider)
        val json: Json = singletonCImpl.provideJsonProvider.get()
        val reporter: ErrorReporter = singletonCImpl.errorReporterProvider.get()
        AppAttestation(context, lazyOkHttpClient, json, reporter)
      }

      // ignoreUnknownKeys skips JSON fields the models do not declare instead of throwing;
      // isLenient also accepts loosely formatted input such as unquoted strings.
      10 -> Json {
        ignoreUnknownKeys = true
        isLenient = true
      }

      11 -> {
        ErrorReporter.currentScreen
        val context: Context = singletonCImpl.applicationContextModule.context
        Preconditions.checkNotNullFromProvides(context)
        val provideMusicSaraApiProvider = singletonCImpl.provideMusicSaraApiProvider
        // Lazy cuts the loop ErrorReporter → API → Retrofit → client → ErrorReportingInterceptor →
        // ErrorReporter; the API is resolved on the reporter's first get().
        val lazyApi: Lazy<MusicSaraApi> = DoubleCheck.lazy(provideMusicSaraApiProvider)
        ErrorReporter(context, lazyApi)
      }

      12 -> {
        val retrofit: Retrofit = singletonCImpl.provideRetrofitProvider.get()
        // Retrofit makes a proxy that implements the API interface; every call on it goes through
        // the Retrofit of id 13 and so through the main client.
        retrofit.create(MusicSaraApi::class.java)
      }

      13 -> {
        val json: Json = singletonCImpl.provideJsonProvider.get()
        val okHttpClient: OkHttpClient = singletonCImpl.provideOkHttpClientProvider.get()
        // The base URL comes from ApiServer and the client from the delegate; the converter added
        // below encodes and decodes bodies with the shared Json of id 10.
        val builder = Retrofit.Builder().baseUrl(ApiServer.baseUrl("https://music-service.example/"))
            .client(okHttpClient)
        val contentType: MediaType = "application/json".toMediaType()
        val retrofit: Retrofit = builder.addConverterFactory(json.asConverterFactory(contentType)).build()
        retrofit
      }

      // Has no dependencies; one NoticeCenter is shared by the download repository, the worker,
      // the player and many ViewModels.
      14 -> NoticeCenter()

      15 -> {
        val context: Context = singletonCImpl.applicationContextModule.context
        Preconditions.checkNotNullFromProvides(context)
        // The updater receives the provider, not the controller, so building the updater does not
        // build the player controller.
        val providePlayerControllerProvider = singletonCImpl.providePlayerControllerProvider
        val preferences: AppPreferences = singletonCImpl.appPreferencesProvider.get()
        NowPlayingWidgetUpdater(context, providePlayerControllerProvider, preferences)
      }

      16 -> {
        val context: Context = singletonCImpl.applicationContextModule.context
        Preconditions.checkNotNullFromProvides(context)
        // PlayerController takes thirteen bindings besides the context; the first get() here
        // builds any of them not built yet, including the repositories, the ads manager and the
        // audio cache.
        PlayerController(context,
            singletonCImpl.appPreferencesProvider.get(), singletonCImpl.defaultDownloadRepositoryProvider.get(),
            singletonCImpl.defaultMusicRepositoryProvider.get(),
            singletonCImpl.noticeCenterProvider.get(),
            singletonCImpl.accessPolicyRepositoryProvider.get(),
            singletonCImpl.defaultRecentlyPlayedRepositoryProvider.get(),
            singletonCImpl.defaultRecommendationRepositoryProvider.get(),
            singletonCImpl.connectivityMonitorProvider.get(),
            singletonCImpl.mediaUrlResolverProvider.get(),
            singletonCImpl.playbackSessionStoreProvider.get(), singletonCImpl.adsManagerProvider.get(),
            singletonCImpl.audioCacheProvider.get(), singletonCImpl.errorReporterProvider.get())
      }

      17 -> {
        val context: Context = singletonCImpl.applicationContextModule.context
        Preconditions.checkNotNullFromProvides(context)
        // Same database and DAO getter as the worker's factory, so the repository and
        // AudioDownloadWorker read downloads from one source.
        val database: AppDatabase = singletonCImpl.provideDatabaseProvider.get()
        val dao: DownloadedTrackDao = database.downloadedTrackDao()
        Preconditions.checkNotNullFromProvides(dao)
        DefaultDownloadRepository(context, dao,
            singletonCImpl.appPreferencesProvider.get(), singletonCImpl.noticeCenterProvider.get())
      }

      18 -> DefaultMusicRepository(singletonCImpl.provideMusicSaraApiProvider.get())

      // Access policy depends on bootstrap (id 20), which in turn pulls in the appearance and text
      // stores and the error reporter.
      19 -> AccessPolicyRepository(singletonCImpl.defaultBootstrapRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get(), singletonCImpl.mediaUrlResolverProvider.get())

      20 -> DefaultBootstrapRepository(singletonCImpl.provideMusicSaraApiProvider.get(),
          singletonCImpl.appearanceStoreProvider.get(), singletonCImpl.appTextStoreProvider.get(),
          singletonCImpl.errorReporterProvider.get())

      21 -> {
        val context: Context = singletonCImpl.applicationContextModule.context
        Preconditions.checkNotNullFromProvides(context)
        // The appearance store takes the intro logo cache, which downloads with the plain client
        // of id 2.
        AppearanceStore(context,
            singletonCImpl.provideJsonProvider.get(), singletonCImpl.introLogoCacheProvider.get())
      }

      22 -> {
        val context: Context = singletonCImpl.applicationContextModule.context
        Preconditions.checkNotNullFromProvides(context)
        IntroLogoCache(context,
            singletonCImpl.provideDownloadOkHttpClientProvider.get())
      }

      23 -> {
        val context: Context = singletonCImpl.applicationContextModule.context
        Preconditions.checkNotNullFromProvides(context)
        AppTextStore(context,
            singletonCImpl.provideJsonProvider.get())
      }

      24 -> {
        val database: AppDatabase = singletonCImpl.provideDatabaseProvider.get()
        val dao: RecentlyPlayedDao_Impl = database.recentlyPlayedDao()
        Preconditions.checkNotNullFromProvides(dao)
        DefaultRecentlyPlayedRepository(dao)
      }

      25 -> DefaultRecommendationRepository(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get())

      26 -> {
        val context: Context = singletonCImpl.applicationContextModule.context
        Preconditions.checkNotNullFromProvides(context)
        PlaybackSessionStore(context)
      }

      27 -> {
        val context: Context = singletonCImpl.applicationContextModule.context
        Preconditions.checkNotNullFromProvides(context)
        // The ads manager reads the access policy; the singleton component also hands out this
        // instance through adsManager().
        AdsManager(context,
            singletonCImpl.accessPolicyRepositoryProvider.get())
      }

      28 -> {
        val context: Context = singletonCImpl.applicationContextModule.context
        Preconditions.checkNotNullFromProvides(context)
        AudioCache(context,
            singletonCImpl.mediaUrlResolverProvider.get())
      }

      29 -> DeepLinkBus()

      30 -> BlogRepository(singletonCImpl.provideMusicSaraApiProvider.get())

      31 -> AnalyticsRepository(singletonCImpl.provideMusicSaraApiProvider.get(),
          singletonCImpl.deviceInfoProvider.get(), singletonCImpl.appPreferencesProvider.get())

      32 -> {
        val context: Context = singletonCImpl.applicationContextModule.context
        Preconditions.checkNotNullFromProvides(context)
        DeviceInfoProvider(context)
      }

      // Ids 33, 35 and 36 each wrap the single API proxy from id 12.
      33 -> DefaultAuthRepository(singletonCImpl.provideMusicSaraApiProvider.get())

      34 -> {
        val context: Context = singletonCImpl.applicationContextModule.context
        Preconditions.checkNotNullFromProvides(context)
        OtpSmsRetriever(context)
      }

      35 -> DefaultProfileEditRepository(singletonCImpl.provideMusicSaraApiProvider.get())

      36 -> DefaultUserProfileRepository(singletonCImpl.provideMusicSaraApiProvider.get())

      else -> throw AssertionError(id)
    } as T
  }
}

/**
 * Reads the application context through Hilt's module factory on every access; nothing here caches
 * it.
 */
private val ApplicationContextModule.context: Context
  get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)
