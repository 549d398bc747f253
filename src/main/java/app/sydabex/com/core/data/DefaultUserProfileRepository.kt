/*
 * Loads a public profile page with its playlists, and updates the user's own profile settings.
 * Both calls parse the reply as a JSON object and check it with requireSuccess. They throw
 * UserProfileException when the object or its profile is missing.
 */
package app.sydabex.com.core.data

import app.sydabex.com.core.model.PublicUserProfile
import app.sydabex.com.core.model.UserProfilePage
import app.sydabex.com.core.network.MusicSaraApi

class DefaultUserProfileRepository(val api: MusicSaraApi) {
    suspend fun loadProfile(
        userId: Long?,
        username: String,
        page: Int,
        perPage: Int
    ): UserProfilePage {
        val params = buildMap {
            // A username takes priority over userId. If the username is blank and userId is null
            // or not positive, no identifier is sent.
            when {
                username.isNotBlank() -> put("username", username)
                userId != null && userId > 0L -> put("user_id", userId.toString())
            }
            // The page is clamped to at least 1, so 0 or -2 is sent as "1".
            put("page", maxOf(1, page).toString())
            put("per_page", perPage.toString())
        }
        val json = api.userProfile(params).jsonObjectOrNull() ?: throw UserProfileException("invalid_response", genericError)
        requireSuccess(json)
        val profile = json.optObject("profile")?.toPublicUserProfile()
            ?: throw UserProfileException("invalid_response", genericError)
        // Playlist entries that are not JSON objects are skipped.
        val playlists = json.optArray("playlists").mapNotNull {
            it.jsonObjectOrNull()?.toPlaylistSummary()
        }
        // Without pagination, the clamped request page is used and has_more is false.
        val pagination = json.optObject("pagination")
        return UserProfilePage(
            profile,
            playlists,
            pagination?.int("current_page") ?: maxOf(1, page),
            pagination?.bool("has_more") ?: false
        )
    }

    suspend fun updateSettings(settings: UserProfileSettings): PublicUserProfile {
        // Only non-null settings are sent, and isPrivate is encoded as "1" or "0".
        val params = buildMap {
            settings.username?.let { put("username", it) }
            settings.isPrivate?.let { put("is_private", if (it) "1" else "0") }
        }
        val json = api.updateUserProfile(params).jsonObjectOrNull() ?: throw UserProfileException("invalid_response", genericError)
        requireSuccess(json)
        return json.optObject("profile")?.toPublicUserProfile()
            ?: throw UserProfileException("invalid_response", genericError)
    }
}
