package app.sydabex.com.feature.archive

// Process-lifetime store of archive seeds, keyed by title and creation time.
internal object ArchiveSeedStore {
    // Access-ordered map.
    val cache = LinkedHashMap<String, ArchiveSeed>(64, 0.75f, true)

    fun put(seed: ArchiveSeed): String {
        // Reads also reorder an access-ordered map, so every get needs this same lock.
        synchronized(cache) {
            val timestamp = System.nanoTime()
            val cacheKey = "archive:${seed.title}:$timestamp"
            cache[cacheKey] = seed
            return cacheKey
        }
    }
}
