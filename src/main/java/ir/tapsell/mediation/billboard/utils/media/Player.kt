package ir.tapsell.mediation.billboard.utils.media

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * The billboard's video playback, as its listeners hear of it.
 */
object Player {

    /**
     * A video could not be played; [cause] is the player's own error.
     */
    class PlaybackException(message: String, cause: Throwable?) : TapsellException(message, cause)
}
