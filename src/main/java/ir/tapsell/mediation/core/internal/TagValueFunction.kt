/*
 * A reusable (Tag) -> String function object that returns each tag's value.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.internal.log.Tag

object TagValueFunction : (Tag) -> String {
    override fun invoke(tag: Tag) = tag.value
}
