/*
 * Keeps the Navigation Compose route strings in one place, as constants for fixed screens and
 * builder functions for screens that take arguments. The builders pass string arguments through
 * Uri.encode, so slugs, usernames and seed keys containing spaces, slashes or ampersands stay
 * inside their own query value. Patterns such as VIDEO_PLAYER hold {placeholders} for registering
 * a destination, and the matching builder produces the concrete route. Sets below group the tab
 * roots, login-gated screens, auth screens, and the exact routes and prefixes of screens that hide
 * the app chrome.
 */
package app.sydabex.com.ui.navigation

import android.net.Uri

/**
 * مسیرهای ناوبری (Navigation Compose).
 */
object Routes {

    // ── مسیرهای بین‌تب و مستقل ──────────────────────────────────────────────
    const val HOME         = "home"
    const val SEARCH       = "search"
    const val EXPLORE      = "explore"
    const val BLOG         = "blog"
    const val PROFILE      = "profile"

    // ── صفحات مستقل ─────────────────────────────────────────────────────
    const val PLAYER           = "player"
    /**
     * videoId is a path argument and seedKey a query argument, so videoPlayer must fill both to
     * match this pattern.
     */
    const val VIDEO_PLAYER         = "video_player/{videoId}?seedKey={seedKey}"
    /**
     * For example, videoPlayer(42, "a b") yields "video_player/42?seedKey=a%20b".
     */
    fun videoPlayer(videoId: Long, seedKey: String) =
        "video_player/$videoId?seedKey=${Uri.encode(seedKey)}"

    /**
     * A null artistId is written as -1, so the query always carries a number. For example,
     * artist(null, "x y") gives "artist?artistId=-1&slug=x%20y".
     */
    fun artist(artistId: Long?, slug: String): String =
        "artist?artistId=${artistId ?: -1L}&slug=${Uri.encode(slug)}"

    // ── پروفایل کاربر ─────────────────────────────────────────────────
    fun userProfile(userId: Long = -1L, username: String = "") =
        "user_profile?userId=$userId&username=${Uri.encode(username)}"

    // ── ناوبری پروفایل ────────────────────────────────────────────────────
    const val PROFILE_LOGIN        = "profile/login"
    const val PROFILE_REGISTER     = "profile/register"
    const val PROFILE_MOBILE_AUTH  = "profile/mobile_auth"
    /**
     * {phone} is a path argument filled in when navigating to this screen.
     */
    const val PROFILE_MOBILE_VERIFY = "profile/mobile_verify/{phone}"

    // ── احراز هویت مستقل ──────────────────────────────────────────────────
    const val LOGIN                = "login"
    const val REGISTER             = "register"

    // ── زیرصفحات پروفایل ─────────────────────────────────────────────────
    const val PROFILE_PLAYLISTS    = "profile/playlists"
    const val PROFILE_LIKES        = "profile/likes"
    const val PROFILE_FOLLOWED     = "profile/followed_artists"
    const val PROFILE_FOLLOWED_PLAYLISTS = "profile/followed_playlists"
    const val PROFILE_SUBSCRIPTION = "profile/subscription"
    const val PROFILE_TRANSACTIONS = "profile/transactions"

    // ─────── مسیرهای پایین‌نوار ────────────────────
    val topLevel = setOf(HOME, SEARCH, EXPLORE, BLOG, PROFILE)

    // ─────── مسیرهای نیازمند ورود کاربر ─────
    val loginRequired = setOf(
        PROFILE_PLAYLISTS,
        PROFILE_LIKES,
        PROFILE_FOLLOWED,
        PROFILE_FOLLOWED_PLAYLISTS,
        PROFILE_TRANSACTIONS,
        "profile/edit"
    )

    // ─────── مسیرهای احراز ─────────────────────────
    val authRoutes = setOf(
        PROFILE_LOGIN,
        PROFILE_REGISTER,
        PROFILE_MOBILE_AUTH,
        PROFILE_MOBILE_VERIFY
    )

    // ─────── مسیرهای مخفی از Chrome ────────────────
    val chromeHiddenExactRoutes = setOf(
        PLAYER,
        VIDEO_PLAYER,
        LOGIN,
        REGISTER,
        "otp",
        "mobile_auth",
        "auth",
        PROFILE_LOGIN,
        PROFILE_REGISTER,
        PROFILE_MOBILE_AUTH,
        PROFILE_SUBSCRIPTION,
        "profile/edit",
        PROFILE_TRANSACTIONS,
    )
    /**
     * Entries without a trailing slash, such as "profile/mobile_verify", match both the {phone}
     * pattern and concrete routes that carry a phone number.
     */
    val chromeHiddenPrefixes = listOf(
        "video_player/",
        "auth/",
        "login/",
        "register/",
        "otp/",
        PROFILE_LOGIN,
        PROFILE_REGISTER,
        PROFILE_MOBILE_AUTH,
        "profile/mobile_verify",
        "vip/payment_result"
    )
}
