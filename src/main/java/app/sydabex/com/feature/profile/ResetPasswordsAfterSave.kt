/*
 * Builds a coroutine effect body that empties both password fields once saveSuccessNonce is
 * positive.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

// Effect body clearing the password fields after a successful save.
fun ResetPasswordsAfterSave(viewModel: ProfileEditViewModel, uiState: State<ProfileEditUiState>, password: MutableState<String>, passwordConfirm: MutableState<String>): suspend CoroutineScope.() -> Unit = {
    if (uiState.value.saveSuccessNonce > 0L) {
        password.value = ""
        passwordConfirm.value = ""
        // Resetting the nonce to zero stops a later run from clearing passwords typed after the
        // save.
        viewModel._uiState.value = viewModel._uiState.value.copy(saveSuccessNonce = 0L)
    }
}
