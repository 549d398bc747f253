package ir.tapsell.mediation.billboard.internal

import androidx.emoji2.text.EmojiProcessor
import androidx.media3.common.Player
import ir.tapsell.mediation.core.utils.common.IdGenerator

internal class PlayerSession(
    val player: Player,
    val listeners: PlaybackListeners
) {
    /**
     * Key under which this session's tasks are stored in the scheduler maps.
     */
    val sessionId = IdGenerator.generateId()
    val scheduler = EmojiProcessor(15)
}
