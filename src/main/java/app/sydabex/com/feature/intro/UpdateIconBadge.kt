/*
 * Adapts two composables to a (Composer, Int) function object that forwards the stored selected
 * flag; both calls pass updateChangedFlags(1) rather than the changed argument.
 */
package app.sydabex.com.feature.intro

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import app.sydabex.com.feature.profile.ProfileSettingsScreenKt
import kotlin.uuid.UuidKt

// Kind 0 shows the update badge; any other kind shows the selection indicator.
class UpdateIconBadge(
    private val selected: Boolean,
    changedFlags: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (kind == 0) {
            UuidKt.UpdateBadge(selected, composer, AnchoredGroupPath.updateChangedFlags(1))
        } else {
            ProfileSettingsScreenKt.SelectionIndicator(selected, composer, AnchoredGroupPath.updateChangedFlags(1))
        }
    }
}
