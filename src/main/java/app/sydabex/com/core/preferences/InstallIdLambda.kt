// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.sydabex.com.core.preferences

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda for a preferences edit that stores generated as the install id only when none is
 * set.
 */
class InstallIdLambda(
    val appPreferences: AppPreferences,
    val generated: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    private lateinit var mutablePreferences: MutablePreferences

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val result = InstallIdLambda(appPreferences, generated, completion as Continuation<Any?>)
        result.mutablePreferences = value as MutablePreferences
        return result
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, completion = p2 as Continuation<*>) as InstallIdLambda).invokeSuspend(
            Result.success(Unit)
        )
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val existing = this.mutablePreferences[appPreferences.installIdKey]
        // A null, empty or whitespace-only value counts as unset, so generated is written. Any
        // other existing id is kept and generated is discarded. For example, a first run stores
        // generated, and a second run with a new generated value leaves the first one in place.
        if (existing.isNullOrBlank()) {
            this.mutablePreferences[appPreferences.installIdKey] = generated
        }
        return Unit
    }
}
