package app.sydabex.com.feature.profile

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope

/** Launched effect that moves focus to the OTP input. */
class OtpCodeFocusEffect(
    val focusRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The requester must already be attached to a composed field when this runs.
        focusRequester.requestFocus()
    }
}
