/*
 * Restart callback that calls tpslbl.WebPageScreen again with the captured arguments and the
 * composer it receives.
 */
package app.sydabex.com.feature.webpage

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import ir.tapsell.sdk.tpslbl

internal class WebPageScreenLambda7(
    private val url: String,
    private val title: String,
    private val flag: kotlin.Boolean,
    private val onBack: () -> Unit,
    private val modifier: androidx.compose.ui.Modifier,
    private val enabled: kotlin.Boolean,
    private val model: WebPageViewModel,
    changed: Int,
) : (Composer, Int) -> Unit {

    /**
     * The incoming changed value is not passed on; the flags passed are always
     * AnchoredGroupPath.updateChangedFlags(1).
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        tpslbl.WebPageScreen(
            url, title, flag, onBack, modifier, enabled, model, composer,
            AnchoredGroupPath.updateChangedFlags(1),
        )
    }
}
