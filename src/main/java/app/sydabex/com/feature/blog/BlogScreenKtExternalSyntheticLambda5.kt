/*
 * Packs up to four arguments for one of eight composables into one two-argument function object
 * that a composer calls later. Each constructor fills the four Any? slots in its own order and
 * either fixes classId or takes it from the caller. invoke takes the Composer from its first
 * argument, casts the slots back to the types that classId's target expects, and calls that target
 * with a changed-flags value. The layout a constructor writes must match what the chosen branch
 * reads.
 */
package app.sydabex.com.feature.blog

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.lifecycle.ViewModel
import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.feature.artist.ArtistScreenKt
import app.sydabex.com.feature.collection.CollectionScreenKt
import app.sydabex.com.feature.downloads.DownloadedFolderScreenKt
import app.sydabex.com.feature.profile.SubscriptionPurchaseViewModel
import app.sydabex.com.feature.profile.SubscriptionTransactionsViewModel
import app.sydabex.com.ui.theme.ArtworkPalette
import coil.util._Bitmaps
import ir.tapsell.sdk.tpsle
import ir.tapsell.sdk.tpsly
import kotlin.UnsignedKt

class BlogScreenKtExternalSyntheticLambda5 : Function2<Any?, Any?, Any?> {
    // Selects which composable this lambda renders.
    public val classId: Int
    /**
     * The slots hold arguments by position only. Which parameter lands in first, second, third or
     * fourth differs per constructor, so a slot's meaning depends on classId.
     */
    public val first: Any?
    public val second: Any?
    public val third: Any?
    public val fourth: Any?

    constructor(
        state: BlogUiState,
        onDismiss: Function0<*>,
        onSelect: Function1<*, *>,
        onConfirm: Function0<*>,
        changed: Int
    ) {
        // This constructor always gives classId 0, so invoke calls BlogFilterSheet with first as
        // the state, second as onDismiss, third as onSelect and fourth as onConfirm.
        classId = 0
        first = state
        second = onDismiss
        third = onSelect
        fourth = onConfirm
    }

    /**
     * The caller picks classId here, so the slot types must fit that branch. For 3, first and
     * fourth must be strings and second a list for SheetTermRail. For 1, first must be a
     * ContentSection and second a Long or null for ArtistSectionRow. For 6, first must be a
     * DownloadItem and second and fourth callbacks for DownloadedTrackRow.
     */
    constructor(
        first: Any?,
        second: Any?,
        fourth: Any?,
        third: Function<*>,
        changed: Int,
        classId: Int
    ) {
        this.classId = classId
        this.first = first
        this.second = second
        this.fourth = fourth
        this.third = third
    }

    constructor(
        text: String,
        icon: ImageVector,
        palette: ArtworkPalette,
        onClick: Function0<*>,
        changed: Int
    ) {
        // With the fixed classId 4, invoke passes first (text), fourth (icon), third (palette) and
        // second (onClick) to GhostTextButton in that order, so the slot order is not the
        // parameter order.
        classId = 4
        first = text
        fourth = icon
        third = palette
        second = onClick
    }

    constructor(
        text: String,
        folders: List<*>,
        onDismiss: Function0<*>,
        onSelect: Function1<*, *>,
        changed: Int
    ) {
        // The fixed classId 5 routes to MoveToFolderDialog, which reads folders back from fourth.
        // That cast checks only that the value is a List, not the type of its elements.
        classId = 5
        first = text
        fourth = folders
        second = onDismiss
        third = onSelect
    }

    constructor(
        query: String,
        onQueryChange: Function1<*, *>,
        onSearch: Function0<*>,
        onClear: Function0<*>,
        changed: Int
    ) {
        // The fixed classId 2 routes to ArtistsArchiveSearchBar, which takes third (onQueryChange)
        // before second (onSearch) and fourth (onClear).
        classId = 2
        first = query
        third = onQueryChange
        second = onSearch
        fourth = onClear
    }

