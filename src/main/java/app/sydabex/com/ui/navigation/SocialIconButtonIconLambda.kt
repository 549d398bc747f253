/*
 * Draws the icon inside the social icon button: it loads a drawable by resource id and shows it
 * tinted with the muted theme color.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.sydabex.com.ui.theme.appMuted

/** Icon content of [SocialIconButton]: the muted 18dp icon. */
internal class SocialIconButtonIconLambda(
    private val icon: Int,
    private val contentDescription: String,
) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() {
        // The resource is resolved here, during composition, so a bad id fails when drawn, not
        // when the lambda is built.
        val painter = painterResource(icon)
        val tint = appMuted
        Icon(painter, contentDescription, Modifier.size(18.dp), tint)
    }
}
