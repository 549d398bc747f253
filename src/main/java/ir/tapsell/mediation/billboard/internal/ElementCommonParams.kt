/*
 * Holds the ten settings every billboard element shares, from ad id and tag through timing, layout
 * and click handling, as a value object. Equality, hashing and the text form are all hand-written
 * over the same ten fields, so instances built from equal values compare equal and hash alike, and
 * can serve as map keys or be deduplicated.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.element.OnClick

internal class ElementCommonParams(
    val adId: String,
    val tag: String,
    val appearTime: TriggerTime,
    val hideTime: TriggerTime?,
    val mandatory: Boolean,
    val onClick: OnClick,
    val size: Size,
    val position: Position,
    val visibility: Visibility,
    val appearAnimations: List<Animation>,
) {
    /**
     * Compares field by field and returns at the first difference; appearAnimations is compared as
     * a list, so both order and each animation's own equals count.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElementCommonParams) return false

        if (adId != other.adId) return false
        if (tag != other.tag) return false
        if (appearTime != other.appearTime) return false
        if (hideTime != other.hideTime) return false
        if (mandatory != other.mandatory) return false
        if (onClick != other.onClick) return false
        if (size != other.size) return false
        if (position != other.position) return false
        if (visibility != other.visibility) return false
        if (appearAnimations != other.appearAnimations) return false

        return true
    }

    /**
     * Each step multiplies the running result by 31 and adds the next field's hash, in the same
     * order equals checks them; a null hideTime adds 0, and mandatory adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = adId.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + appearTime.hashCode()
        result = 31 * result + (hideTime?.hashCode() ?: 0)
        result = 31 * result + (if (mandatory) 1 else 0)
        result = 31 * result + onClick.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + visibility.hashCode()
        result = 31 * result + appearAnimations.hashCode()
        return result
    }

    override fun toString(): String {
        return "WebViewElementCommonParams(adId=$adId, tag=$tag, appearTime=$appearTime, hideTime=$hideTime, mandatory=$mandatory, onClick=$onClick, size=$size, position=$position, visibility=$visibility, appearAnimations=$appearAnimations)"
    }
}
