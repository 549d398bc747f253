/*
 * Packages the arguments of CollectionScreen into an object that Compose can invoke with a
 * Composer and a changed mask. It forwards the captured controller, callbacks, modifier, ownership
 * flag and view model in the same order on every call.
 */
package app.sydabex.com.feature.collection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.sydabex.com.core.player.PlayerController

class CollectionScreenContentLambda(
    val controller: PlayerController,
    val onSelect: Function1<*, *>,
    val itemContent: Function4<*, *, *, *, *>,
    val trailingContent: Function3<*, *, *, *>,
    val headerContent: Function2<*, *, *>,
    val onBack: () -> Unit,
    val modifier: Modifier.Companion,
    val onFollow: Function1<*, *>,
    val isOwn: Boolean,
    val onOpenDetail: () -> Unit,
    val model: CollectionViewModel,
    i: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The flags come from updateChangedFlags(1), not from the changed argument.
        val flags = updateChangedFlags(1)
        CollectionScreen(controller, onSelect, itemContent, trailingContent, headerContent, onBack, modifier, onFollow, isOwn, onOpenDetail, model, composer, flags)
    }
}
