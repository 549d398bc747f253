package app.sydabex.com.core.deeplink

/** A link into the app (from the site, a notification, a shortcut or the payment gateway). */
sealed interface AppDeepLink {
    /** The payment gateway's return: its status ("ok" or "nok"), transaction and message. */
    data class PaymentResult(val status: String, val transaction: String, val message: String) : AppDeepLink

    data class Content(val id: Long) : AppDeepLink

    data class Artist(val id: Long?, val slug: String) : AppDeepLink

    data class BlogPost(val id: Long) : AppDeepLink

    data class Search(val query: String) : AppDeepLink

    data class UserPlaylist(val id: Long) : AppDeepLink

    data class UserProfile(val username: String) : AppDeepLink

    /** An archive listing with its filters (archive query parameters). */
    data class Archive(val title: String, val filters: Map<String, Any?>) : AppDeepLink

    /** A page of the site that no in-app route names yet. */
    data class SitePage(val url: String) : AppDeepLink

    data class Section(val target: SectionTarget) : AppDeepLink

    enum class SectionTarget {
        Home,
        Blog,
        Explore,
        PublicPlaylists,
        Profile,
        ProfilePlaylists,
        ProfileLikes,
        ProfileSubscription,
        ProfileNotifications,
        ProfileFollowedArtists,
        ProfileFollowedPlaylists,
        Downloads,
    }

    data object OpenPlayer : AppDeepLink

    data object ResumePlayback : AppDeepLink

    data object ShuffleDownloads : AppDeepLink
}
