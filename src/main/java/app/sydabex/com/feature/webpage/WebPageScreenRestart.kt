/*
 * Holds the arguments of one WebPageScreen call and composes that screen again with them when
 * invoked; they are passed by position, so flag becomes shareToken and enabled becomes showBack.
 */
package app.sydabex.com.feature.webpage

import androidx.compose.runtime.Composable

internal class WebPageScreenLambda7(
    private val url: String,
    private val title: String,
    private val flag: kotlin.Boolean,
    private val onBack: () -> Unit,
    private val modifier: androidx.compose.ui.Modifier,
    private val enabled: kotlin.Boolean,
    private val model: WebPageViewModel,
    changed: Int,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // Every captured argument is passed unchanged.
        WebPageScreen(
            url, title, flag, onBack, modifier, enabled, model,
        )
    }
}
