/*
 * Restores the last session and completes sessionRestored even when restoring throws.
 */
package app.sydabex.com.core.player

internal suspend fun PlayerController.restoreSessionAndComplete() {
    try {
        restoreLastSession()
    } finally {
        sessionRestored.complete(Unit)
    }
}
