package app.sydabex.com.core.model

/** A folder for organising downloaded tracks. */
data class DownloadFolder(
    val name: String,
    val createdAt: Long,
    val updatedAt: Long,
    val trackCount: Int,
)
