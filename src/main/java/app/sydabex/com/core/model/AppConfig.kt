/*
 * Bundles the app's configuration into one immutable value, where login and VIP flags sit beside
 * nested settings objects and one derived property reads the auth method.
 */
package app.sydabex.com.core.model

/** The app configuration. */
data class AppConfig(
val forceLoginApp: Boolean,
val authMethod: String,
val secondLoginMethod: Boolean,
val activeVip: Boolean,
val appUpdate: AppUpdateInfo?,
val vipLock: Set<String>,
val contentAccess: ContentAccessConfig,
val streamPolicy: StreamPolicy,
val viewer: ViewerInfo,
val audioAds: AudioAdsConfig,
val tapsell: TapsellConfig,
val social: SocialLinks,
val playlists: PlaylistsConfig,
val rulesLink: String,
val privacyLink: String,
val profileLinks: List<ProfileLink>,
val drawerMenu: List<DrawerMenuItem>,
val blog: BlogConfig,
val tabBar: TabBarConfig,
val player: PlayerConfig,
val archive: ArchiveConfig,
val profileMenu: ProfileMenuConfig,
val home: HomeConfig,
val appearance: AppearanceConfig,
) {
/**
 * Ignores surrounding spaces and letter case, so " SMS " or "Sms" gives true; any other value
 * gives false.
 */
val isSmsAuthMethod: Boolean
        get() = authMethod.trim().equals("sms", true)
}
