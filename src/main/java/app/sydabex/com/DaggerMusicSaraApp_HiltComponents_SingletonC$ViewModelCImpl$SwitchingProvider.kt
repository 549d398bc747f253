/*
 * Builds each screen ViewModel by id. get() picks a branch and calls the constructor with the
 * singleton component's shared bindings, plus the ViewModel component's SavedStateHandle for
 * screens that need it. The ViewModel component's fields hold one of these providers per id with
 * no caching wrapper, so every get() returns a new ViewModel, while its dependencies stay the
 * single app-wide instances. Ids run from 0 to 35 in the order of the ViewModels' simple class
 * names, which matches the key lists of both ViewModel maps.
 */
package app.sydabex.com

import app.sydabex.com.feature.archive.ArchiveViewModel
import app.sydabex.com.feature.archive.BrowseArchiveTabsViewModel
import app.sydabex.com.feature.artist.ArtistViewModel
import app.sydabex.com.feature.artistsarchive.ArtistsArchiveViewModel
import app.sydabex.com.feature.blog.BlogDetailViewModel
import app.sydabex.com.feature.blog.BlogViewModel
import app.sydabex.com.feature.collection.CollectionViewModel
import app.sydabex.com.feature.collection.PlayerArtistViewModel
import app.sydabex.com.feature.downloads.DownloadedFolderViewModel
import app.sydabex.com.feature.downloads.DownloadedFoldersViewModel
import app.sydabex.com.feature.downloads.DownloadsViewModel
import app.sydabex.com.feature.explore.ExploreViewModel
import app.sydabex.com.feature.explore.PublicPlaylistsViewModel
import app.sydabex.com.feature.home.HomeViewModel
import app.sydabex.com.feature.intro.IntroViewModel
import app.sydabex.com.feature.profile.FollowedArtistsViewModel
import app.sydabex.com.feature.profile.FollowedPlaylistsViewModel
import app.sydabex.com.feature.profile.LikedPostsViewModel
import app.sydabex.com.feature.profile.MyPlaylistsViewModel
import app.sydabex.com.feature.profile.NotificationsViewModel
import app.sydabex.com.feature.profile.PaymentResultViewModel
import app.sydabex.com.feature.profile.ProfileAuthViewModel
import app.sydabex.com.feature.profile.ProfileEditViewModel
import app.sydabex.com.feature.profile.ProfileSettingsViewModel
import app.sydabex.com.feature.profile.ProfileViewModel
import app.sydabex.com.feature.profile.SubscriptionPurchaseViewModel
import app.sydabex.com.feature.profile.SubscriptionTransactionsViewModel
import app.sydabex.com.feature.recentlyplayed.RecentlyPlayedViewModel
import app.sydabex.com.feature.search.SearchViewModel
import app.sydabex.com.feature.userprofile.UserProfileViewModel
import app.sydabex.com.feature.video.VideoPlayerViewModel
import app.sydabex.com.feature.webpage.WebPageViewModel
import app.sydabex.com.ui.components.PlaylistFollowViewModel
import app.sydabex.com.ui.navigation.AccessPolicyViewModel
import app.sydabex.com.ui.navigation.NavigationPlayerViewModel
import app.sydabex.com.ui.theme.AppThemeViewModel

import androidx.lifecycle.ViewModel

import dagger.internal.Provider

/**
 * viewModelCImpl is used only for savedStateHandle, read at get() time after that component's
 * constructor has set it.
 */
