package ir.tapsell.mediation.core.internal

import ir.tapsell.sdk.FutureHolder

internal class StoredIdDelegate(storage: TapsellStorage) {
    /**
     * id is read and written through a FutureHolder over storage.
     */
    var id: String by FutureHolder(storage, 5)
}
