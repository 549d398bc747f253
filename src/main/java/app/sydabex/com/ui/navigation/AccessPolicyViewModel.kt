package app.sydabex.com.ui.navigation

import androidx.lifecycle.ViewModel
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.policy.AccessAction
import app.sydabex.com.core.policy.AccessDecision
import app.sydabex.com.core.policy.AccessPolicyRepository
import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.core.policy.evaluateAccess
import app.sydabex.com.core.policy.toAccessSubject
import kotlinx.coroutines.flow.StateFlow

class AccessPolicyViewModel(val repository: AccessPolicyRepository) : ViewModel() {
    val state: StateFlow<AccessState> = repository.state
    /**
     * Reads state.value at call time, so a decision goes stale when the state later changes.
     * [trackIndex] is the track's position in its collection. Today's free single-play count is
     * passed only for Stream; every other action gets null.
     */
    fun decide(track: CollectionTrack, detail: CollectionDetail?, action: AccessAction, trackIndex: Int?): AccessDecision = evaluateAccess(state.value, track.toAccessSubject(detail), action, trackIndex, if (action == AccessAction.Stream) state.value.freeSinglePlaysToday else null)

    /**
     * Entry route for authentication: the mobile-auth screen when the backend
     * config selects SMS authentication, otherwise the login screen.
     */
    val authEntryRoute: String
        get() = if (state.value.config.isSmsAuthMethod) "profile/mobile_auth" else "profile/login"
}
