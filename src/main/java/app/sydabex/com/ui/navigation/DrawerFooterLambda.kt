/*
 * Packs the arguments of either the drawer footer or the primary auth button into one composable
 * value with shared, untyped slots. The public constructor that is called records which one
 * through the kind, and invoke casts each slot back to what that constructor stored.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.ui.Modifier
import app.sydabex.com.core.model.SocialLinks
import app.sydabex.com.core.model.UserSession
import app.sydabex.com.feature.profile.AuthPrimaryButton

/** Adapter lambda for [DrawerFooter] or, built with a label, [AuthPrimaryButton]. */
internal class DrawerFooterLambda private constructor(
    private val kind: kotlin.Int,
    private val first: Any,
    private val second: Any,
    private val firstToggle: kotlin.Boolean,
    private val secondToggle: kotlin.Boolean,
    private val number: kotlin.Int,
    private val callback: Function<kotlin.Unit>,
) : @androidx.compose.runtime.Composable () -> Unit {

    /**
     * Kind 0: session and links fill the two untyped slots, and the string callback is kept as a
     * generic function.
     */
    constructor(
        session: UserSession,
        links: SocialLinks,
        firstToggle: kotlin.Boolean,
        secondToggle: kotlin.Boolean,
        number: kotlin.Int,
        onNavigate: (kotlin.String) -> kotlin.Unit,
    ) : this(0, session, links, firstToggle, secondToggle, number, onNavigate)

    /**
     * Kind 1 stores its inputs in a different order: the modifier goes in the second slot, enabled
     * in the first toggle and loading in the second toggle, with number fixed at 0 and never read.
     */
    constructor(
        text: kotlin.String,
        enabled: kotlin.Boolean,
        modifier: Modifier,
        loading: kotlin.Boolean,
        onClick: () -> kotlin.Unit,
    ) : this(1, text, modifier, enabled, loading, 0, onClick)

    /**
     * The function casts are unchecked because generic types are erased, and they hold only
     * because each constructor stores the callback shape its kind expects.
     */
    @Suppress("UNCHECKED_CAST")
    @androidx.compose.runtime.Composable
    override fun invoke() = when (kind) {
        0 -> DrawerFooter(
            first as UserSession,
            second as SocialLinks,
            firstToggle,
            secondToggle,
            number,
            callback as (kotlin.String) -> kotlin.Unit,
        )
        else -> AuthPrimaryButton(
            first as kotlin.String,
            firstToggle,
            second as Modifier,
            secondToggle,
            callback as () -> kotlin.Unit,
        )
    }
}
