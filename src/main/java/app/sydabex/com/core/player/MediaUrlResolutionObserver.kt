/*
 * Applies resolved media URL grants to the player as resolutions arrive.
 */
package app.sydabex.com.core.player

internal suspend fun PlayerController.observeMediaUrlResolutions() {
    mediaUrlResolver.resolutions.collect { resolved ->
        val currentUri = player.currentMediaItem?.localConfiguration?.uri?.toString()
        // A resolution for any item other than the current one is dropped.
        if (currentUri == resolved.gatedUrl) {
            applyServerGrant(resolved)
        }
    }
}
