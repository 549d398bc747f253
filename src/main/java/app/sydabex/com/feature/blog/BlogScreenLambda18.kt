/*
 * Wraps MetaItem or ProfileChip with a captured icon and label so it can be invoked later as a
 * (Composer, Int) -> Unit.
 */
package app.sydabex.com.feature.blog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.vector.ImageVector
import ir.tapsell.sdk.MetaItem
import ir.tapsell.sdk.ProfileChip

// Renders an icon-and-text item; classId picks MetaItem or ProfileChip.
class BlogScreenLambda18(
    private val arg0: ImageVector,
    private val arg1: String,
    changed: Int,
    private val classId: Int
) : (Composer, Int) -> Unit {
    /**
     * classId 0 and 1 both render MetaItem, and any other value renders ProfileChip; the
     * constructor's changed value is never stored.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> {
                MetaItem(arg0, arg1, composer, updateChangedFlags(1))
            }
            1 -> {
                MetaItem(arg0, arg1, composer, updateChangedFlags(1))
            }
            else -> {
                ProfileChip(arg0, arg1, composer, updateChangedFlags(1))
            }
        }
    }
}
