/*
 * Renders one of several Compose UI blocks, picked by classId, from a single three-argument
 * lambda: the first argument is a layout scope, the second the Composer and the third the
 * changed-flags Int. The detail and onOpenPost fields hold that block's inputs, cast to a
 * different type in each branch, so a wrong pairing of classId and field types fails with a
 * ClassCastException at composition. Most branches follow one order: check whether recomposition
 * can be skipped, remember callbacks keyed on their inputs inside a replace group, then call the
 * composable that draws the block. Branches 5 and 12 also emit layout nodes directly and must
 * close each node they open.
 */
package app.sydabex.com.feature.blog

import android.content.Context
import android.view.View

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.FloatingActionButtonKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.core.app.NavUtils
import androidx.core.view.WindowCompat
import androidx.work.WorkManager

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.text.AppTextsKt
import app.sydabex.com.feature.archive.ArchiveScreenKt
import app.sydabex.com.feature.archive.`ArchiveScreenKt$$ExternalSyntheticLambda29`
import app.sydabex.com.feature.archive.`ComposableSingletons$ArchiveScreenKt`
import app.sydabex.com.feature.collection.PlayerScreenKt
import app.sydabex.com.feature.collection.`PlayerScreenKt$$ExternalSyntheticLambda1`
import app.sydabex.com.feature.profile.ProfileSettingsScreenKt
import app.sydabex.com.feature.profile.ProfileSettingsViewModel
import app.sydabex.com.feature.profile.ProfileViewModel
import app.sydabex.com.feature.profile.SubscriptionTransactionsUiState
import app.sydabex.com.feature.profile.SubscriptionTransactionsViewModel
import app.sydabex.com.feature.video.DownloadUi
import app.sydabex.com.feature.video.VideoPlayerScreenKt
import app.sydabex.com.ui.components.`ArtistPickerKt$$ExternalSyntheticLambda6`
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.navigation.`AppDrawerKt$$ExternalSyntheticLambda5`
import app.sydabex.com.ui.theme.ColorKt

import coil.network.HttpException

import ir.tapsell.mediation.core.internal.tpslbk
import ir.tapsell.sdk.tpslbi
import ir.tapsell.sdk.tpsle
import ir.tapsell.sdk.tpsly

import kotlin.ExceptionsKt
import kotlin.TuplesKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.text.`Regex$$ExternalSyntheticLambda0`
import kotlin.uuid.UuidKt

import kotlinx.coroutines.android.`HandlerContext$$ExternalSyntheticLambda1`
import kotlinx.coroutines.internal.ContextScope

