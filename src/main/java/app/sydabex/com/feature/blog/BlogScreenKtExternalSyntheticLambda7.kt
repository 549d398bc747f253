/*
 * Holds two Any? values and one function for one of fourteen composables and calls that composable
 * when a composer invokes it. The three constructors differ only in parameter order and in how the
 * function is typed, and each takes classId from the caller. invoke then casts first, second and
 * function to what that branch's target takes. second is not always a Modifier: depending on the
 * branch it is a palette, a string, a callback or a composable lambda.
 */
package app.sydabex.com.feature.blog

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import app.sydabex.com.core.model.AppUpdateInfo
import app.sydabex.com.core.model.BrowseGenre
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.DownloadFolder
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.PlayerQueueEntry
import app.sydabex.com.feature.collection.CollectionScreenKt
import app.sydabex.com.feature.collection.PlayerScreenKt
import app.sydabex.com.feature.profile.ProfileAuthScreensKt
import app.sydabex.com.feature.profile.ProfileEditScreenKt
import app.sydabex.com.feature.profile.ProfileEditViewModel
import app.sydabex.com.feature.search.SearchScreenKt
import app.sydabex.com.feature.video.DownloadUi
import app.sydabex.com.feature.video.VideoPlayerScreenKt
import app.sydabex.com.ui.navigation.AppNavGraphKt
import coil.size.Dimension
import ir.tapsell.sdk.tpslbl
import ir.tapsell.sdk.tpsly
import kotlin.UnsignedKt
import kotlin.uuid.UuidKt

class BlogScreenKtExternalSyntheticLambda7 : Function2<Any?, Any?, Any?> {
    // Selects which composable this lambda renders.
    public val classId: Int
    /**
     * first is the value the target shows or works with, such as a post, a queue entry, a folder,
     * a title string or a view model.
     */
    public val first: Any?
    public val function: Function<*>
    public val second: Any?

    constructor(changed: Int, classId: Int, first: Any?, second: Any?, function: Function<*>) {
        this.classId = classId
        this.first = first
        this.function = function
        this.second = second
    }

    /**
     * This constructor has the same fields, but function must be a Function0, which matches the
     * cast in every branch from 0 to 12.
     */
    constructor(first: Any?, second: Any?, function: Function0<*>, changed: Int, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
        this.function = function
    }

