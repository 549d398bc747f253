package app.sydabex.com.core.network

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The app's server API (a WordPress site's mobile routes), relative to the Retrofit base URL.
 * Reads are GET with their arguments as query parameters; changes are POST with a JSON object
 * body. Every answer is taken as raw JSON and read by the repositories:
 *
 * - config: object (optionally inside "data") of app settings: force_login_app, auth_method,
 *   app_update{}, vip_lock, content_access{}, stream_policy{}, viewer{}, audio_ads{}, tapsell{},
 *   playlists{}, profile_links, drawer_menu, blog{}, tabbar{}, player{}, archive{},
 *   profile_menu{}, home{}, appearance{}, texts{key: text}, error_reports{enabled}.
 * - homeScreen: object with featuredMusics[] (or featuredMusic[]/featuredFilms[]) of content
 *   items, homeSections[] (sections with their data[] items), genres[].
 * - exploreScreen: object with exploreSections[] (same section shape as homeSections).
 * - search: object with grouped{by_type[{type{name,slug}, items[]}], genres[]}, items[],
 *   playlists[].
 * - archive, likedPosts: content items as an array, or an object with items[]/data[]/posts[]
 *   and pagination{current_page, total_pages, has_next|has_more}.
 * - artistsArchive: object with data[] (or items[]) of artists {id|term_id, name, slug, image,
 *   count} and pagination{}.
 * - artistPage: object with artist{id, name, slug, image, bio, followers, is_followed, ...} and
 *   works{by_type[{type{id, name, slug}, items[]}] or items[]}.
 * - collection: one content item (a post with its tracks, artists, images and taxonomy ids).
 * - playlist: object with playlist{} (a playlist with its items[]).
 * - publicPlaylists, myPlaylists, followedPlaylists: object with playlists[] (or data[]) and
 *   pagination{}; publicPlaylists adds filters{filter, search, available[]}.
 * - recommendations: object with items[] of content items.
 * - resolveLink: object {status, path}.
 * - blogPosts: object with items[] of posts and pagination{}; blogPost: object with post{} and
 *   related[]; blogCategories: object with items[] of terms.
 * - togglePostLike: object {liked}; toggleArtistFollow: object {action, artist{is_followed}}.
 * - auth, register, loginByUsernameEmailPhone: object with code, message and the session
 *   (token, user_id, display name, avatar, email, subscription fields), at the root or inside
 *   data/user.
 * - userInfo: object {success, has_active_sub, expiration_date, expiration_timestamp,
 *   server_now_timestamp, is_expired, sub_daysRemain}.
 * - editUser: object {code, message, avatar..., avatar_default_id}; avatarOptions: object
 *   (optionally inside "data") with default_avatars[] and current_avatar{}.
 * - userProfile, updateUserProfile: object {success, profile{}, playlists[], pagination{}}.
 * - createPlaylist, updatePlaylist, deletePlaylist, addPlaylistItem, removePlaylistItem: object
 *   {success|ok, message|msg, playlist_id, approval fields}; followPlaylist: object {success,
 *   message, is_followed, followers_count}.
 * - followedArtists: array of artists {term_id|id, name, slug, image, count}.
 * - notifications: object with notifs[] {id, uuid, title, text, created_at_iso, is_read} and
 *   read_by_user[]; setNotificationStatus: object {success, message} (or inside "data").
 * - saveFcmToken, removeFcmToken, trackSession, trackErrors: any object (only success counts).
 * - vipData: object (optionally inside "data") with plans[] and gateways[].
 * - verifyCoupon, createTransaction: object {success|ok, msg|message, data{...}};
 *   subscriptionTransactions: object with data[] (or payments[]/items[]) and pagination{}.
 */
interface MusicSaraApi {
    @GET("wp-json/mobile/v1/config")
    suspend fun config(@QueryMap queryMap: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/home-screen")
    suspend fun homeScreen(@QueryMap queryMap: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/explore-screen")
    suspend fun exploreScreen(@QueryMap queryMap: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/search")
    suspend fun search(@QueryMap queryMap: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/archive")
    suspend fun archive(@QueryMap queryMap: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/artists-archive")
    suspend fun artistsArchive(@QueryMap queryMap: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/artist-page")
    suspend fun artistPage(@QueryMap queryMap: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/collection/{post_id}")
    suspend fun collection(@Path("post_id") postId: Long, @QueryMap queryMap: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/playlist/{playlist_id}")
    suspend fun playlist(@Path("playlist_id") playlistId: Long): JsonElement

    @GET("wp-json/mobile/v1/public-playlists")
    suspend fun publicPlaylists(@QueryMap queryMap: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/recommendations")
    suspend fun recommendations(@QueryMap queryMap: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/resolve-link")
    suspend fun resolveLink(@QueryMap queryMap: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/blog-posts")
    suspend fun blogPosts(@QueryMap queryMap: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/blog-post/{id}")
    suspend fun blogPost(@Path("id") id: Long, @QueryMap queryMap: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/blog-categories")
    suspend fun blogCategories(@QueryMap queryMap: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/toggle-post-like")
    suspend fun togglePostLike(@Body body: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/liked-posts")
    suspend fun likedPosts(@QueryMap queryMap: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/auth")
    suspend fun auth(@Body body: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/register")
    suspend fun register(@Body body: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/login-by-username-email-phone")
    suspend fun loginByUsernameEmailPhone(@Body body: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/user-info")
    suspend fun userInfo(@QueryMap queryMap: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/edit-user")
    suspend fun editUser(@Body body: Map<String, String?>): JsonElement

    @POST("wp-json/mobile/v1/update-user-profile")
    suspend fun updateUserProfile(@Body body: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/avatar-options")
    suspend fun avatarOptions(@QueryMap queryMap: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/user-profile")
    suspend fun userProfile(@QueryMap queryMap: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/my-playlists")
    suspend fun myPlaylists(@QueryMap queryMap: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/create-playlist")
    suspend fun createPlaylist(@Body body: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/update-playlist")
    suspend fun updatePlaylist(@Body body: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/delete-playlist")
    suspend fun deletePlaylist(@Body body: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/add-playlist-item")
    suspend fun addPlaylistItem(@Body body: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/remove-playlist-item")
    suspend fun removePlaylistItem(@Body body: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/follow-playlist")
    suspend fun followPlaylist(@Body body: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/followed-playlists")
    suspend fun followedPlaylists(@QueryMap queryMap: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/followed-artists")
    suspend fun followedArtists(@QueryMap queryMap: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/toggle-artist-follow")
    suspend fun toggleArtistFollow(@Body body: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/notifications")
    suspend fun notifications(@QueryMap queryMap: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/set-notification-status")
    suspend fun setNotificationStatus(@Body body: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/save-fcm-token")
    suspend fun saveFcmToken(@Body body: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/remove-fcm-token")
    suspend fun removeFcmToken(@Body body: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/track-session")
    suspend fun trackSession(@Body body: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/track/errors")
    suspend fun trackErrors(@Body body: JsonObject): JsonElement

    @GET("wp-json/mobile/v1/vip-data")
    suspend fun vipData(): JsonElement

    @POST("wp-json/mobile/v1/verify-coupon")
    suspend fun verifyCoupon(@Body body: Map<String, String>): JsonElement

    @POST("wp-json/mobile/v1/create-transaction")
    suspend fun createTransaction(@Body body: Map<String, String>): JsonElement

    @GET("wp-json/mobile/v1/subscription-transactions")
    suspend fun subscriptionTransactions(@QueryMap queryMap: Map<String, String>): JsonElement
}
