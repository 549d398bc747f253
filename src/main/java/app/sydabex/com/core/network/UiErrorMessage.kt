package app.sydabex.com.core.network

/**
 * Connection-error UI payload: a title, a message and an optional
 * `details` line.
 */
data class UiErrorMessage(
    val title: String,
    val message: String,
    val details: String?,
)
