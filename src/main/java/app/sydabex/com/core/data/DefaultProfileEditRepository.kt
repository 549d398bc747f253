/*
 * Sends profile edits to the API and loads the default avatars a user can pick, turning each JSON
 * reply into a result object. editProfile builds a string map of fields and treats any code other
 * than "200" as a failure. fetchAvatarOptions accepts several reply shapes and key names for the
 * same data.
 */
package app.sydabex.com.core.data

import app.sydabex.com.core.network.MusicSaraApi
import app.sydabex.com.core.text.tx

class DefaultProfileEditRepository(val api: MusicSaraApi) {
    suspend fun editProfile(params: EditProfileParams): EditProfileResult {
        val params = buildMap {
            put("id", params.userId)
            put("token", params.token)
            put("email", params.currentEmail)
            put("name", params.name)
            put("newEmail", params.newEmail)
            // A null or blank password is left out of the request entirely.
            if (!params.password.isNullOrBlank()) put("password", params.password)
            // A null, zero or negative avatar id is not sent; for example, 3 is sent as "3" and 0
            // is omitted.
            if ((params.defaultAvatarId ?: 0) > 0) put("default_avatar_id", params.defaultAvatarId.toString())
        }
        val response = api.editUser(params)
        // A reply that is not a JSON object becomes a failed result with the generic localized
        // text.
        val json = response.jsonObjectOrNull()
            ?: return EditProfileResult(tx("profile.d6c7f2", "مشکلی پیش آمد. دوباره تلاش کنید."))
        // Any code other than "200" is a failure, returning the server message or the generic text
        // if that message is blank.
        if (json.string("code") != "200") {
            return EditProfileResult(json.string("message").ifBlank {
                tx("profile.d6c7f2", "مشکلی پیش آمد. دوباره تلاش کنید.")
            })
        }
        return EditProfileResult(
            success = true,
            message = json.string("message").ifBlank {
                tx("profile.af124b", "اطلاعات با موفقیت ویرایش شد.")
            },
            avatarUrl = json.resolveAvatarUrl(),
            avatarDefaultId = json.int("avatar_default_id")
        )
    }

    suspend fun fetchAvatarOptions(): AvatarOptionsResult {
        val response = api.avatarOptions(emptyMap())
        // An unparseable reply gives an empty list, no current avatar and no custom avatar.
        val json = response.jsonObjectOrNull() ?: return AvatarOptionsResult(0, "", emptyList(), false)
        // The avatar fields may sit under "data" or at the top level of the reply.
        val data = json.optObject("data") ?: json
        // The first non-empty array among the known keys holds the avatars
        val list = listOf("default_avatars", "avatars", "options")
            .firstNotNullOfOrNull { key -> data.optArray(key).takeIf { it.isNotEmpty() } }
            .orEmpty()
        val avatars = list.mapIndexedNotNull { index, element ->
            val item = element.jsonObjectOrNull() ?: return@mapIndexedNotNull null
            // If no id key is present, the position is used, so the third element gets id 3.
            val id = item.int("id", "avatar_id", "default_avatar_id", "value") ?: (index + 1)
            val url = item.resolveAvatarUrl()
            // Entries with a non-positive id or a blank URL are dropped, but later fallback titles
            // still use the original index.
            if (id <= 0 || url.isBlank()) null else AvatarOption(
                id = id,
                url = url,
                title = item.string("title", "name", "label", "text").ifBlank {
                    tx("profile.b068fe", "آواتار {number}", "number" to index + 1)
                }
            )
        }
        val current = data.optObject("current_avatar")
        // A missing current_avatar gives id 0, an empty URL and hasCustomAvatar false.
        return AvatarOptionsResult(
            currentAvatarId = current?.int("default_avatar_id") ?: 0,
            currentAvatarUrl = current?.resolveAvatarUrl().orEmpty(),
            avatars = avatars,
            hasCustomAvatar = current?.string("type") == "custom"
        )
    }
}
