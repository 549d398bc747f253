/*
 * Holds the profile sign-in screen's state: loading, messages, OTP resend and links.
 */
package app.sydabex.com.feature.profile

/**
 * No field has a default, so every construction supplies all ten values.
 */
data class ProfileAuthUiState(
    val isLoading: Boolean,
    val message: String,
    val messageKind: AuthMessageKind,
    val messageNonce: Long,
    val otpSentPhone: String?,
    val authSuccessNonce: Long,
    val canResendOtp: Boolean,
    val resendCountdownLabel: String?,
    val rulesLink: String,
    val privacyLink: String
)
