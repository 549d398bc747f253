package app.sydabex.com

import android.content.Context

import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.WorkerParameters

import app.sydabex.com.core.downloader.AudioDownloadWorker

import dagger.internal.Preconditions

// Instance handed out through audioDownloadWorker_AssistedFactoryProvider (switching id 0).
class `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$1`(
    val switchingProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`<*>
) : WorkerAssistedFactory<AudioDownloadWorker> {
  /**
   * Builds the worker WorkManager asks for, with the download client, the media resolver and the
   * notice center of the graph and the downloads table of its database.
   */
  override fun create(context: Context, params: WorkerParameters): AudioDownloadWorker {
    val singletonCImpl = switchingProvider.singletonCImpl
    val dao = singletonCImpl.provideDatabaseProvider.get().downloadedTrackDao()
    Preconditions.checkNotNullFromProvides(dao)
    return AudioDownloadWorker(context, params, dao, singletonCImpl.provideDownloadOkHttpClientProvider.get(),
        singletonCImpl.mediaUrlResolverProvider.get(), singletonCImpl.noticeCenterProvider.get())
  }
}
