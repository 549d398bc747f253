package ir.tapsell.mediation.internal

import android.content.Context

/**
 * Holds the context and a value built from this holder on first access, then reused.
 */
class LazyContextHolder(@JvmField val context: Context) {

    @JvmField
    val componentLazy = lazy(IndexedLambda(this, 28))
}