class `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(
    val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`,

    val viewModelCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl`,

    val id: Int
) : Provider<ViewModel> {
  /**
   * An id outside 0 to 35 reaches the else branch and throws AssertionError carrying the id.
   */
  override fun `get`(): ViewModel {
    return when (id) {
      // Uses the single access policy repository; PaymentResultViewModel (id 21) works on the same
      // instance.
      0 -> AccessPolicyViewModel(singletonCImpl.accessPolicyRepositoryProvider.get())

      // Gets the same IntroLogoCache instance that the appearance store holds.
      1 -> AppThemeViewModel(singletonCImpl.appPreferencesProvider.get(),
          singletonCImpl.appearanceStoreProvider.get(), singletonCImpl.introLogoCacheProvider.get())

      // Dependencies are fetched into locals in one order and passed in another; the constructor
      // takes the handle, repository, notice center, then preferences. Ids 3 and 7 follow the same
      // pattern.
      2 -> {
        val repository = singletonCImpl.defaultMusicRepositoryProvider.get()
        val preferences = singletonCImpl.appPreferencesProvider.get()
        val center = singletonCImpl.noticeCenterProvider.get()
        ArchiveViewModel(viewModelCImpl.savedStateHandle, repository, center, preferences)
      }

      3 -> {
        val repository = singletonCImpl.defaultMusicRepositoryProvider.get()
        val preferences = singletonCImpl.appPreferencesProvider.get()
        val center = singletonCImpl.noticeCenterProvider.get()
        ArtistViewModel(viewModelCImpl.savedStateHandle, repository, center, preferences)
      }

      4 -> ArtistsArchiveViewModel(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get())

      // The ViewModels that take a handle (ids 2, 3, 5, 7, 8, 9 and 33) each get the handle of the
      // ViewModel component they are built in.
      5 -> BlogDetailViewModel(viewModelCImpl.savedStateHandle,
          singletonCImpl.blogRepositoryProvider.get())

      6 -> BlogViewModel(singletonCImpl.blogRepositoryProvider.get())

      7 -> {
        val repository = singletonCImpl.defaultMusicRepositoryProvider.get()
        val preferences = singletonCImpl.appPreferencesProvider.get()
        val center = singletonCImpl.noticeCenterProvider.get()
        BrowseArchiveTabsViewModel(viewModelCImpl.savedStateHandle, repository, center, preferences)
      }

      // One of the two ViewModels that take the player controller, with id 19; its first build may
      // construct the whole player graph.
      8 -> CollectionViewModel(viewModelCImpl.savedStateHandle,
          singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get(), singletonCImpl.noticeCenterProvider.get(),
          singletonCImpl.defaultDownloadRepositoryProvider.get(),
          singletonCImpl.providePlayerControllerProvider.get())

      9 -> DownloadedFolderViewModel(viewModelCImpl.savedStateHandle,
          singletonCImpl.defaultDownloadRepositoryProvider.get())

      // Ids 10 and 11 take only the download repository.
      10 -> DownloadedFoldersViewModel(singletonCImpl.defaultDownloadRepositoryProvider.get())

      11 -> DownloadsViewModel(singletonCImpl.defaultDownloadRepositoryProvider.get())

      // Explore also reads play history through the recently played repository of singleton id 24.
      12 -> ExploreViewModel(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get(),
          singletonCImpl.defaultRecentlyPlayedRepositoryProvider.get())

      13 -> FollowedArtistsViewModel(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get())

      14 -> FollowedPlaylistsViewModel(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get(), singletonCImpl.noticeCenterProvider.get())

      // HomeViewModel is the only ViewModel given the connectivity monitor.
      15 -> HomeViewModel(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get(), singletonCImpl.connectivityMonitorProvider.get())

      // Takes five bindings, and is the only ViewModel given the analytics repository.
      16 -> IntroViewModel(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.defaultBootstrapRepositoryProvider.get(),
          singletonCImpl.analyticsRepositoryProvider.get(),
          singletonCImpl.defaultAuthRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get())

      17 -> LikedPostsViewModel(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get(), singletonCImpl.noticeCenterProvider.get())

      18 -> MyPlaylistsViewModel(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.defaultBootstrapRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get(), singletonCImpl.noticeCenterProvider.get())

      // Gets the player controller and the deep link bus, along with the download and music
      // repositories, preferences and the notice center.
      19 -> NavigationPlayerViewModel(singletonCImpl.providePlayerControllerProvider.get(),
          singletonCImpl.defaultDownloadRepositoryProvider.get(),
          singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get(), singletonCImpl.noticeCenterProvider.get(),
          singletonCImpl.deepLinkBusProvider.get())

      20 -> NotificationsViewModel(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get())

      21 -> PaymentResultViewModel(singletonCImpl.accessPolicyRepositoryProvider.get())

      22 -> PlayerArtistViewModel(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get())

      23 -> PlaylistFollowViewModel(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.defaultBootstrapRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get(), singletonCImpl.noticeCenterProvider.get())

      // The auth screen also gets the SMS code retriever and the access policy.
      24 -> ProfileAuthViewModel(singletonCImpl.defaultAuthRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get(),
          singletonCImpl.otpSmsRetrieverProvider.get(),
          singletonCImpl.accessPolicyRepositoryProvider.get())

      // Combines the edit and user profile repositories with the access policy, preferences and
      // notices.
      25 -> ProfileEditViewModel(singletonCImpl.defaultProfileEditRepositoryProvider.get(),
          singletonCImpl.defaultUserProfileRepositoryProvider.get(),
          singletonCImpl.accessPolicyRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get(), singletonCImpl.noticeCenterProvider.get())

      26 -> ProfileSettingsViewModel(singletonCImpl.appPreferencesProvider.get())

      // Receives the API cache DAO straight from apiCacheDao(), not through a provider.
      27 -> ProfileViewModel(singletonCImpl.appPreferencesProvider.get(),
          singletonCImpl.accessPolicyRepositoryProvider.get(),
          singletonCImpl.defaultAuthRepositoryProvider.get(), singletonCImpl.apiCacheDao())

      28 -> PublicPlaylistsViewModel(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.defaultBootstrapRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get())

      29 -> RecentlyPlayedViewModel(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get(), singletonCImpl.noticeCenterProvider.get(),
          singletonCImpl.defaultRecentlyPlayedRepositoryProvider.get())

      30 -> SearchViewModel(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get())

      // Ids 31 and 32 take the music repository and preferences, as do ids 4, 13, 20, 22 and 30.
      31 -> SubscriptionPurchaseViewModel(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get())

      32 -> SubscriptionTransactionsViewModel(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get())

      // Takes the handle and the user profile repository of singleton id 36.
      33 -> UserProfileViewModel(viewModelCImpl.savedStateHandle,
          singletonCImpl.defaultUserProfileRepositoryProvider.get())

      // The only ViewModel given the media URL resolver and the error reporter.
      34 -> VideoPlayerViewModel(singletonCImpl.defaultMusicRepositoryProvider.get(),
          singletonCImpl.appPreferencesProvider.get(),
          singletonCImpl.defaultDownloadRepositoryProvider.get(),
          singletonCImpl.mediaUrlResolverProvider.get(), singletonCImpl.errorReporterProvider.get())

      // WebPage and ProfileSettings (id 26) take only preferences.
      35 -> WebPageViewModel(singletonCImpl.appPreferencesProvider.get())

      else -> throw AssertionError(id)
    }
  }
}