    /**
     * second is typed Modifier here, so this constructor fits only the branches that cast second
     * to Modifier: 0, 3, 8, 9 and 12.
     */
    constructor(function: Function0<*>, modifier: Modifier, first: Any?, changed: Int, classId: Int) {
        this.classId = classId
        this.function = function
        this.second = modifier
        this.first = first
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The first argument must be the Composer, and the second is ignored.
        val composer = p1 as Composer
        var changed: Int
        // Take classId 6 as an example: first is cast to AppUpdateInfo, and UpdateDialog receives
        // function as its first callback and second as its second. A caller must therefore store
        // the two callbacks in that order.
        when (classId) {
            0 -> {
                changed = AnchoredGroupPath.updateChangedFlags(385)
                tpsly.BlogPostCard(
                    (
                        this.first as BlogPost),
                    (
                        this.function as () -> Unit),
                    (
                        this.second as androidx.compose.ui.Modifier),
                    composer,
                    changed
                )
            }

            1 -> {
                changed = AnchoredGroupPath.updateChangedFlags(1)
                // Branches 1 and 2 read second as an ArtworkPalette, and a Modifier stored there
                // would fail the cast.
                CollectionScreenKt.SimpleTopBar(
                    (
                        this.first as String),
                    (
                        this.second as app.sydabex.com.ui.theme.ArtworkPalette),
                    (
                        this.function as () -> Unit),
                    composer,
                    changed
                )
            }

            3 -> {
                changed = AnchoredGroupPath.updateChangedFlags(1)
                PlayerScreenKt.QueueRow(
                    (
                        this.first as PlayerQueueEntry),
                    (
                        this.second as androidx.compose.ui.Modifier),
                    (
                        this.function as () -> Unit),
                    composer,
                    changed
                )
            }

            4 -> {
                changed = AnchoredGroupPath.updateChangedFlags(1)
                // Here second is a callback, not a modifier, and FolderRow receives function first
                // and then second.
                tpslbl.FolderRow(
                    (
                        this.first as DownloadFolder),
                    (
                        this.function as () -> Unit),
                    (
                        this.second as () -> Unit),
                    composer,
                    changed
                )
            }

            2 -> {
                changed = AnchoredGroupPath.updateChangedFlags(1)
                CollectionScreenKt.DownloadProgressButton(
                    (
                        this.first as DownloadItem),
                    (
                        this.second as app.sydabex.com.ui.theme.ArtworkPalette),
                    (
                        this.function as () -> Unit),
                    composer,
                    changed
                )
            }

            5 -> {
                changed = AnchoredGroupPath.updateChangedFlags(1)
                // Branch 5 expects second to be the text-change callback and function the other
                // action, so the two must not be swapped.
                UnsignedKt.PlaylistSearchField(
                    (
                        this.first as String),
                    (
                        this.second as (String) -> Unit),
                    (
                        this.function as () -> Unit),
                    composer,
                    changed
                )
            }

            6 -> {
                changed = AnchoredGroupPath.updateChangedFlags(1)
                UuidKt.UpdateDialog((this.first as AppUpdateInfo), this.function as () -> Unit, this.second as () -> Unit, composer, changed)
            }

            7 -> {
                changed = AnchoredGroupPath.updateChangedFlags(1)
                ProfileAuthScreensKt.AuthSwitchLink(
                    (
                        this.first as String),
                    (
                        this.second as String),
                    (
                        this.function as () -> Unit),
                    composer,
                    changed
                )
            }

            8 -> {
                changed = AnchoredGroupPath.updateChangedFlags(1)
                // This branch reorders its values: function comes first, then second as the
                // Modifier, then first as the ProfileEditViewModel.
                ProfileEditScreenKt.ProfileEditScreen(
                    (this.function as () -> Unit),
                    (this.second as androidx.compose.ui.Modifier),
                    (this.first as ProfileEditViewModel),
                    composer,
                    changed
                )
            }

            9 -> {
                changed = AnchoredGroupPath.updateChangedFlags(1)
                SearchScreenKt.BrowseGenreCard(
                    this.first as BrowseGenre,
                    this.function as () -> Unit,
                    this.second as androidx.compose.ui.Modifier,
                    composer,
                    changed
                )
            }

            10 -> {
                changed = AnchoredGroupPath.updateChangedFlags(385)
                // second must be a one-argument function here, and the cast does not check its
                // parameter type.
                VideoPlayerScreenKt.DetailsSheet(
                    this.first as ContentSummary,
                    this.second as (Any?) -> Unit,
                    this.function as () -> Unit,
                    composer,
                    changed
                )
            }

            11 -> {
                changed = AnchoredGroupPath.updateChangedFlags(385)
                VideoPlayerScreenKt.DownloadOptionsSheet(
                    this.first as DownloadUi,
                    this.function as () -> Unit,
                    this.second as () -> Unit,
                    composer,
                    changed
                )
            }

            12 -> {
                changed = AnchoredGroupPath.updateChangedFlags(433)
                // Branch 12 uses flag constant 433 and passes first, a ComposableLambdaImpl, as
                // the last argument before the composer.
                Dimension.MiniPlayerIconButton(
                    (
                        this.function as () -> Unit),
                    (
                        this.second as androidx.compose.ui.Modifier),
                    (
                        this.first as ComposableLambdaImpl),
                    composer,
                    changed
                )
            }

            else -> {
                // Any classId outside 0 to 12 ends here, including negative values. The function
                // is cast to a three-argument function, which the other two constructors cannot
                // supply because they type it as Function0.
                changed = AnchoredGroupPath.updateChangedFlags(439)
                AppNavGraphKt.RootDestination(
                    this.first as String,
                    this.function as (Any?, Any?, Any?) -> Unit,
                    this.second as ComposableLambdaImpl,
                    composer,
                    changed
                )
            }
        }
        // Every branch returns Unit regardless of the target.
        return Unit
    }
}
