package app.sydabex.com.feature.blog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Recompose block that calls BlogScreen again with the captured arguments. */
class BlogScreenLambda34(
    val onPostClick: Function1<*, *>,
    val onTagClick: Function1<*, *>,
    val tab: Int,
    val onBack: Function0<*>,
    val category: String,
    val onCompose: Function0<*>,
    val onNavigate: Function1<*, *>,
    val modifier: Modifier,
    val viewModel: BlogViewModel,
    defaults: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Arguments go back in the same order they were captured. Reordering the constructor
        // parameters would pass values into the wrong slots.
        val content: @Composable () -> Unit = {
            BlogScreen(
                onPostClick as (Long) -> Unit,
                onTagClick as (Int) -> Unit,
                tab,
                { onBack() },
                category,
                { onCompose() },
                onNavigate as (Float) -> Unit,
                modifier,
                viewModel,
            )
        }
        // Uses a fixed flags value rather than the incoming [changed], unlike BlogScreenLambda4.
        ((content as Any) as (Composer, Int) -> Any?).invoke(composer, updateChangedFlags(49))
    }
}
