package ir.tapsell.mediation.core.internal

class StoredIdDelegate(storage: TapsellStorage) {
    val userIdStore = PersistedString(storage, "tapsell_user_id", "")

    /**
     * id is read and written through userIdStore.
     */
    var id: String by userIdStore
}
