/*
 * Chooses what a profile content list shows from its state: a loader while loading, a login
 * redirect when login is required, an error block only when there is an error and no items, an
 * empty state when there are no items, and otherwise a lazy list. Each branch sits in its own
 * replace group with a distinct key, so moving between branches swaps the content instead of
 * reusing slots. The list content lambda is remembered and rebuilt only when the state instance, a
 * click callback or the title changes.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.core.view.WindowCompat
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.feature.search.`SearchScreenKt$$ExternalSyntheticLambda19`
import app.sydabex.com.ui.navigation.AppNavGraphKt
import coil.size.Dimension
import coil.util._Bitmaps

class ProfileContentListLambda(

    private val `$state`: ProfileContentListState,

    private val `$onLoginRequired`: () -> Unit,

    private val `$onRefresh`: () -> Unit,

    private val `$icon`: ImageVector,

    private val `$emptyTitle`: String,

    private val `$emptySubtitle`: String,

    private val `$onContentClick`: (ContentSummary, String) -> Unit,

    private val `$title`: String,

    private val `$onMoreClick`: (ContentSummary) -> Unit,

    ) : Function2<Composer, Int, Unit> {

    override operator fun invoke(

        `$composer`: Composer,

        `$force`: Int,

        ) {

        if ((`$force` and 3) == 2 && (`$composer` as ComposerImpl).skipping) {

            return `$composer`.skipToGroupEnd()
        }

        val state = `$state`
        val composerImpl = `$composer` as ComposerImpl

        // Loading is checked before everything else, so a loading state hides any items, error or
        // login requirement.
        if (state.isLoading) {
            composerImpl.startReplaceGroup(2020928217)

            Dimension.CenterLoader(composerImpl, 0)

            composerImpl.end(false)
        } else if (state.requiresLogin) {
            composerImpl.startReplaceGroup(2020929833)

            Dimension.LoginRedirect(0, composerImpl, `$onLoginRequired`)

            composerImpl.end(false)
        } else {
            val items = state.items
            val error = state.error

            // An error with items already present falls through to the list, which keeps the
            // existing items visible instead of showing the error block.
            if (error != null && items.isEmpty()) {
                composerImpl.startReplaceGroup(2020932877)

                _Bitmaps.ErrorBlock(error, SizeKt.FillWholeMaxSize, `$onRefresh`, composerImpl, 48)

                composerImpl.end(false)
            } else if (items.isEmpty()) {
                composerImpl.startReplaceGroup(2020939247)

                Dimension.EmptyState(`$icon`, `$emptyTitle`, `$emptySubtitle`, null, composerImpl, 0)

                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(2020944927)

                val fillElement = SizeKt.FillWholeMaxSize
                val horizontal = 20f
                val top = 4f
                // Bottom padding is 24 plus the bottom chrome inset read from the composition; an
                // inset of 56 gives 80, keeping the last row clear of that inset.
                val bottom = 24 + (composerImpl.consume(AppNavGraphKt.LocalBottomChromeInset) as Dp).value
                val contentPadding = PaddingValuesImpl(horizontal, top, horizontal, bottom)
                val arrangement = Arrangement.spacedBy_0680j_4(top)

                // Remembered list content, rebuilt when any captured input changes
                composerImpl.startReplaceGroup(2020953607)
                // changedInstance compares the state by identity, so a new state object rebuilds
                // the lambda even when its fields are equal.
                val changedInstance = composerImpl.changedInstance(state)
                val onContentClick = `$onContentClick`
                val invalid = changedInstance or composerImpl.changed(onContentClick)
                val title = `$title`
                val invalid1 = invalid or composerImpl.changed(title)
                val onMoreClick = `$onMoreClick`
                val invalid2 = invalid1 or composerImpl.changed(onMoreClick)
                var remembered = composerImpl.rememberedValue()
                // Composer.Empty means nothing has been stored yet, as on first composition.
                if (invalid2 || remembered == Composer.Empty) {
                    remembered = `SearchScreenKt$$ExternalSyntheticLambda19`(state, onContentClick, title, onMoreClick, 5)
                    composerImpl.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val content = remembered as (LazyListScope) -> Unit
                composerImpl.end(false)

                WindowCompat.LazyColumn(
                    fillElement, null, contentPadding, arrangement, null, null, false, content, composerImpl,
                    24582, 234,
                )

                // Closes the list branch's replace group; the remember group above was already
                // closed.
                composerImpl.end(false)
            }
        }
    }
}
