package ir.tapsell.mediation.core.internal

import android.content.SharedPreferences

/**
 * A stored collection of [TapsellStorage] that writes its pending changes when the storage
 * flushes.
 */
interface Persistable {
    fun persist(editor: SharedPreferences.Editor)
}
