/*
 * Shows an icon button whose click passes url to context.openExternalLink, with the button's icon
 * drawn by invoking SocialIconButtonIconLambda(icon, contentDescription).
 */
package app.sydabex.com.ui.navigation

import android.content.Context
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.sydabex.com.ui.components.openExternalLink

class SocialIconButtonLambda(
    private val context: Context,
    private val url: String,
    private val icon: Int,
    private val contentDescription: String,
) {
    @Composable
    fun Content() {
        // Click handler is re-created only when the context or the URL changes
        val onClick = remember(context, url) { { context.openExternalLink(url) } }
        IconButton(onClick = onClick) {
            // The value returned by SocialIconButtonIconLambda is called right away, inside the
            // button's content slot.
            SocialIconButtonIconLambda(icon, contentDescription)()
        }
    }
}
