package app.sydabex.com.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.sydabex.com.core.model.PlayerSnapshot

internal suspend fun closePlayerWhenEmpty(
    playerSnapshot: State<PlayerSnapshot>,
    isPlayerExpanded: MutableState<Boolean>,
) {
    // If player is cleared (no queue/current item), close full-player automatically.
    val snap = playerSnapshot.value
    // Either a blank title or an empty queue counts as cleared; one is enough.
    if (snap.title.isBlank() || snap.queueSize == 0) {
        isPlayerExpanded.value = false
    }
}
