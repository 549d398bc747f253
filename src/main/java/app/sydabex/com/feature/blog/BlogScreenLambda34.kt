/*
 * Calls BlogScreen again with the arguments captured at construction, so the composer can restart
 * this scope. It passes fixed changed flags rather than deriving them from the call.
 */
package app.sydabex.com.feature.blog

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ir.tapsell.sdk.tpsly

/** Recompose block that calls BlogScreen again with the captured arguments. */
class BlogScreenLambda34(
    val onPostClick: Function1<*, *>,
    val onTagClick: Function1<*, *>,
    val tab: Int,
    val onBack: Function0<*>,
    val category: String,
    val onCompose: Function0<*>,
    val onNavigate: Function1<*, *>,
    val modifier: Modifier.Companion,
    val viewModel: BlogViewModel,
    defaults: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The flags come from the constant 49, not from the incoming changed value. The defaults
        // constructor parameter is accepted but not stored.
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(49)
        tpsly.BlogScreen(
            onPostClick,
            onTagClick,
            tab,
            onBack,
            category,
            onCompose,
            onNavigate,
            modifier,
            viewModel,
            composer,
            updateChangedFlags,
        )
    }
}
