// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.sydabex.com.core.preferences

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda for a preferences edit that adds or removes one artist id in the followed set,
 * which is stored as newline-separated numbers.
 */
class SetArtistFollowedLambda(
    val appPreferences: AppPreferences,
    val followed: Boolean,
    val artistId: Long,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    private lateinit var mutablePreferences: MutablePreferences

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val result = SetArtistFollowedLambda(appPreferences, followed, artistId, completion as Continuation<Any?>)
        result.mutablePreferences = value as MutablePreferences
        return result
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, completion = p2 as Continuation<*>) as SetArtistFollowedLambda).invokeSuspend(
            Result.success(Unit)
        )
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Any line that is not a valid Long after trimming is dropped, and the set removes
        // duplicates, so malformed or repeated entries disappear on the next write.
        val current = this.mutablePreferences[appPreferences.followedArtistsKey]
            .orEmpty()
            .split("\n")
            .mapNotNull { it.trim().toLongOrNull() }
            .toMutableSet()
        // Adding an id that is already present, or removing one that is absent, leaves the set
        // unchanged, so repeating a call has no further effect.
        if (this.followed) {
            current += this.artistId
        } else {
            current -= this.artistId
        }
        // Ids are written in ascending numeric order. For example, stored "30\n5\nx\n5" parses to
        // {30, 5}, and following 12 writes "5\n12\n30".
        this.mutablePreferences[appPreferences.followedArtistsKey] =
            current.sorted().joinToString("\n")
        return Unit
    }
}
