// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.sydabex.com.core.preferences

import androidx.datastore.preferences.core.MutablePreferences
import app.sydabex.com.core.policy.FreePlayClaim
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

/**
 * Suspend lambda of arity two that runs against a DataStore MutablePreferences. It reads the
 * stored free single-play window, claims one play against limit, and writes the updated window
 * back. The lambda itself returns Unit, so the claim reaches the caller only through resultRef.
 */
class ClaimFreeSinglePlayLambda(
    val appPreferences: AppPreferences,
    val resultRef: Ref.ObjectRef<FreePlayClaim?>,
    val limit: Int,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Set only by create, so invokeSuspend on an instance built directly by the constructor throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mutablePreferences: MutablePreferences

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each call builds a fresh instance that reuses the captured arguments, so every run gets
        // its own preferences object.
        val result = ClaimFreeSinglePlayLambda(appPreferences, resultRef, limit, completion as Continuation<Any?>)
        result.mutablePreferences = value as MutablePreferences
        return result
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Runs the whole body at once. invokeSuspend never suspends here, so this always returns
        // Unit rather than a suspension marker.
        return (create(p1, completion = p2 as Continuation<*>) as ClaimFreeSinglePlayLambda).invokeSuspend(
            Result.success(Unit)
        )
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // One timestamp for both the window lookup and the claim.
        val now = System.currentTimeMillis()
        // A missing count is passed as 0. The started-at and date values may be null, and
        // freePlayWindow decides how to treat them.
        val window = appPreferences.freePlayWindow(
            this.mutablePreferences[appPreferences.freeSinglePlayWindowStartedAtKey],
            this.mutablePreferences[appPreferences.freeSinglePlayDateKey],
            this.mutablePreferences[appPreferences.freeSinglePlayCountKey] ?: 0,
            now
        )
        val claim = window.claim(limit, now)
        // Stored before the preferences are written, so the caller sees the claim even though the
        // lambda's own result is Unit.
        this.resultRef.element = claim
        this.mutablePreferences[appPreferences.freeSinglePlayWindowStartedAtKey] =
            claim.window.startedAtMs
        this.mutablePreferences[appPreferences.freeSinglePlayCountKey] = claim.window.playCount
        // The date key is dropped after every claim, so from then on only the started-at and count
        // keys describe the window.
        this.mutablePreferences.remove(appPreferences.freeSinglePlayDateKey)
        return Unit
    }
}
