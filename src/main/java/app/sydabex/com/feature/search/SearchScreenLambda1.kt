/*
 * Renders one of three search composables with the same items, query and submit callback, chosen
 * by switch.
 */
package app.sydabex.com.feature.search

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import coil.util._Bitmaps
import kotlin.UnsignedKt

class SearchScreenLambda1(
    val `$items`: List<*>,
    val `$query`: String,
    val `$onSubmitQuery`: (String) -> Unit,
    // Accepted but not stored; only the last argument selects the branch.
    unused: Int,
    val `switch`: Int
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Each callee gets a fixed mask from updateChangedFlags rather than the incoming changed
        // value: 385 for SearchTabs and 1 for the other two.
        when (this.`switch`) {
            0 -> SearchTabs(`$items`, `$query`, `$onSubmitQuery`, composer, AnchoredGroupPath.updateChangedFlags(385))
            1 -> UnsignedKt.PlaylistFilterTabs(`$items`, `$query`, `$onSubmitQuery`, composer, AnchoredGroupPath.updateChangedFlags(1))
            else -> _Bitmaps.GatewayGrid(`$items`, `$query`, `$onSubmitQuery`, composer, AnchoredGroupPath.updateChangedFlags(1))
        }
    }
}
