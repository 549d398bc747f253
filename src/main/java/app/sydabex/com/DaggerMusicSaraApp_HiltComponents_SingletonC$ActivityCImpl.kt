/*
 * Lets an activity use Hilt-injected ViewModels. It holds the singleton and activity-retained
 * components and lists, by class name, the 36 ViewModel classes that can be injected.
 * getHiltInternalFactoryFactory gives Hilt's DefaultViewModelFactories both that name set and a
 * ViewModel component builder. Hilt uses the set to pick which requested classes it builds through
 * a component made by that builder. Each builder call makes a new builder object, so no ViewModel
 * state passes through this class.
 */
package app.sydabex.com

import com.google.common.collect.ImmutableMap
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.internal.LazyClassKeyMap

/**
 * Both parent components go unchanged to every ViewModel builder made here; the class keeps no
 * other state.
 */
class `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityCImpl`(
    val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`,
    val activityRetainedCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl`
) : MusicSaraApp_HiltComponents.ActivityC() {

  /**
   * Pairs the key set with a new builder; getViewModelKeys builds its map again on each call, so
   * every call here repeats the 36 puts.
   */
  override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
      DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCBuilder`(singletonCImpl, activityRetainedCImpl))

  override fun getViewModelComponentBuilder(): ViewModelComponentBuilder =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCBuilder`(singletonCImpl, activityRetainedCImpl)

  /**
   * Every value is true, so the map works as a set of names. The names must match the keys of the
   * ViewModel component's provider map, because a class listed here but missing there has no
   * provider to build it.
   */
  override fun getViewModelKeys(): Map<Class<*>, Boolean> {
    // The expected size of 36 equals the number of put calls below; Guava's build() throws
    // IllegalArgumentException if a name is added twice.
    val builder = ImmutableMap.builderWithExpectedSize<String, Boolean>(36)
    val b = true
    val map = builder.put("app.sydabex.com.ui.navigation.AccessPolicyViewModel", b)
        .put("app.sydabex.com.ui.theme.AppThemeViewModel", b)
        .put("app.sydabex.com.feature.archive.ArchiveViewModel", b)
        .put("app.sydabex.com.feature.artist.ArtistViewModel", b)
        .put("app.sydabex.com.feature.artistsarchive.ArtistsArchiveViewModel", b)
        .put("app.sydabex.com.feature.blog.BlogDetailViewModel", b)
        .put("app.sydabex.com.feature.blog.BlogViewModel", b)
        .put("app.sydabex.com.feature.archive.BrowseArchiveTabsViewModel", b)
        .put("app.sydabex.com.feature.collection.CollectionViewModel", b)
        .put("app.sydabex.com.feature.downloads.DownloadedFolderViewModel", b)
        .put("app.sydabex.com.feature.downloads.DownloadedFoldersViewModel", b)
        .put("app.sydabex.com.feature.downloads.DownloadsViewModel", b)
        .put("app.sydabex.com.feature.explore.ExploreViewModel", b)
        .put("app.sydabex.com.feature.profile.FollowedArtistsViewModel", b)
        .put("app.sydabex.com.feature.profile.FollowedPlaylistsViewModel", b)
        .put("app.sydabex.com.feature.home.HomeViewModel", b)
        .put("app.sydabex.com.feature.intro.IntroViewModel", b)
        .put("app.sydabex.com.feature.profile.LikedPostsViewModel", b)
        .put("app.sydabex.com.feature.profile.MyPlaylistsViewModel", b)
        .put("app.sydabex.com.ui.navigation.NavigationPlayerViewModel", b)
        .put("app.sydabex.com.feature.profile.NotificationsViewModel", b)
        .put("app.sydabex.com.feature.profile.PaymentResultViewModel", b)
        .put("app.sydabex.com.feature.collection.PlayerArtistViewModel", b)
        .put("app.sydabex.com.ui.components.PlaylistFollowViewModel", b)
        .put("app.sydabex.com.feature.profile.ProfileAuthViewModel", b)
        .put("app.sydabex.com.feature.profile.ProfileEditViewModel", b)
        .put("app.sydabex.com.feature.profile.ProfileSettingsViewModel", b)
        .put("app.sydabex.com.feature.profile.ProfileViewModel", b)
        .put("app.sydabex.com.feature.explore.PublicPlaylistsViewModel", b)
        .put("app.sydabex.com.feature.recentlyplayed.RecentlyPlayedViewModel", b)
        .put("app.sydabex.com.feature.search.SearchViewModel", b)
        .put("app.sydabex.com.feature.profile.SubscriptionPurchaseViewModel", b)
        .put("app.sydabex.com.feature.profile.SubscriptionTransactionsViewModel", b)
        .put("app.sydabex.com.feature.userprofile.UserProfileViewModel", b)
        .put("app.sydabex.com.feature.video.VideoPlayerViewModel", b)
        .put("app.sydabex.com.feature.webpage.WebPageViewModel", b).build()
    // LazyClassKeyMap keeps the keys as strings; a lookup by Class goes through the class's name,
    // so a key must be the exact fully qualified name.
    return LazyClassKeyMap.of(map)
  }
}
