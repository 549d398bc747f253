/*
 * Supplies the screen ViewModels to Hilt: one switching provider per ViewModel, ids 0 to 35,
 * mapped by fully qualified class name. Every get() on a provider builds a new ViewModel from the
 * singleton component's shared bindings and this component's SavedStateHandle. Nothing here keeps
 * ViewModels, so keeping one alive across recreation is left to the ViewModelStore that asked for
 * it. getHiltViewModelMap builds a new 36-entry map on each call, and its names and order match
 * the activity component's key list. A new ViewModel therefore needs a field, a switching branch,
 * an entry in this map and an entry in that key list.
 */
package app.sydabex.com

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.google.common.collect.ImmutableMap

import dagger.internal.LazyClassKeyMap

import javax.inject.Provider

/**
 * singletonCImpl is a plain parameter used only while the fields below are set up.
 * savedStateHandle is a property assigned before those initializers run, so each provider made
 * with this can read the handle later in get().
 */
class `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl`(
  singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`,
  activityRetainedCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl`,
  val savedStateHandle: SavedStateHandle,
) : MusicSaraApp_HiltComponents.ViewModelC() {

  /**
   * Id 0. Like every field below, this is a bare switching provider: get() builds a new ViewModel
   * each time, and the map hands out this same provider object.
   */
  val accessPolicyViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 0)

  /**
   * Id 1: AppThemeViewModel, built over preferences, the appearance store and the intro logo
   * cache.
   */
  val appThemeViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 1)

  /**
   * Id 2 takes this component's savedStateHandle, as do ids 3, 5, 7, 8, 9 and 33.
   */
  val archiveViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 2)

  /**
   * Id 3: ArtistViewModel, built with the handle, the music repository, the notice center and
   * preferences.
   */
  val artistViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 3)

  /**
   * Id 4: ArtistsArchiveViewModel, with only the music repository and preferences and no handle.
   */
  val artistsArchiveViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 4)

  /**
   * Id 5: BlogDetailViewModel gets the handle plus the blog repository, while BlogViewModel at id
   * 6 gets the repository alone.
   */
  val blogDetailViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 5)

  val blogViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 6)

  /**
   * Id 7 comes after BlogViewModel because ids follow simple class name order, not package.
   */
  val browseArchiveTabsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 7)

  /**
   * Id 8: its first get() may build the player controller and everything that controller needs.
   */
  val collectionViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 8)

  /**
   * Ids 9 to 11 serve the download screens; only id 9 receives the handle.
   */
  val downloadedFolderViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 9)

  val downloadedFoldersViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 10)

  val downloadsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 11)

  /**
   * Id 12: Explore, with the music repository, preferences and the recently played repository.
   */
  val exploreViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 12)

  /**
   * Id 13 is keyed under feature.profile and gets the music repository and preferences.
   */
  val followedArtistsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 13)

  /**
   * Id 14 adds the notice center to those two.
   */
  val followedPlaylistsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 14)

  /**
   * Id 15: Home, which also gets the connectivity monitor.
   */
  val homeViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 15)

  /**
   * Id 16: Intro, with five bindings including bootstrap, analytics and auth.
   */
  val introViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 16)

  val likedPostsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 17)

  val myPlaylistsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 18)

  /**
   * Id 19 is keyed under ui.navigation; it shares the player controller with id 8 and is the only
   * one given the deep link bus.
   */
  val navigationPlayerViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 19)

  val notificationsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 20)

  /**
   * Id 21: payment result, over the access policy repository that id 0 also uses.
   */
  val paymentResultViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 21)

  /**
   * Id 22's key names the feature.collection package; the key must be the exact class name,
   * because a lookup by Class compares names.
   */
  val playerArtistViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 22)

  /**
   * Id 23 is keyed under ui.components.
   */
  val playlistFollowViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 23)

  /**
   * Id 24: auth, with the SMS retriever and the access policy.
   */
  val profileAuthViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 24)

  val profileEditViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 25)

  val profileSettingsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 26)

  /**
   * Id 27 comes after ProfileSettings (26) because ProfileViewModel sorts after
   * ProfileSettingsViewModel; it gets the API cache DAO directly.
   */
  val profileViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 27)

  val publicPlaylistsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 28)

  /**
   * Id 29: recently played, with the music repository, preferences, notices and the history
   * repository.
   */
  val recentlyPlayedViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 29)

  val searchViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 30)

  val subscriptionPurchaseViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 31)

  /**
   * Id 32: subscription transactions, with the music repository and preferences like id 31.
   */
  val subscriptionTransactionsViewModelProvider:
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 32)

  /**
   * Id 33 is the last ViewModel that takes the handle.
   */
  val userProfileViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 33)

  /**
   * Id 34: video player, the only one given the media URL resolver and the error reporter.
   */
  val videoPlayerViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 34)

  /**
   * Id 35 is the highest. The map and the switching provider's when both end here, so a 37th
   * ViewModel would take id 36 in the field, the branch, this map and the activity's key list.
   */
  val webPageViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 35)

  /**
   * Every ViewModel this component builds, keyed by its class name like getViewModelKeys; Hilt's
   * factory takes the provider for the class it is asked for.
   */
  override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
      LazyClassKeyMap.of(ImmutableMap.builderWithExpectedSize<String, Provider<ViewModel>>(36)
          .put("app.sydabex.com.ui.navigation.AccessPolicyViewModel", accessPolicyViewModelProvider)
          .put("app.sydabex.com.ui.theme.AppThemeViewModel", appThemeViewModelProvider)
          .put("app.sydabex.com.feature.archive.ArchiveViewModel", archiveViewModelProvider)
          .put("app.sydabex.com.feature.artist.ArtistViewModel", artistViewModelProvider)
          .put("app.sydabex.com.feature.artistsarchive.ArtistsArchiveViewModel", artistsArchiveViewModelProvider)
          .put("app.sydabex.com.feature.blog.BlogDetailViewModel", blogDetailViewModelProvider)
          .put("app.sydabex.com.feature.blog.BlogViewModel", blogViewModelProvider)
          .put("app.sydabex.com.feature.archive.BrowseArchiveTabsViewModel", browseArchiveTabsViewModelProvider)
          .put("app.sydabex.com.feature.collection.CollectionViewModel", collectionViewModelProvider)
          .put("app.sydabex.com.feature.downloads.DownloadedFolderViewModel", downloadedFolderViewModelProvider)
          .put("app.sydabex.com.feature.downloads.DownloadedFoldersViewModel", downloadedFoldersViewModelProvider)
          .put("app.sydabex.com.feature.downloads.DownloadsViewModel", downloadsViewModelProvider)
          .put("app.sydabex.com.feature.explore.ExploreViewModel", exploreViewModelProvider)
          .put("app.sydabex.com.feature.profile.FollowedArtistsViewModel", followedArtistsViewModelProvider)
          .put("app.sydabex.com.feature.profile.FollowedPlaylistsViewModel", followedPlaylistsViewModelProvider)
          .put("app.sydabex.com.feature.home.HomeViewModel", homeViewModelProvider)
          .put("app.sydabex.com.feature.intro.IntroViewModel", introViewModelProvider)
          .put("app.sydabex.com.feature.profile.LikedPostsViewModel", likedPostsViewModelProvider)
          .put("app.sydabex.com.feature.profile.MyPlaylistsViewModel", myPlaylistsViewModelProvider)
          .put("app.sydabex.com.ui.navigation.NavigationPlayerViewModel", navigationPlayerViewModelProvider)
          .put("app.sydabex.com.feature.profile.NotificationsViewModel", notificationsViewModelProvider)
          .put("app.sydabex.com.feature.profile.PaymentResultViewModel", paymentResultViewModelProvider)
          .put("app.sydabex.com.feature.collection.PlayerArtistViewModel", playerArtistViewModelProvider)
          .put("app.sydabex.com.ui.components.PlaylistFollowViewModel", playlistFollowViewModelProvider)
          .put("app.sydabex.com.feature.profile.ProfileAuthViewModel", profileAuthViewModelProvider)
          .put("app.sydabex.com.feature.profile.ProfileEditViewModel", profileEditViewModelProvider)
          .put("app.sydabex.com.feature.profile.ProfileSettingsViewModel", profileSettingsViewModelProvider)
          .put("app.sydabex.com.feature.profile.ProfileViewModel", profileViewModelProvider)
          .put("app.sydabex.com.feature.explore.PublicPlaylistsViewModel", publicPlaylistsViewModelProvider)
          .put("app.sydabex.com.feature.recentlyplayed.RecentlyPlayedViewModel", recentlyPlayedViewModelProvider)
          .put("app.sydabex.com.feature.search.SearchViewModel", searchViewModelProvider)
          .put("app.sydabex.com.feature.profile.SubscriptionPurchaseViewModel", subscriptionPurchaseViewModelProvider)
          .put("app.sydabex.com.feature.profile.SubscriptionTransactionsViewModel", subscriptionTransactionsViewModelProvider)
          .put("app.sydabex.com.feature.userprofile.UserProfileViewModel", userProfileViewModelProvider)
          .put("app.sydabex.com.feature.video.VideoPlayerViewModel", videoPlayerViewModelProvider)
          .put("app.sydabex.com.feature.webpage.WebPageViewModel", webPageViewModelProvider).build())

  /** No ViewModel of the app takes assisted arguments. */
  override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of()
}
