package app.sydabex.com.feature.profile

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

/** Launched effect that forwards the phone number an OTP was sent to, then clears it from the state. */
class ProfileMobileAuthEffect(
    val onCodeSent: (String) -> Unit,
    val viewModel: ProfileAuthViewModel,
    val uiState: MutableState<ProfileAuthUiState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val key = uiState.value.otpSentPhone
        // A blank value means no OTP notice is pending.
        if (key.isBlank()) return
        onCodeSent(key)
        // The value is cleared only after forwarding, so a rerun cannot send the same number
        // twice.
        val state = viewModel._uiState
        state.value = state.value.copy(otpSentPhone = "")
    }
}
