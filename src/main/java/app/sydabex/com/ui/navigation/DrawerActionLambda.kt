/*
 * Wraps one of several click-only composables as a parameterless composable value. An integer
 * kind, fixed at construction, picks which one is drawn, and whichever it is gets the same click
 * callback.
 */
package app.sydabex.com.ui.navigation

import app.sydabex.com.feature.search.FakeSearchBar
import app.sydabex.com.ui.components.EqualizerBar
import coil.size.LoginRedirect
import kotlin.GateWelcomeScreen
import kotlin.LogoutRow
import kotlin.uuid.CreatePlaylistButton

/** Adapter lambda that draws one click-only composable, chosen by [kind], bound to [onClick]. */
internal class DrawerActionLambda(
    private val kind: Int,
    private val onClick: () -> Unit,
) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() = when (kind) {
        0 -> SubscriptionPromoCard(onClick)
        1 -> GateWelcomeScreen(onClick)
        2 -> CreatePlaylistButton(onClick)
        3 -> LogoutRow(onClick)
        4 -> LoginRedirect(onClick)
        5 -> FakeSearchBar(onClick)
        else -> EqualizerBar(onClick)
    }
}
