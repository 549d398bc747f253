/*
 * Builds a coroutine effect body that copies the UI state's username into the editable field, but
 * only when usernameSyncNonce is positive.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

// Effect body copying the username from the UI state once it has been synced.
fun SyncUsernameFromUiState(uiState: State<ProfileEditUiState>, usernameState: MutableState<String>): suspend CoroutineScope.() -> Unit = {
    if (uiState.value.usernameSyncNonce > 0L) {
        usernameState.value = uiState.value.username
    }
}
