package app.sydabex.com.core.data

import app.sydabex.com.core.model.PublicUserProfile
import app.sydabex.com.core.text.tx

import kotlinx.serialization.json.JsonObject

/** One of the built-in avatars a user may pick. */
data class AvatarOption(
    val id: Int,
    val url: String,
    val title: String,
)

/** The built-in avatars and the user's current one; a custom (uploaded) avatar has no id. */
data class AvatarOptionsResult(
    val currentAvatarId: Int,
    val currentAvatarUrl: String,
    val avatars: List<AvatarOption>,
    val hasCustomAvatar: Boolean,
)

/** The avatar address of a user or avatar entry: a plain field, or the url of an "avatar" object. */
fun JsonObject.resolveAvatarUrl(): String =
    string("avatar_url").ifBlank { optObject("avatar")?.string("url", "src").orEmpty() }
        .ifBlank { string("url", "src", "image").ifBlank { string("avatar") } }

internal val genericError: String
    get() = tx("profile.d6c7f2", "مشکلی پیش آمد. دوباره تلاش کنید.")

/** Throws the server's code and message unless the answer reports success. */
internal fun requireSuccess(json: JsonObject) {
    if (json.bool("success")) return
    throw UserProfileException(
        json.string("code").ifBlank { "request_failed" },
        json.string("message", "msg").ifBlank { genericError },
    )
}

/** A public profile; null without an id. */
internal fun JsonObject.toPublicUserProfile(): PublicUserProfile? {
    val id = long("id", "user_id") ?: return null
    val username = string("username", "user_login")
    return PublicUserProfile(
        id = id,
        username = username,
        displayName = string("display_name", "name").ifBlank { username },
        avatarUrl = resolveAvatarUrl(),
        profileUrl = string("profile_url", "url"),
        isPrivate = bool("is_private"),
        isOwner = bool("is_owner"),
        isLocked = bool("is_locked"),
        playlistsCount = int("playlists_count") ?: 0,
        joinedLabel = string("joined_label", "joined"),
    )
}
