/*
 * A suspend effect that, once the shared state's authSuccessNonce is positive, calls
 * onAuthenticated and then reports the navigation as handled to the view model.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

/** Launched effect that leaves the login screen once authentication succeeded. */
class ProfileLoginAuthEffect(
    val onAuthenticated: () -> Unit,
    val viewModel: ProfileAuthViewModel,
    val uiState: MutableState<ProfileAuthUiState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A nonce of zero or below skips both calls.
        if (uiState.value.authSuccessNonce > 0) {
            onAuthenticated()
            viewModel.onAuthNavigationHandled()
        }
    }
}
