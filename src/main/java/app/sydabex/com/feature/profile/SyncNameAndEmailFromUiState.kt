/*
 * Builds a coroutine effect body that overwrites the name and email fields from the UI state.
 * While profileSyncNonce is zero or negative, both fields stay as they are.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

// Effect body copying name and email from the UI state once the profile has been synced.
fun SyncNameAndEmailFromUiState(uiState: State<ProfileEditUiState>, nameState: MutableState<String>, emailState: MutableState<String>): suspend CoroutineScope.() -> Unit = {
    if (uiState.value.profileSyncNonce > 0L) {
        nameState.value = uiState.value.name
        emailState.value = uiState.value.email
    }
}
