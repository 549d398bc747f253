/*
 * Holds user preferences, each with a default: playback and download quality for Wi-Fi and mobile
 * networks, theme mode and fade transitions.
 */
package app.sydabex.com.core.model

data class AppSettings(
val wifiPlaybackQuality: PlaybackQualityOption = PlaybackQualityOption.Auto,
val mobilePlaybackQuality: PlaybackQualityOption = PlaybackQualityOption.Auto,
val wifiDownloadQuality: PlaybackQualityOption = PlaybackQualityOption.High320,
val mobileDownloadQuality: PlaybackQualityOption = PlaybackQualityOption.Standard128,
val themeMode: AppThemeMode? = null,
val fadeTransitions: Boolean = true,
)
