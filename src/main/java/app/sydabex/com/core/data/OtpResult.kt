/*
 * Holds only a success flag and a message to show.
 */
package app.sydabex.com.core.data

data class OtpResult(
    val success: Boolean,
    val message: String
)
