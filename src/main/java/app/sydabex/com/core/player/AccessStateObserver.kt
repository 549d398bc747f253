/*
 * Copies every access-policy state onto the controller's audio-ad config and subscriber flag as it
 * arrives.
 */
package app.sydabex.com.core.player

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PlayerController.observeAccessState() {
    accessPolicyRepository.state.collectLatest { state ->
        audioAdsConfig = state.config.audioAds
        isSubscriber = state.isSubscriber
    }
}
