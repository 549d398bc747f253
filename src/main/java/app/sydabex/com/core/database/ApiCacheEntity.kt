package app.sydabex.com.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached API response body, one row per [cacheKey].
 */
@Entity(tableName = "api_cache")
data class ApiCacheEntity(
    @PrimaryKey
    val cacheKey: String,
    val url: String,
    val tokenHash: String,
    val contentType: String,
    val body: String,
    /** [System.currentTimeMillis] when stored. */
    val storedAt: Long,
)
