/*
 * Invoking this action uses neither its processor nor its code, and returns Unit for every method
 * value.
 */
package app.sydabex.com.core.ads

import androidx.emoji2.text.EmojiProcessor

internal class TapsellShowAction(
    private val processor: EmojiProcessor,
    private val method: Int) : Function0<Any?> {
    override operator fun invoke(): Any? {
        when (method) {
            0 -> return Unit
            else -> return Unit
        }
    }
}