    constructor(
        onBack: Function0<*>,
        onOpen: Function0<*>,
        modifier: Modifier.Companion,
        viewModel: ViewModel,
        changed: Int,
        classId: Int
    ) {
        // Branch 7 and the fallback branch both read this layout. They need a
        // SubscriptionPurchaseViewModel or a SubscriptionTransactionsViewModel in third, so the
        // viewModel passed must match the classId chosen.
        this.classId = classId
        second = onBack
        fourth = onOpen
        // invoke casts first to Modifier.Companion, so only the Modifier companion object itself
        // passes, not a chained modifier.
        first = modifier
        third = viewModel
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The first argument must be a Composer or the cast throws ClassCastException, and the
        // second argument is never read.
        val composer = p1 as Composer
        var changed: Int
        // The constructors store everything as Any?, so a slot of the wrong type fails only here,
        // with ClassCastException. Generic parts such as list element types or lambda parameter
        // types are not checked by these casts.
        when (classId) {
            3 -> {
                // Each branch passes the value updateChangedFlags returns for its own fixed
                // constant, which is 1, 49 or 385 in this class.
                changed = AnchoredGroupPath.updateChangedFlags(1)
                tpsly.SheetTermRail(
                    (this.first as String),
                    (this.second as List<BlogTerm>),
                    (this.fourth as String),
                    (
                        this.third as (Any?) -> Unit),
                    composer,
                    changed
                )
            }

            1 -> {
                changed = AnchoredGroupPath.updateChangedFlags(1)
                ArtistScreenKt.ArtistSectionRow(
                    (this.first as ContentSection),
                    (this.second as Long?),
                    (
                        this.fourth as (Long, String?) -> Unit),
                    (
                        this.third as (Long) -> Unit),
                    composer,
                    changed
                )
            }

            2 -> {
                changed = AnchoredGroupPath.updateChangedFlags(49)
                UnsignedKt.ArtistsArchiveSearchBar(
                    (this.first as String),
                    (
                        this.third as (String) -> Unit),
                    (
                        this.second as () -> Unit),
                    (
                        this.fourth as () -> Unit),
                    composer,
                    changed
                )
            }

            0 -> {
                changed = AnchoredGroupPath.updateChangedFlags(49)
                tpsly.BlogFilterSheet(
                    (this.first as BlogUiState),
                    (
                        this.second as () -> Unit),
                    (
                        this.third as (Any?) -> Unit),
                    (
                        this.fourth as () -> Unit),
                    composer,
                    changed
                )
            }

            5 -> {
                changed = AnchoredGroupPath.updateChangedFlags(385)
                DownloadedFolderScreenKt.MoveToFolderDialog(
                    (this.first as String),
                    (this.fourth as List<app.sydabex.com.core.model.DownloadFolder>),
                    (
                        this.second as () -> Unit),
                    (
                        this.third as (String) -> Unit),
                    composer,
                    changed
                )
            }

            4 -> {
                changed = AnchoredGroupPath.updateChangedFlags(1)
                CollectionScreenKt.GhostTextButton(
                    (
                        this.first as String),
                    (
                        this.fourth as androidx.compose.ui.graphics.vector.ImageVector),
                    (
                        this.third as app.sydabex.com.ui.theme.ArtworkPalette),
                    (
                        this.second as () -> Unit),
                    composer,
                    changed
                )
            }

            6 -> {
                changed = AnchoredGroupPath.updateChangedFlags(1)
                DownloadedFolderScreenKt.DownloadedTrackRow(
                    (this.first as DownloadItem),
                    (
                        this.second as () -> Unit),
                    (
                        this.fourth as () -> Unit),
                    (
                        this.third as () -> Unit),
                    composer,
                    changed
                )
            }

            7 -> {
                changed = AnchoredGroupPath.updateChangedFlags(1)
                _Bitmaps.ProfileSubscriptionScreen(
                    (
                        this.second as () -> Unit),
                    (
                        this.fourth as () -> Unit),
                    (
                        this.first as androidx.compose.ui.Modifier.Companion),
                    (
                        this.third as SubscriptionPurchaseViewModel),
                    composer,
                    changed
                )
            }

            else -> {
                // This branch is reached for every classId not matched above, including negative
                // values and values above 7.
                changed = AnchoredGroupPath.updateChangedFlags(1)
                tpsle.ProfileTransactionsScreen(
                    (
                        this.second as () -> Unit),
                    (
                        this.fourth as () -> Unit),
                    (
                        this.first as androidx.compose.ui.Modifier.Companion),
                    (
                        this.third as SubscriptionTransactionsViewModel),
                    composer,
                    changed
                )
            }
        }
        // The declared return type is Any?, but every branch ends here with Unit, so callers get
        // no result from the composable.
        return Unit
    }
}
