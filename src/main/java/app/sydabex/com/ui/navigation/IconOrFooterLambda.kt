/*
 * Lets one composable value stand for either a social icon button or the auth legal footer, both
 * of which are given the same two strings.
 */
package app.sydabex.com.ui.navigation

import app.sydabex.com.feature.profile.AuthLegalFooter

/** Adapter lambda: kind 0 draws a [SocialIconButton], any other kind the [AuthLegalFooter]. */
internal class IconOrFooterLambda(
    private val kind: kotlin.Int,
    private val icon: kotlin.Int,
    private val first: kotlin.String,
    private val second: kotlin.String,
) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() = when (kind) {
        0 -> SocialIconButton(icon, first, second)
        else -> AuthLegalFooter(first, second)
    }
}