/** Composable content blocks for several screens, selected by [classId]. */
class BlogArticleLambda(
    @JvmField val detail: Any?,
    @JvmField val classId: Int,
    @JvmField val onOpenPost: Any?
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * The scope argument is read only by the fallback branch; ids 0 to 13 ignore it and take
     * everything from the two fields and the composer.
     */
    override fun invoke(scope: Any?, composerParam: Any?, changedFlags: Any?) {
        val baseModifier = Modifier
        // Composer.Empty marks a remembered slot that has never been written, so comparing against
        // it tells a first composition apart from a stored callback.
        val empty = Composer.Empty
        when (classId) {
            0 -> {
                val composer = composerParam as Composer
                val dirty = (changedFlags as Number).toInt()
                // Skipping is allowed only when the bits picked by 0x11 equal 16 and the composer
                // is skipping; for example flags 16 pass the mask test, while 17 or 0 do not and
                // force the body to run.
                if ((dirty and 0x11) == 16) {
                    val skipComposer = composer as ComposerImpl
                    if (skipComposer.skipping) {
                        // Reuses the output of the last composition for this group, so no
                        // callbacks are rebuilt and the LazyRow is not called again.
                        skipComposer.skipToGroupEnd()
                        return
                    }
                }
                // Content padding of 20 for the row; the trailing 2 selects which padding
                // parameters keep their defaults.
                val contentPadding = OffsetKt.`PaddingValues_YgX7TsA$default`(20f, 2)
                val spacing = Arrangement.spacedBy_0680j_4(12f)
                val composerImpl = composer as ComposerImpl
                // The replace group brackets the remember logic so its slot keeps the same
                // position whatever the rest of this branch emits.
                composerImpl.startReplaceGroup(1027620020)
                val postDetail = detail as BlogPostDetail
                val detailChanged = composerImpl.changedInstance(postDetail)
                val openPost = onOpenPost as Function1<Any?, Unit>
                // The row content is rebuilt when either the post detail instance or the open-post
                // callback changes; the or is used rather than a short-circuit so both changed()
                // calls always run and record their slots.
                val invalid = detailChanged or composerImpl.changed(openPost)
                var rowContent = composerImpl.rememberedValue()
                if (invalid || rowContent === empty) {
                    // Builds the item-content lambda from the detail and callback; 5 is passed
                    // through as it stands and is stored so later compositions reuse the same
                    // instance.
                    rowContent = `HandlerContext$$ExternalSyntheticLambda1`(postDetail, 5, openPost)
                    composerImpl.updateRememberedValue(rowContent)
                }
                val rowContentFunction = rowContent as Function1<Any?, Unit>
                composerImpl.end(false)
                // The two trailing integers are the changed and default masks for LazyRow; the row
                // uses the remembered content, so its items only rebuild when the detail or
                // callback change.
                WindowCompat.LazyRow(null, null, contentPadding, spacing, null, null, false, rowContentFunction, composerImpl, 24960, 235)
                return
            }
            1 -> {
                val composer = composerParam as Composer
                val dirty = (changedFlags as Number).toInt()
                if ((dirty and 0x11) == 16) {
                    val skipComposer = composer as ComposerImpl
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return
                    }
                }
                // Here onOpenPost is a retry action and detail is the error text shown in the
                // load-more footer; both casts must match what the caller stored.
                val onRetry = onOpenPost as Function0<Unit>
                ArchiveScreenKt.LoadMoreErrorFooter(detail as String, onRetry, composer, 0)
                return
            }
            2 -> {
                // This branch does not test the changed flags, so its body runs every time the
                // lambda is invoked.
                val composer = composerParam as Composer
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(5557050)
                val coroutineScope = detail as ContextScope
                val scopeChanged = composerImpl.changedInstance(coroutineScope)
                val listState = onOpenPost as LazyListState
                // The click handler depends on both the coroutine scope and the list state, so a
                // change to either replaces the remembered handler.
                val invalid = scopeChanged or composerImpl.changed(listState)
                var onClick = composerImpl.rememberedValue()
                if (invalid || onClick === empty) {
                    // Creates the click handler from the scope and list state with variant 1 and
                    // stores it for later compositions.
                    onClick = `ArchiveScreenKt$$ExternalSyntheticLambda29`(coroutineScope, listState, 1)
                    composerImpl.updateRememberedValue(onClick)
                }
                val onClickFunction = onClick as Function0<Unit>
                composerImpl.end(false)
                val appSurface = ColorKt.getAppSurface(composerImpl)
                // The button colors come from the app surface color and the current Material color
                // scheme's onBackground, read through the composition local so theme changes
                // recompose this button.
                val onBackground = (composerImpl.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onBackground
                val fabContent = `ComposableSingletons$ArchiveScreenKt`.lambda_1
                // The icon content is a shared composable singleton; 12582912 and 102 are the
                // changed and default masks for the button call.
                FloatingActionButtonKt.SmallFloatingActionButton_X_z6DiA(onClickFunction, null, null, appSurface,
                    onBackground, null, null, fabContent, composerImpl, 12582912, 102)
                return
            }
            3 -> {
                val composer = composerParam as Composer
                val dirty = (changedFlags as Number).toInt()
                if ((dirty and 0x11) == 16) {
                    val skipComposer = composer as ComposerImpl
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return
                    }
                }
                // The sheet title is looked up by key, with the second string used as fallback
                // text when no translation exists for the key.
                val title = AppTextsKt.tx("blog.b561a4", "\u062f\u0633\u062a\u0647\u200c\u0628\u0646\u062f\u06cc")
                val categories = (detail as BlogUiState).categories
                val categoryState = onOpenPost as MutableState<*>
                // Reading the state value during composition subscribes this block, so picking
                // another category recomposes the rail with the new selection.
                val selectedCategory = categoryState.value as String
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(-937799501)
                // The selection callback only depends on the state holder itself, so it is rebuilt
                // only if a different MutableState is passed in.
                val stateChanged = composerImpl.changed(categoryState)
                var onSelect = composerImpl.rememberedValue()
                if (stateChanged || onSelect === empty) {
                    // The created callback, variant 4, is bound to the same MutableState, so
                    // selecting a category writes into that state.
                    onSelect = `BlogScreenKt$$ExternalSyntheticLambda24`(categoryState, 4)
                    composerImpl.updateRememberedValue(onSelect)
                }
                val onSelectFunction = onSelect as Function1<Any?, Unit>
                composerImpl.end(false)
                tpsly.SheetTermRail(title, categories, selectedCategory, onSelectFunction, composerImpl, 0)
                return
            }
            4 -> {
                val composer = composerParam as Composer
                val dirty = (changedFlags as Number).toInt()
                if ((dirty and 0x11) == 16) {
                    val skipComposer = composer as ComposerImpl
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return
                    }
                }
                // The catch-all chip counts as selected when no filter is set: detail "" or "   "
                // gives true, while any non-blank filter value gives false.
                val allSelected = (detail as String).isBlank()
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(-1221387414)
                val onFilter = onOpenPost as Function1<Any?, Unit>
                val filterChanged = composerImpl.changed(onFilter)
                var onClick = composerImpl.rememberedValue()
                if (filterChanged || onClick === empty) {
                    // Wraps the filter callback into a no-argument click handler with variant 1,
                    // kept until a different filter callback arrives.
                    onClick = `AppDrawerKt$$ExternalSyntheticLambda5`(1, onFilter)
                    composerImpl.updateRememberedValue(onClick)
                }
                val onClickFunction = onClick as Function0<Unit>
                composerImpl.end(false)
                // Draws the chip with the localized label, the remembered click handler and the
                // selection flag computed above.
                tpsly.BlogFilterChip(0, composerImpl, AppTextsKt.tx("blog.fe6418", "\u0647\u0645\u0647"), onClickFunction, allSelected)
                return
            }
            5 -> {
                val composer = composerParam as Composer
                val dirty = (changedFlags as Number).toInt()
                if ((dirty and 0x11) == 16) {
                    val skipComposer = composer as ComposerImpl
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return
                    }
                }
                // The box fills the width and only its top padding of 4 is given; mask 13 leaves
                // start, end and bottom at their defaults.
                val boxModifier = OffsetKt.`padding_qDBjuR0$default`(SizeKt.fillMaxWidth(baseModifier, 1f), 0f, 4f,
                    0f, 0f, 13)
                val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val composerImpl = composer as ComposerImpl
                // The key hash and composition locals are captured before the node opens, because
                // they are written onto the node just after it is created or reused.
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalScope()
                val materializedModifier = Modifier_jvmKt.materializeModifier(composer, boxModifier)
                val constructor = ComposeUiNode.Constructor
                // Opens the Box layout node; it must be closed by the end(true) at the bottom of
                // this branch or the slot table goes out of step.
                composerImpl.startReusableNode()
                // While inserting, a fresh layout node is created; on recomposition the existing
                // node at this position is reused instead.
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written when the node is new, or when the value stored at this
                // slot differs from the current hash; otherwise the update is skipped.
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                }
                // The modifier is set last, after the measure policy, locals and key hash are
                // applied to the node.
                AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                val sleepTimerOptions = PlayerScreenKt.SLEEP_TIMER_MINUTE_OPTIONS
                // Reading the player state's value during composition means a new snapshot with a
                // different artwork URL recomposes this artwork.
                val artworkUrl = ((onOpenPost as MutableState<*>).value as PlayerSnapshot).artworkUrl
                // The artwork is 94% of the box width with aspect ratio 1, so it is always a
                // square.
                val artworkModifier = OffsetKt.`aspectRatio$default`(SizeKt.fillMaxWidth(baseModifier, 0.94f), 1f)
                composerImpl.startReplaceGroup(379524684)
                val accentState = detail as State<*>
                // The graphics-layer block depends on the state object passed as detail and is
                // rebuilt only when that object changes.
                val accentChanged = composerImpl.changed(accentState)
                var layerBlock = composerImpl.rememberedValue()
                if (accentChanged || layerBlock === empty) {
                    // Builds the layer block from the accent state with variant 3; it runs while
                    // the layer is drawn, not during composition.
                    layerBlock = `PlayerScreenKt$$ExternalSyntheticLambda1`(accentState, 3)
                    composerImpl.updateRememberedValue(layerBlock)
                }
                val layerBlockFunction = layerBlock as Function1<Any?, Unit>
                composerImpl.end(false)
                // The image is drawn through a graphics layer, then clipped with a shadow of
                // elevation 26 on a shape with 22 corner radius; 22 is also passed on to Artwork.
                ExceptionsKt.Artwork(artworkUrl,
                    ClipKt.`shadow_s4CzXII$default`(androidx.compose.ui.graphics.ColorKt.graphicsLayer(artworkModifier,
                        layerBlockFunction), 26f, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(22f), 0L, 0L, 24), 22f, null,
                    composer, 384, 8)
                // Closes the Box node opened above.
                composerImpl.end(true)
                return
            }
            6 -> {
                val composer = composerParam as Composer
                val dirty = (changedFlags as Number).toInt()
                if ((dirty and 0x11) == 16) {
                    val skipComposer = composer as ComposerImpl
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return
                    }
                }
                // The icon is tinted with the app primary color from the theme.
                val appPrimary = ColorKt.getAppPrimary(composer)
                // detail must be an ImageVector here; the null content description marks the icon
                // as decorative for accessibility.
                IconKt.Icon_ww6aTOc(detail as ImageVector, null, null, appPrimary, composer, 48, 4)
                // Puts an 8-wide gap between the icon and the label.
                OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(baseModifier, 8f))
                val medium = FontWeight.Medium
                // onOpenPost carries the label string in this branch, drawn with medium weight;
                // the last three integers are the call's masks.
                TextKt.Text__4IGK_g(onOpenPost as String, null, 0L, 0L, medium, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 196608, 0, 131038)
                return
            }
            7 -> {
                val composer = composerParam as Composer
                val dirty = (changedFlags as Number).toInt()
                if ((dirty and 0x11) == 16) {
                    val skipComposer = composer as ComposerImpl
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return
                    }
                }
                val onSecondaryAction = onOpenPost as Function0<Unit>
                // detail and onOpenPost are the two toolbar actions, passed in that order.
                TuplesKt.ProfileToolbar(detail as Function0<Unit>, onSecondaryAction, composer, 0)
                return
            }
            8 -> {
                val composer = composerParam as Composer
                val dirty = (changedFlags as Number).toInt()
                if ((dirty and 0x11) == 16) {
                    val skipComposer = composer as ComposerImpl
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return
                    }
                }
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(1012538472)
                val alertState = detail as GlobalBottomSheetAlertState
                // changedInstance compares by identity, so a new alert state or view model object
                // replaces the logout handler even if it is equal to the old one.
                val alertChanged = composerImpl.changedInstance(alertState)
                val profileViewModel = onOpenPost as ProfileViewModel
                val invalid = alertChanged or composerImpl.changedInstance(profileViewModel)
                var onLogout = composerImpl.rememberedValue()
                if (invalid || onLogout === empty) {
                    // The logout handler is built from the alert state and the profile view model
                    // with variant 1.
                    onLogout = `Regex$$ExternalSyntheticLambda0`(alertState, 1, profileViewModel)
                    composerImpl.updateRememberedValue(onLogout)
                }
                val onLogoutFunction = onLogout as Function0<Unit>
                composerImpl.end(false)
                // The row only receives the remembered handler, so what happens on tap is decided
                // entirely by that handler.
                TuplesKt.LogoutRow(0, composerImpl, onLogoutFunction)
                return
            }
            9 -> {
                val composer = composerParam as Composer
                val dirty = (changedFlags as Number).toInt()
                if ((dirty and 0x11) == 16) {
                    val skipComposer = composer as ComposerImpl
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return
                    }
                }
                // The section's body is wrapped in a remembered composable lambda under a fixed
                // key; it holds the settings view model and the state, with variant 10.
                ProfileSettingsScreenKt.SettingsSection(AppTextsKt.tx("profile.f6d3fa", "\u0635\u062f\u0627"), null,
                    ThreadMap_jvmKt.rememberComposableLambda(2083621705,
                        `BlogScreenKt$NativeBlogBlock$2`(detail as ProfileSettingsViewModel, 10, onOpenPost as MutableState<*>),
                        composer), composer, 384, 2)
                return
            }
            10 -> {
                val composer = composerParam as Composer
                val dirty = (changedFlags as Number).toInt()
                if ((dirty and 0x11) == 16) {
                    val skipComposer = composer as ComposerImpl
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return
                    }
                }
                // This section gets both a title and a description text, each looked up by key
                // with a fallback string.
                ProfileSettingsScreenKt.SettingsSection(AppTextsKt.tx("profile.0d822d",
                        "\u0627\u0639\u0644\u0627\u0646\u200c\u0647\u0627"),
                    AppTextsKt.tx("profile.9e25f7",
                        "\u0628\u0631\u0627\u06cc \u0631\u0648\u0634\u0646 \u06cc\u0627 \u062e\u0627\u0645\u0648\u0634\u200c\u06a9\u0631\u062f\u0646 \u0627\u0639\u0644\u0627\u0646\u200c\u0647\u0627\u06cc \u0627\u06cc\u0646 \u0627\u067e\u060c \u0627\u0632 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0633\u06cc\u0633\u062a\u0645 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f."),
                    ThreadMap_jvmKt.rememberComposableLambda(-1552962712,
                        `BlogScreenKt$NativeBlogBlock$2`(detail as Context, 11, onOpenPost as MutableState<*>), composer),
                    composer, 384, 0)
                return
            }
            11 -> {
                val composer = composerParam as Composer
                val dirty = (changedFlags as Number).toInt()
                if ((dirty and 0x11) == 16) {
                    val skipComposer = composer as ComposerImpl
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return
                    }
                }
                val uiState: State<*> = onOpenPost as MutableState<*>
                // Each field is read from a fresh access to the state's value, so all five come
                // from the state current during this composition.
                val currentPage = (uiState.value as SubscriptionTransactionsUiState).currentPage
                val totalPages = (uiState.value as SubscriptionTransactionsUiState).totalPages
                val hasNextPage = (uiState.value as SubscriptionTransactionsUiState).hasNextPage
                val isLoadingMore = (uiState.value as SubscriptionTransactionsUiState).isLoadingMore
                val error = (uiState.value as SubscriptionTransactionsUiState).error
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(1108632811)
                val viewModel = detail as SubscriptionTransactionsViewModel
                // The load-more reference is bound to one view model instance and is replaced only
                // when a different instance arrives.
                val viewModelChanged = composerImpl.changedInstance(viewModel)
                var loadMore = composerImpl.rememberedValue()
                if (viewModelChanged || loadMore === empty) {
                    // Creates a function reference to loadNextPage on the view model; invoking it
                    // calls that method with no arguments.
                    loadMore = tpslbk(0, viewModel, SubscriptionTransactionsViewModel::class.java, "loadNextPage",
                        "loadNextPage()V", 0, 9)
                    composerImpl.updateRememberedValue(loadMore)
                }
                val loadMoreReference = loadMore as FunctionReferenceImpl
                composerImpl.end(false)
                // The footer gets the page numbers, the more and loading flags and the error
                // together with the load-more reference, so it alone decides when to show a retry
                // or loading indicator.
                tpsle.TransactionsFooter(currentPage, totalPages, hasNextPage, isLoadingMore, error,
                    loadMoreReference as Function0<Unit>, composerImpl, 0)
                return
            }
            12 -> {
                val composer = composerParam as Composer
                val dirty = (changedFlags as Number).toInt()
                if ((dirty and 0x11) == 16) {
                    val skipComposer = composer as ComposerImpl
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return
                    }
                }
                // The column fills the width and scrolls vertically with a remembered scroll
                // state, with 20 horizontal padding and 24 bottom padding.
                val columnModifier = OffsetKt.`padding_qDBjuR0$default`(OffsetKt.`padding_VpY3zN4$default`(ImageKt.`verticalScroll$default`(SizeKt.fillMaxWidth(baseModifier,
                    1f), ImageKt.rememberScrollState(composer)), 20f, 0f, 2), 0f, 0f, 0f, 24f, 7)
                // Children stack from the top and align to the start edge.
                val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val composerImpl = composer as ComposerImpl
                val compoundKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalScope()
                val materializedModifier = Modifier_jvmKt.materializeModifier(composer, columnModifier)
                val constructor = ComposeUiNode.Constructor
                // Opens the Column node; it stays open across all the sections below and is closed
                // by the final end(true).
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                // detail must be a ContentSummary here; every text below is taken from it.
                val summary = detail as ContentSummary
                val white = Color.White
                val localTypography = TypographyKt.LocalTypography
                val titleMedium = (composerImpl.consume(localTypography) as Typography).titleMedium
                val semiBold = FontWeight.SemiBold
                // The title is always shown, white and semi-bold, in the theme's titleMedium
                // style.
                TextKt.Text__4IGK_g(summary.title, null, white, 0L, semiBold, 0L, null, null, 0L, 0, false, 0, 0, null,
                    titleMedium, composer, 196992, 0, 65498)
                // Each optional section sits in its own replace group, even when empty, so
                // toggling one section does not move the slots of those after it.
                composerImpl.startReplaceGroup(658428947)
                // A blank subtitle, such as "" or " ", leaves out both the text and the 4 spacer
                // above it.
                if (!summary.subtitle.isBlank()) {
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(baseModifier, 4f))
                    // Secondary lines use white at reduced alpha: 0.7 for the subtitle, 0.5 for
                    // the release date, 0.8 for genres and 0.75 for the description.
                    val subtitleColor = Color.`copy_wmQWz5c$default`(0.7f, white)
                    val bodyMedium = (composerImpl.consume(localTypography) as Typography).bodyMedium
                    TextKt.Text__4IGK_g(summary.subtitle, null, subtitleColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, bodyMedium, composer, 384, 0, 65530)
                }
                composerImpl.end(false)
                composerImpl.startReplaceGroup(658436282)
                if (!summary.releaseDate.isBlank()) {
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(baseModifier, 4f))
                    val releaseDateColor = Color.`copy_wmQWz5c$default`(0.5f, white)
                    val labelMedium = (composerImpl.consume(localTypography) as Typography).labelMedium
                    TextKt.Text__4IGK_g(summary.releaseDate, null, releaseDateColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, labelMedium, composer, 384, 0, 65530)
                }
                composerImpl.end(false)
                composerImpl.startReplaceGroup(658443953)
                // Genres appear as one line, for example a list of three genres gives the three
                // names joined by the localized separator; an empty list shows nothing.
                if (!summary.videoGenres.isEmpty()) {
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(baseModifier, 10f))
                    val separator = AppTextsKt.tx("video.8a78cc", "\u060c ")
                    TextKt.Text__4IGK_g(summary.videoGenres.joinToString(separator), null,
                        Color.`copy_wmQWz5c$default`(0.8f, white), 0L, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, (composerImpl.consume(localTypography) as Typography).labelMedium, composer, 384, 0, 65530)
                }
                composerImpl.end(false)
                composerImpl.startReplaceGroup(658456153)
                val artistCredits = summary.artistCredits
                // The credits block, with its heading and spacers, appears only when there is at
                // least one credit.
                if (!artistCredits.isEmpty()) {
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(baseModifier, 16f))
                    TextKt.Text__4IGK_g(AppTextsKt.tx("video.f7640d", "\u0639\u0648\u0627\u0645\u0644"), null,
                        Color.`copy_wmQWz5c$default`(0.6f, white), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composerImpl.consume(localTypography) as Typography).labelMedium, composer, 384, 0, 65530)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(baseModifier, 4f))
                    // Each credit gets its own row node, opened and closed inside this loop.
                    for (credit in artistCredits) {
                        val rowModifier = SizeKt.fillMaxWidth(baseModifier, 1f)
                        val id = credit.id
                        val slug = credit.slug
                        // A credit is clickable only when it can be resolved to an artist.
                        val hasLink = id != null || !slug.isBlank()
                        composerImpl.startReplaceGroup(-549245422)
                        // The onOpenPost field is the open-artist callback in this branch; it
                        // receives the credit through the remembered click handler.
                        val onOpenArtist = onOpenPost as Function1<Any?, Unit>
                        // The click handler is keyed on the callback and the credit, so a changed
                        // credit at the same position gets a new handler.
                        val clickChanged = composerImpl.changed(onOpenArtist) or composerImpl.changed(credit)
                        var onClick = composerImpl.rememberedValue()
                        if (clickChanged || onClick === empty) {
                            onClick = `ArtistPickerKt$$ExternalSyntheticLambda6`(onOpenArtist, credit, 1)
                            composerImpl.updateRememberedValue(onClick)
                        }
                        val onClickFunction = onClick as Function0<Unit>
                        composerImpl.end(false)
                        // The row is clickable only when hasLink is true: a credit with a null id
                        // and blank slug gets the handler but clicks are disabled. Padding is 12
                        // vertically.
                        val clickableModifier = OffsetKt.`padding_VpY3zN4$default`(ImageKt.`clickable_XHw0xAI$default`(rowModifier,
                            hasLink, null, onClickFunction, 6), 0f, 12f, 1)
                        val centerVertically = Alignment.CenterVertically
                        // Row children are laid out from the start and centered vertically.
                        val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                        val rowKeyHash = composerImpl.compoundKeyHash
                        val rowLocalMap = composerImpl.currentCompositionLocalScope()
                        val rowMaterializedModifier = Modifier_jvmKt.materializeModifier(composer, clickableModifier)
                        val rowConstructor = ComposeUiNode.Constructor
                        // Opens the node for this credit's row; it must be closed by the end(true)
                        // after the arrow group.
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(rowConstructor)
                        } else {
                            composerImpl.useNode()
                        }
                        AnchoredGroupPath.set_impl(composer, rowPolicy, ComposeUiNode.SetMeasurePolicy)
                        AnchoredGroupPath.set_impl(composer, rowLocalMap,
                            ComposeUiNode.SetResolvedCompositionLocals)
                        val rowSetCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                        if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                            `Scale$$ExternalSyntheticOutline0`.m(rowKeyHash, composerImpl, rowKeyHash, rowSetCompositeKeyHash)
                        }
                        AnchoredGroupPath.set_impl(composer, rowMaterializedModifier, ComposeUiNode.SetModifier)
                        val nameColor = Color.White
                        val bodyLarge = (composerImpl.consume(TypographyKt.LocalTypography) as Typography).bodyLarge
                        // The name takes weight 1, so it fills the space the arrow leaves free and
                        // pushes the arrow to the end.
                        val nameModifier = RowScopeInstance.`weight$default`(1f)
                        TextKt.Text__4IGK_g(credit.name, nameModifier, nameColor, 0L, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, bodyLarge, composer, 384, 0, 65528)
                        composerImpl.startReplaceGroup(-1790589833)
                        // The arrow uses the same rule as hasLink, so it shows exactly on rows
                        // that respond to clicks.
                        if (credit.id != null || !slug.isBlank()) {
                            // Arrow icon vector, built once and cached.
                            var arrow = WorkManager._arrowForwardIos
                            // The vector is built on the first use only and then stored in a
                            // static field, so every later row and composition reuses one
                            // instance.
                            if (arrow == null) {
                                // Builds a 24 by 24 image in a 24 by 24 viewport with
                                // auto-mirroring on, so it flips in right-to-left layouts.
                                val builder = ImageVector.Builder("AutoMirrored.Rounded.ArrowForwardIos",
                                    24f, 24f, 24f, 24f, 0L, 0, true, 96)
                                // The path is filled black; the tint given to Icon below replaces
                                // that color when drawn.
                                val fill = SolidColor(Color.Black)
                                val path = `Scale$$ExternalSyntheticOutline0`.m(7.38f, 21.01f)
                                path.curveToRelative(0.49f, 0.49f, 1.28f, 0.49f, 1.77f, 0f)
                                path.lineToRelative(8.31f, -8.31f)
                                path.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0f, -1.41f)
                                path.lineTo(9.15f, 2.98f)
                                path.curveToRelative(-0.49f, -0.49f, -1.28f, -0.49f, -1.77f, 0f)
                                path.reflectiveCurveToRelative(-0.49f, 1.28f, 0f, 1.77f)
                                path.lineTo(14.62f, 12f)
                                path.lineToRelative(-7.25f, 7.25f)
                                path.curveToRelative(-0.48f, 0.48f, -0.48f, 1.28f, 0.01f, 1.76f)
                                path.close()
                                // Adds the finished path nodes from the builder to the image
                                // before building it.
                                ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.mAdded, 0, fill)
                                arrow = builder.build()
                                WorkManager._arrowForwardIos = arrow
                            }
                            // The arrow uses white at 0.5 alpha and is drawn 14 in size.
                            val arrowTint = Color.`copy_wmQWz5c$default`(0.5f, nameColor)
                            IconKt.Icon_ww6aTOc(arrow, null, SizeKt.size_3ABfNKs(baseModifier, 14f), arrowTint, composer,
                                3504, 0)
                        }
                        composerImpl.end(false)
                        // Closes the row node opened for this credit.
                        composerImpl.end(true)
                    }
                }
                composerImpl.end(false)
                composerImpl.startReplaceGroup(658493514)
                // A blank description leaves out both the text and its 16 spacer.
                if (!summary.description.isBlank()) {
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(baseModifier, 16f))
                    val descriptionColor = Color.`copy_wmQWz5c$default`(0.75f, Color.White)
                    val bodyMedium = (composerImpl.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                    TextKt.Text__4IGK_g(summary.description, null, descriptionColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, bodyMedium, composer, 384, 0, 65530)
                }
                composerImpl.end(false)
                // Closes the Column node opened at the start of this branch.
                composerImpl.end(true)
                return
            }
            13 -> {
                val composer = composerParam as Composer
                val dirty = (changedFlags as Number).toInt()
                if ((dirty and 0x11) == 16) {
                    val skipComposer = composer as ComposerImpl
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return
                    }
                }
                // The sheet title is shown in every download state; the option rows below depend
                // on the state.
                VideoPlayerScreenKt.SheetTitle(AppTextsKt.tx("video.25d40b",
                    "\u062f\u0627\u0646\u0644\u0648\u062f \u0648\u06cc\u062f\u06cc\u0648"), composer, 0)
                val downloadUi = detail as DownloadUi
                // While a download is in progress the sheet offers a cancel row with a close icon,
                // wired to the onOpenPost action.
                if (downloadUi is DownloadUi.Busy) {
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceGroup(-1791275303)
                    VideoPlayerScreenKt.OptionRow_yrwZFoE(NavUtils.getClose(),
                        AppTextsKt.tx("video.76b6b8", "\u0644\u063a\u0648 \u062f\u0627\u0646\u0644\u0648\u062f"),
                        null, onOpenPost as Function0<Unit>, 0L, composerImpl, 384, 16)
                    composerImpl.end(false)
                } else if (downloadUi == DownloadUi.Done) {
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceGroup(-1791271657)
                    val delete = tpslbi.getDelete()
                    val deleteText = AppTextsKt.tx("video.c1c769",
                        "\u062d\u0630\u0641 \u0641\u0627\u06cc\u0644 \u062f\u0627\u0646\u0644\u0648\u062f \u0634\u062f\u0647")
                    val dangerColor = VideoPlayerScreenKt.DangerColor
                    // The danger color goes in as the row's color argument; 24960 and 0 are the
                    // call's masks.
                    VideoPlayerScreenKt.OptionRow_yrwZFoE(delete, deleteText, null, onOpenPost as Function0<Unit>, dangerColor,
                        composerImpl, 24960, 0)
                    composerImpl.end(false)
                } else {
                    // Any state other than Busy, Done or Idle closes its group and then throws, so
                    // nothing more of this sheet is drawn.
                    if (downloadUi != DownloadUi.Idle) {
                        val composerImpl = composer as ComposerImpl
                        composerImpl.startReplaceGroup(-1791276788)
                        composerImpl.end(false)
                        throw HttpException(14)
                    }
                    // Idle shows no option row, but still opens and closes its own group so the
                    // slot layout matches across states.
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceGroup(-1791267188)
                    composerImpl.end(false)
                }
                // A 16 spacer ends the sheet in every state that did not throw.
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(baseModifier, 16f))
                return
            }
            else -> {
                // The fallback branch is the one use of the scope argument; it must be a
                // ColumnScopeInstance.
                val columnScope = scope as ColumnScopeInstance
                val composer = composerParam as Composer
                var dirty = (changedFlags as Number).toInt()
                // When neither scope bit in mask 6 is set, the scope's change state is unknown, so
                // it is asked of the composer: 4 if it changed, 2 if not.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if ((composer as ComposerImpl).changed(columnScope)) 4 else 2
                }
                // Skipping needs flags 18 under mask 0x13: with incoming 16 and an unchanged
                // scope, dirty is 18 and can skip; with a changed scope it is 20, masks to 16 and
                // the body runs.
                if ((dirty and 0x13) == 18) {
                    val skipComposer = composer as ComposerImpl
                    if (skipComposer.skipping) {
                        skipComposer.skipToGroupEnd()
                        return
                    }
                }
                // detail must be the Android View passed to KeepStatusBarUntouched before the
                // inner content is drawn.
                UuidKt.KeepStatusBarUntouched(detail as View, composer, 0)
                (onOpenPost as ComposableLambdaImpl).invoke(columnScope, composer, dirty and 0xe)
                return
            }
        }
    }
}
