/*
 * When the success nonce is above zero, runs the authenticated callback, then tells the view model
 * that navigation was handled.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.State

@Suppress("unused")
internal suspend fun handleRegisterAuthSuccess(
  onAuthenticated: () -> Unit,
  viewModel: ProfileAuthViewModel,
  uiState: State<ProfileAuthUiState>,
) {
  if (uiState.value.authSuccessNonce > 0L) {
    onAuthenticated()
    viewModel.onAuthNavigationHandled()
  }
}
