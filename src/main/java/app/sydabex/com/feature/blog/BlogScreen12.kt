/*
 * Renders one of ten Jetpack Compose bodies, chosen by an integer tag fixed at construction: a
 * padded post list, an artists archive list or grid, a collection top bar, a player header row,
 * the player transport controls, a home hero carousel, a two-item dropdown menu, a discount
 * purchase card, a bottom-sheet alert, and an app drawer. Compose calls invoke with a scope, a
 * Composer and change flags, and the tag selects the branch. The three captured fields are
 * untyped, and each branch casts them to the types it needs. A tag paired with values of the wrong
 * types fails with a ClassCastException on first composition. Every branch opens and closes its
 * own composer groups, so no state carries over between calls except what the composer remembers.
 */
package app.sydabex.com.feature.blog

import androidx.activity.`OnBackPressedDispatcher$addCallback$1`
import androidx.compose.animation.CrossfadeKt
import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.animation.core.AnimatableKt
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationKt
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.`WindowInsetsPadding_androidKt$imePadding$$inlined$windowInsetsPadding$1`
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.`Anchor$$ExternalSyntheticOutline0`
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import androidx.core.view.WindowCompat
import androidx.work.WorkManager
import androidx.work.impl.AutoMigration_19_20
import app.sydabex.com.core.ads.`AdsManager$$ExternalSyntheticLambda2`
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.HomeConfig
import app.sydabex.com.core.model.HomeFeed
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.core.text.AppTextsKt
import app.sydabex.com.feature.artistsarchive.ArtistsArchiveUiState
import app.sydabex.com.feature.collection.CollectionScreenKt
import app.sydabex.com.feature.collection.`CollectionScreenKt$TrackRow$1$1$1$1$1$1`
import app.sydabex.com.feature.collection.`ComposableSingletons$PlayerScreenKt`
import app.sydabex.com.feature.collection.PlayerScreenKt
import app.sydabex.com.feature.collection.`PlayerScreenKt$$ExternalSyntheticLambda1`
import app.sydabex.com.feature.collection.`PlayerScreenKt$$ExternalSyntheticLambda10`
import app.sydabex.com.feature.collection.`PlayerScreenKt$PlayerScreen$10$2$1$2$1$6$1$2`
import app.sydabex.com.feature.explore.`ExploreScreenKt$$ExternalSyntheticLambda2`
import app.sydabex.com.feature.home.HomeScreenKt
import app.sydabex.com.feature.profile.`ComposableSingletons$MyPlaylistsScreenKt`
import app.sydabex.com.feature.profile.`ProfileSubscriptionScreenKt$ProfileSubscriptionScreen$6$3$1$2$2`
import app.sydabex.com.feature.profile.SubscriptionPurchaseViewModel
import app.sydabex.com.feature.video.`VideoPlayerScreenKt$$ExternalSyntheticLambda32`
import app.sydabex.com.ui.components.GlobalBottomSheetAlertConfig
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.components.SheetActionItem
import app.sydabex.com.ui.navigation.AppDrawerKt
import app.sydabex.com.ui.navigation.AppNavGraphKt
import app.sydabex.com.ui.theme.ArtworkPalette
import coil.disk.`DiskLruCache$$ExternalSyntheticLambda0`
import coil.util._Bitmaps
import ir.tapsell.mediation.core.internal.tpslbk
import ir.tapsell.sdk.tpslbl
import java.util.List
import java.util.Locale
import kotlin.Unit
import kotlin.UnsignedKt
import kotlin.collections.CollectionsKt__CollectionsKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.text.StringsKt
import kotlin.text.StringsKt__StringsJVMKt

/**
 * A single Function3 that holds a branch tag plus three captured values, so one class can serve as
 * the content lambda for many unrelated call sites. The return value is always Unit; the result is
 * what the branch emits into the composition.
 */
class BlogScreen12 : Function3<Any?, Any?, Any?, Any> {
    /**
     * Picks the branch in invoke. Values 0 through 8 have their own branch, and any other value
     * falls through to the drawer branch. It never changes after construction.
     */
    val classId: Int
    /**
     * Read as stateArg in invoke. Each branch casts it to its own type: a MutableState in most
     * branches, a LazyGridState in branch 1, an ArtworkPalette in branch 2, a HomeConfig in branch
     * 5, and a List of rows in branch 8.
     */
    val stateDelegate: Any
    /**
     * Read as primaryArg in invoke, despite its name. It holds a LazyListState only in branch 0.
     * Other branches hold a UI state, a CollectionDetail, a click callback, a PlayerController, a
     * HomeFeed, a view model, an alert config or a String here.
     */
    val listState: Any
    /**
     * Read as callbackArg in invoke. Branches 0, 1, 2, 6 and 9 and above use it as a function,
     * branches 3 and 4 as an ArtworkPalette, branch 7 as a MutableState, and branch 8 as a
     * GlobalBottomSheetAlertState.
     */
    val onPostClick: Any

    /**
     * Builds the purchase card variant only, so the tag is hard-wired to 7. The first state
     * becomes the Boolean expand flag, the model becomes primaryArg, and state1 is passed to the
     * card's inner content.
     */
    constructor(state: MutableState<*>, model: SubscriptionPurchaseViewModel, state1: MutableState<*>) {
        classId = 7
        stateDelegate = state
        listState = model
        onPostClick = state1
    }

    /**
     * General constructor with the tag in second position. The caller must pair the tag with
     * values whose types match what that branch casts them to.
     */
    constructor(primary: Any, id: Int, state: Any, callback: Any) {
        classId = id
        listState = primary
        stateDelegate = state
        onPostClick = callback
    }

    /**
     * Same as the previous constructor, but with the tag last and the state typed as MutableState.
     * It differs only in parameter order, so either constructor can build any branch.
     */
    constructor(primary: Any, callback: Any, state: MutableState<*>, id: Int) {
        classId = id
        listState = primary
        onPostClick = callback
        stateDelegate = state
    }

    /**
     * Copies the three fields into locals once, then runs the branch for classId. Every branch
     * first checks the change flags so that an unchanged call can skip work. Casts happen inside
     * each branch, so a wrong pairing fails only when that branch runs.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val companion = `Modifier$Companion`.`$$INSTANCE`
        val policy = `Composer$Companion`.Empty
        val unit = Unit
        val callbackArg = onPostClick
        val primaryArg = listState
        val stateArg = stateDelegate
        // The when is exhaustive through else, so an unknown tag such as 42 renders the drawer
        // instead of failing.
        return when (classId) {
            // Lays out a scrollable post list that fills the box and keeps clear of the bottom
            // chrome.
            0 -> {
                val instance = scope as BoxScopeInstance
                val composer = composerArg as Composer
                val intValue = (changedArg as Number).toInt()
                // The mask 0x11 keeps the lowest flag bit and bit 4 of the change flags. Only the
                // value 16 (bit 4 set, bit 0 clear) means no parameter changed, so the branch may
                // skip. For example, changedArg 16 gives 16 and 0x11 = 16, which can skip, while
                // 17 gives 17 and must recompose. Even with 16, skipping happens only when the
                // composer itself reports skipping.
                if ((intValue and 0x11) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // Reads the bottom chrome inset from a composition local, so this list recomposes
                // when that inset changes.
                val element = SizeKt.FillWholeMaxSize
                val local = AppNavGraphKt.LocalBottomChromeInset
                val composerImpl = composer as ComposerImpl
                // One padding side gets 24 plus the inset value in dp. With an inset of 56, that
                // side is padded by 80. The other literal passed is 84.
                val contentPadding = OffsetKt.`PaddingValues_a9UjIt4$default`(84f, 5,
                    24 + (composerImpl.consume(local) as Dp).value)
                val aligned = Arrangement.spacedBy_0680j_4(16f)
                // This replace group must be closed by the end(false) below before LazyColumn
                // runs, or the group structure becomes unbalanced.
                composerImpl.startReplaceGroup(-126520898)
                val state = stateArg as MutableState<*>
                val changed = composerImpl.changed(state)
                val function = callbackArg as Function1<*, *>
                val z = changed or composerImpl.changed(function)
                var remembered = composerImpl.rememberedValue()
                // The item-building lambda is rebuilt only when the state object or the click
                // callback changes, or on first composition when the slot holds the Empty marker.
                // Otherwise the same instance is reused, so LazyColumn sees an unchanged argument.
                if (z || remembered == policy) {
                    remembered = `VideoPlayerScreenKt$$ExternalSyntheticLambda32`(state, function)
                    composerImpl.updateRememberedValue(remembered)
                }
                // This remembered lambda receives the LazyListScope and declares the items. It
                // captures both the state and the click callback.
                val function1 = remembered as Function1<*, *>
                composerImpl.end(false)
                // Uses the list state held in listState so scroll position survives recomposition.
                // Items are separated by 16 via spacedBy.
                WindowCompat.LazyColumn(element, primaryArg as LazyListState, contentPadding, aligned, null, null, false, function1,
                    composerImpl, 24582, 232)
                unit
            }
            // Chooses between two layouts based on whether the archive has items.
            1 -> {
                val instance = scope as BoxScopeInstance
                val composer = composerArg as Composer
                val intValue = (changedArg as Number).toInt()
                if ((intValue and 0x11) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                val state = primaryArg as ArtistsArchiveUiState
                // Empty and non-empty cases use different replace group keys, so switching between
                // them discards one subtree and inserts the other instead of reusing nodes.
                if (state.items.isEmpty()) {
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceGroup(-531522256)
                    val element = SizeKt.FillWholeMaxSize
                    composerImpl.startReplaceGroup(1368332411)
                    // Keyed on the identity of the UI state, so a new state object rebuilds the
                    // list content lambda. An equal but distinct instance also counts as changed.
                    val changedInstance = composerImpl.changedInstance(state)
                    var remembered = composerImpl.rememberedValue()
                    if (changedInstance || remembered == policy) {
                        remembered = `DiskLruCache$$ExternalSyntheticLambda0`(state, 9)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    val function = remembered as Function1<*, *>
                    composerImpl.end(false)
                    WindowCompat.LazyColumn(element, null, null, null, null, null, false, function, composerImpl, 6, 254)
                    composerImpl.end(false)
                } else {
                    val composerImpl = composer as ComposerImpl
                    composerImpl.startReplaceGroup(-530606981)
                    val state1 = stateArg as LazyGridState
                    val isLoadingMore = state.isLoadingMore
                    // Passes the item list, grid state, loading-more flag and the callback. No
                    // remember is needed here because none of these arguments is built in this
                    // scope.
                    UnsignedKt.ArtistsArchiveGrid(state.items, state1, isLoadingMore, callbackArg as Function1<*, *>, composerImpl, 0)
                    composerImpl.end(false)
                }
                unit
            }
            // Lazy list item showing the collection's top bar.
            2 -> {
                val itemScope = scope as LazyItemScopeImpl
                val composer = composerArg as Composer
                val intValue = (changedArg as Number).toInt()
                if ((intValue and 0x11) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                val detail = primaryArg as CollectionDetail
                val title = detail.title
                // A title that is empty or only whitespace falls back to the type label. For
                // example, a title of "   " yields typeLabel(detail), while "Chill" is shown as
                // is.
                val s = if (StringsKt.isBlank(title)) CollectionScreenKt.typeLabel(detail) else title
                val function = callbackArg as Function0<*>
                // The palette comes from stateArg and the back action from callbackArg.
                CollectionScreenKt.SimpleTopBar(s, stateArg as ArtworkPalette, function, composer, 0)
                unit
            }
            // Player header row: a ghost button on one side, a two-line caption in the middle, and
            // a fixed 42 spacer on the other side.
            3 -> {
                val itemScope = scope as LazyItemScopeImpl
                val composer = composerArg as Composer
                val intValue = (changedArg as Number).toInt()
                if ((intValue and 0x11) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // Full width, wrapped in a composed window-insets padding modifier, then a 2
                // padding on one side.
                val modifier = OffsetKt.`padding_qDBjuR0$default`(Modifier_jvmKt.composed(SizeKt.fillMaxWidth(companion,
                    1.0F), `WindowInsetsPadding_androidKt$imePadding$$inlined$windowInsetsPadding$1`(3, 2)),
                    0.0F, 2f, 0.0F, 0.0F, 13)
                // SpaceBetween pushes the button and spacer to the edges, and the weighted column
                // takes the space left between them.
                val policy1 = RowKt.rowMeasurePolicy(Arrangement.SpaceBetween,
                    `Alignment$Companion`.CenterVertically, composer, 54)
                val composerImpl = composer as ComposerImpl
                val compoundKeyHash = composerImpl.compoundKeyHash
                val map = composerImpl.currentCompositionLocalScope()
                val modifier1 = Modifier_jvmKt.materializeModifier(composer, modifier)
                val nodeFactory = `ComposeUiNode$Companion`.Constructor
                // Emits a layout node. When inserting it creates the node, otherwise it reuses the
                // existing one. Then it applies measure policy, composition locals, key hash and
                // modifier in this order. This row node stays open until the end(true) after the
                // spacer.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
                AnchoredGroupPath.set_impl(composer, policy1, setMeasurePolicy)
                val setLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
                AnchoredGroupPath.set_impl(composer, map, setLocals)
                val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                // The key hash is written only on first insertion or when the slot's value differs
                // from the current compound key hash. This avoids a redundant node update on every
                // recomposition.
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                }
                val setModifier = `ComposeUiNode$Companion`.SetModifier
                AnchoredGroupPath.set_impl(composer, modifier1, setModifier)
                // Branch 3 reuses the callback field for the palette and the primary field for the
                // button action.
                val palette = callbackArg as ArtworkPalette
                val ghostButtonContent = ThreadMap_jvmKt.rememberComposableLambda(1968895024,
                    `CollectionScreenKt$TrackRow$1$1$1$1$1$1`(palette, 3), composer)
                // The ghost button's click comes from primaryArg, and its content is a remembered
                // composable lambda built from the palette.
                PlayerScreenKt.PlayerGhostButton_iJQMabo(primaryArg as Function0<*>, palette.textPrimary, ghostButtonContent, composer, 384)
                // Weight 1 makes the caption column fill all width between the button and the 42
                // spacer.
                val modifier2 = RowScopeInstance.`weight$default`(1.0F)
                val horizontal = `Alignment$Companion`.CenterHorizontally
                val policy2 = ColumnKt.columnMeasurePolicy(Arrangement.Top, horizontal, composer, 48)
                val compoundKeyHash1 = composerImpl.compoundKeyHash
                val map1 = composerImpl.currentCompositionLocalScope()
                val modifier3 = Modifier_jvmKt.materializeModifier(composer, modifier2)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, policy2, setMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, map1, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash1) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash1, composerImpl, compoundKeyHash1, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, modifier3, setModifier)
                // A MutableState holding a PlayerSnapshot. Every read of value below goes through
                // it, so changes to the snapshot recompose this item.
                val state = stateArg as MutableState<*>
                val s: String
                // While an ad is playing, the first caption line always shows the ad label and
                // ignores the source type.
                if ((state.value as PlayerSnapshot).currentAd != null) {
                    s = AppTextsKt.tx("player.ec52f9", "تبلیغ")
                } else {
                    // The source type is lowercased with Locale.ROOT so the comparison does not
                    // depend on the device locale. "Album" and "ALBUM" both become "album".
                    val s1 = (state.value as PlayerSnapshot).sourceType.lowercase(Locale.ROOT)
                    val hashCode = s1.hashCode()
                    // A hash code check picks the candidate, and a string equality confirms it. A
                    // hash collision therefore cannot select the wrong label. Any type other than
                    // collection, album or playlist, including an empty string, falls back to
                    // PLAYING FROM SINGLE.
                    s = if (hashCode != -1741312354) {
                        if (hashCode != 92896879) {
                            if (hashCode == 1879474642 && s1 == "playlist") {
                                "PLAYING FROM PLAYLIST"
                            } else {
                                "PLAYING FROM SINGLE"
                            }
                        } else if (s1 == "album") {
                            "PLAYING FROM ALBUM"
                        } else {
                            "PLAYING FROM SINGLE"
                        }
                    } else if (s1 == "collection") {
                        "PLAYING FROM COLLECTION"
                    } else {
                        "PLAYING FROM SINGLE"
                    }
                }
                val local = TypographyKt.LocalTypography
                val textComposer = composer as ComposerImpl
                val labelSmall = (textComposer.consume(local) as Typography).labelSmall
                val weight = FontWeight.Medium
                // The first line uses the labelSmall style from the current Typography at Medium
                // weight, in the palette's secondary text color.
                TextKt.Text__4IGK_g(s, null, palette.textSecondary, 0L, weight, 0L, null, null, 0L, 0, false, 0, 0,
                    null, labelSmall, composer, 196608, 0, 65498)
                val s1: String
                // The second line depends on three things in turn: whether an ad is playing,
                // whether the type is single, and whether a source title exists.
                if ((state.value as PlayerSnapshot).currentAd != null) {
                    s1 = AppTextsKt.tx("player.8c8f2b",
                        "پخش در حال ادامه پس از تبلیغ")
                } else {
                    val value = state.value as PlayerSnapshot
                    // The comparison ignores case, so "Single" and "SINGLE" both get the
                    // single-track label and the source title is never shown.
                    if (StringsKt__StringsJVMKt.equals(value.sourceType, "single", true)) {
                        s1 = AppTextsKt.tx("player.e7a923", "تک آهنگ")
                    } else {
                        // The source title is used as is unless it is blank. A blank title is
                        // replaced by a label chosen from the source type, also compared without
                        // case.
                        var t = value.sourceTitle
                        // For example, an album with title "" shows the album label, while an
                        // unknown type such as "radio" with a blank title gets the generic
                        // now-playing label.
                        if (StringsKt.isBlank(t)) {
                            val sourceType = value.sourceType
                            t = if (StringsKt__StringsJVMKt.equals(sourceType, "album", true))
                                AppTextsKt.tx("player.b9699f", "آلبوم")
                            else if (StringsKt__StringsJVMKt.equals(sourceType, "playlist", true))
                                AppTextsKt.tx("player.42c80e",
                                    "پلی‌لیست")
                            else if (StringsKt__StringsJVMKt.equals(sourceType, "collection", true))
                                AppTextsKt.tx("player.f7bdd7", "مجموعه")
                            else
                                AppTextsKt.tx("player.2df577",
                                    "در حال پخش")
                        }
                        s1 = t
                    }
                }
                val titleSmall = (textComposer.consume(local) as Typography).titleSmall
                // The second line uses titleSmall in the primary text color.
                TextKt.Text__4IGK_g(s1, null, palette.textPrimary, 0L, null, 0L, null, null, 0L, 2, false, 1, 0,
                    null, titleSmall, composer, 0, 3120, 55290)
                // Closes the weighted caption column node. The spacer that follows is added to the
                // row, not the column.
                composerImpl.end(true)
                // The fixed 42 spacer balances the row against the ghost button. A button of a
                // different width would leave the caption off center.
                OffsetKt.Spacer(composer, SizeKt.size_3ABfNKs(companion, 42f))
                // Closes the outer row node that was opened at the start of this branch.
                composerImpl.end(true)
                unit
            }
            // Transport controls row. Buttons are emitted in this order: shuffle, skip next,
            // play/pause, skip previous, repeat. The order sets their positions under
            // SpaceBetween.
            4 -> {
                val itemScope = scope as LazyItemScopeImpl
                val composer = composerArg as Composer
                val intValue = (changedArg as Number).toInt()
                if ((intValue and 0x11) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // A plain full-width row. Unlike branch 3, it adds no insets or extra padding.
                val modifier = SizeKt.fillMaxWidth(companion, 1.0F)
                val policy1 = RowKt.rowMeasurePolicy(Arrangement.SpaceBetween,
                    `Alignment$Companion`.CenterVertically, composer, 54)
                val composerImpl = composer as ComposerImpl
                val compoundKeyHash = composerImpl.compoundKeyHash
                val map = composerImpl.currentCompositionLocalScope()
                val modifier1 = Modifier_jvmKt.materializeModifier(composer, modifier)
                val nodeFactory = `ComposeUiNode$Companion`.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
                AnchoredGroupPath.set_impl(composer, policy1, setMeasurePolicy)
                val setLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
                AnchoredGroupPath.set_impl(composer, map, setLocals)
                val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                }
                val setModifier = `ComposeUiNode$Companion`.SetModifier
                AnchoredGroupPath.set_impl(composer, modifier1, setModifier)
                // Each controller action lives in its own replace group with a distinct key, so
                // the remembered slots stay aligned across recompositions.
                composerImpl.startReplaceGroup(379763944)
                val controller = primaryArg as PlayerController
                val changedInstance = composerImpl.changedInstance(controller)
                var rememberedShuffle = composerImpl.rememberedValue()
                // The reference is rebuilt only when the controller instance changes, so the icon
                // button keeps receiving the same callback object.
                if (changedInstance || rememberedShuffle == policy) {
                    rememberedShuffle = `OnBackPressedDispatcher$addCallback$1`(0, controller, PlayerController::class.java,
                        "toggleShuffle", "toggleShuffle()V", 0, 22)
                    composerImpl.updateRememberedValue(rememberedShuffle)
                }
                val shuffleReference = rememberedShuffle as FunctionReferenceImpl
                composerImpl.end(false)
                val function = shuffleReference as Function0<*>
                val list = PlayerScreenKt.SLEEP_TIMER_MINUTE_OPTIONS
                val state = stateArg as MutableState<*>
                // The shuffle flag only tints the icon: the strong accent when enabled, otherwise
                // primary text.
                val shuffleEnabled = (state.value as PlayerSnapshot).shuffleEnabled
                val palette = callbackArg as ArtworkPalette
                val textPrimary = palette.textPrimary
                val accentStrong = palette.accentStrong
                // The icon content is a remembered composable lambda built from the palette and
                // the state.
                PlayerScreenKt.PlayerIconButton_iJQMabo(function, if (shuffleEnabled) accentStrong else textPrimary,
                    ThreadMap_jvmKt.rememberComposableLambda(-1270895028,
                        `PlayerScreenKt$PlayerScreen$10$2$1$2$1$6$1$2`(palette, state, 0), composer), composer,
                    384)
                // Skip next uses its own cached controller reference and always uses the primary
                // text tint.
                composerImpl.startReplaceGroup(379784931)
                val changedInstance1 = composerImpl.changedInstance(controller)
                var rememberedSkipNext = composerImpl.rememberedValue()
                if (changedInstance1 || rememberedSkipNext == policy) {
                    rememberedSkipNext = `OnBackPressedDispatcher$addCallback$1`(0, controller, PlayerController::class.java,
                        "skipNext", "skipNext()V", 0, 24)
                    composerImpl.updateRememberedValue(rememberedSkipNext)
                }
                val skipNextReference = rememberedSkipNext as FunctionReferenceImpl
                composerImpl.end(false)
                val function1 = skipNextReference as Function0<*>
                // The icon lambda is remembered under a fixed key, so it is kept across
                // recompositions.
                val skipNextIcon = ThreadMap_jvmKt.rememberComposableLambda(699276213,
                    `CollectionScreenKt$TrackRow$1$1$1$1$1$1`(palette, 5), composer)
                PlayerScreenKt.PlayerIconButton_iJQMabo(function1, palette.textPrimary, skipNextIcon, composer, 384)
                // The interaction source is remembered with no key, so it lives as long as this
                // item stays composed. The same instance is used for both the press animation and
                // the clickable, which links them.
                composerImpl.startReplaceGroup(379803376)
                var rememberedInteraction = composerImpl.rememberedValue()
                if (rememberedInteraction == policy) {
                    rememberedInteraction = MutableInteractionSourceImpl()
                    composerImpl.updateRememberedValue(rememberedInteraction)
                }
                val interactionSource = rememberedInteraction as MutableInteractionSourceImpl
                composerImpl.end(false)
                // The target scale is 0.9 while pressed and 1.0 otherwise. A spring with damping
                // ratio 0.5 and stiffness 1500 animates the change, so the button briefly
                // overshoots when released.
                val state1 = AnimateAsStateKt.animateFloatAsState(
                    if ((TextUnitKt.collectIsPressedAsState(interactionSource, composer).value as Boolean)) 0.9F else 1.0F,
                    AnimatableKt.`spring$default`(0.5F, 1500.0F, null, 4), "player-play-pause-scale", composer,
                    3120, 20)
                // The play/pause button is a fixed 64 square before it is clipped to a circle.
                val modifier2 = SizeKt.size_3ABfNKs(companion, 64f)
                composerImpl.startReplaceGroup(379829968)
                // The graphicsLayer block is keyed on the animated State object. A new block is
                // built only if that object changes, not on every frame of the animation.
                val changed = composerImpl.changed(state1)
                var rememberedScale = composerImpl.rememberedValue()
                if (changed || rememberedScale == policy) {
                    rememberedScale = `PlayerScreenKt$$ExternalSyntheticLambda1`(state1, 4)
                    composerImpl.updateRememberedValue(rememberedScale)
                }
                val function2 = rememberedScale as Function1<*, *>
                composerImpl.end(false)
                // graphicsLayer comes first, so the scale also applies to the circular clip and
                // the white fill.
                val modifier3 = ImageKt.background_bw27NRU(ClipKt.clip(ColorKt.graphicsLayer(modifier2,
                    function2), RoundedCornerShapeKt.CircleShape), Color.White, ColorKt.RectangleShape)
                // Reads the current indication from the composition local so the press ripple
                // matches the theme.
                val indication = composerImpl.consume(IndicationKt.LocalIndication) as Indication
                composerImpl.startReplaceGroup(379847369)
                val changedInstance2 = composerImpl.changedInstance(controller)
                var rememberedToggle = composerImpl.rememberedValue()
                if (changedInstance2 || rememberedToggle == policy) {
                    rememberedToggle = `OnBackPressedDispatcher$addCallback$1`(0, controller, PlayerController::class.java,
                        "togglePlayback", "togglePlayback()V", 0, 25)
                    composerImpl.updateRememberedValue(rememberedToggle)
                }
                val togglePlaybackReference = rememberedToggle as FunctionReferenceImpl
                composerImpl.end(false)
                // The clickable shares the remembered interaction source, which is what makes the
                // pressed-scale animation react to taps. Its click runs the cached togglePlayback
                // reference.
                val modifier4 = ImageKt.`clickable_O2vRcR0$default`(modifier3, interactionSource, indication, false, null,
                    togglePlaybackReference as Function0<*>, 28)
                // A centered box holds the crossfading icon inside the 64 circle.
                val policy2 = BoxKt.maybeCachedBoxMeasurePolicy(`Alignment$Companion`.Center, false)
                val compoundKeyHash1 = composerImpl.compoundKeyHash
                val map1 = composerImpl.currentCompositionLocalScope()
                val modifier5 = Modifier_jvmKt.materializeModifier(composer, modifier4)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, policy2, setMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, map1, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash1) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash1, composerImpl, compoundKeyHash1, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, modifier5, setModifier)
                // isPlaying is read once here. It is the target of the AnimatedContent, so
                // changing it swaps the icon.
                val isPlaying = (state.value as PlayerSnapshot).isPlaying
                // The transition spec lambda is remembered once with no key and reused for the
                // whole life of the item.
                composerImpl.startReplaceGroup(-252687547)
                var rememberedTransition = composerImpl.rememberedValue()
                if (rememberedTransition == policy) {
                    rememberedTransition = `AdsManager$$ExternalSyntheticLambda2`(29)
                    composerImpl.updateRememberedValue(rememberedTransition)
                }
                val function3 = rememberedTransition as Function1<*, *>
                composerImpl.end(false)
                // The content slot is a shared singleton lambda, and the label names the animation
                // for tooling.
                CrossfadeKt.AnimatedContent(isPlaying, null, function3, null, "player-play-pause-icon", null,
                    `ComposableSingletons$PlayerScreenKt`.lambda_1, composer, 1597824, 42)
                // Closes the play/pause box node before the remaining buttons are added to the
                // row.
                composerImpl.end(true)
                // Skip previous follows the same cached-reference pattern as skip next.
                composerImpl.startReplaceGroup(379889255)
                val changedInstance3 = composerImpl.changedInstance(controller)
                var rememberedSkipPrevious = composerImpl.rememberedValue()
                if (changedInstance3 || rememberedSkipPrevious == policy) {
                    rememberedSkipPrevious = `OnBackPressedDispatcher$addCallback$1`(0, controller, PlayerController::class.java,
                        "skipPrevious", "skipPrevious()V", 0, 26)
                    composerImpl.updateRememberedValue(rememberedSkipPrevious)
                }
                val skipPreviousReference = rememberedSkipPrevious as FunctionReferenceImpl
                composerImpl.end(false)
                val function4 = skipPreviousReference as Function0<*>
                val skipPreviousIcon = ThreadMap_jvmKt.rememberComposableLambda(-1854149996,
                    `CollectionScreenKt$TrackRow$1$1$1$1$1$1`(palette, 6), composer)
                PlayerScreenKt.PlayerIconButton_iJQMabo(function4, palette.textPrimary, skipPreviousIcon, composer, 384)
                // Repeat uses its own cached reference to the controller.
                composerImpl.startReplaceGroup(379908810)
                val changedInstance4 = composerImpl.changedInstance(controller)
                var rememberedRepeat = composerImpl.rememberedValue()
                if (changedInstance4 || rememberedRepeat == policy) {
                    rememberedRepeat = `OnBackPressedDispatcher$addCallback$1`(0, controller, PlayerController::class.java,
                        "cycleRepeatMode", "cycleRepeatMode()V", 0, 23)
                    composerImpl.updateRememberedValue(rememberedRepeat)
                }
                val repeatReference = rememberedRepeat as FunctionReferenceImpl
                composerImpl.end(false)
                // Any nonzero repeat mode tints the icon with the strong accent. For example, mode
                // 0 gives primary text, and modes 1 or 2 give the accent.
                PlayerScreenKt.PlayerIconButton_iJQMabo(repeatReference as Function0<*>,
                    if ((state.value as PlayerSnapshot).repeatMode != 0) accentStrong else textPrimary,
                    ThreadMap_jvmKt.rememberComposableLambda(-112608909,
                        `PlayerScreenKt$PlayerScreen$10$2$1$2$1$6$1$2`(state, palette), composer), composer, 384)
                // Closes the controls row node.
                composerImpl.end(true)
                unit
            }
            // Home feed hero carousel item.
            5 -> {
                val itemScope = scope as LazyItemScopeImpl
                val composer = composerArg as Composer
                val intValue = (changedArg as Number).toInt()
                if ((intValue and 0x11) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // Peek mode is on only when sliderStyle equals "peek" exactly, with case counted.
                // "Peek" or " peek" turns it off.
                HomeScreenKt.HeroCarousel((primaryArg as HomeFeed).featured,
                    (stateArg as HomeConfig).sliderStyle == "peek", callbackArg as Function2<*, *, *>, composer, 0)
                unit
            }
            // Dropdown menu content with two items, both wrapping callbacks with the same shared
            // state.
            6 -> {
                val instance = scope as ColumnScopeInstance
                val composer = composerArg as Composer
                val intValue = (changedArg as Number).toInt()
                if ((intValue and 0x11) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // The item labels are shared singleton composables, so they are not rebuilt on
                // each call.
                val lambda_6 = `ComposableSingletons$MyPlaylistsScreenKt`.lambda_6
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(269344013)
                val function = primaryArg as Function0<*>
                val changed = composerImpl.changed(function)
                var rememberedFirstAction = composerImpl.rememberedValue()
                val state = stateArg as MutableState<*>
                // Each item's click lambda is rebuilt only when its own callback changes. The
                // shared state is not part of the key, so a new state object alone does not
                // rebuild these lambdas.
                if (changed || rememberedFirstAction == policy) {
                    rememberedFirstAction = `PlayerScreenKt$$ExternalSyntheticLambda10`(function, state, 1)
                    composerImpl.updateRememberedValue(rememberedFirstAction)
                }
                val function1 = rememberedFirstAction as Function0<*>
                composerImpl.end(false)
                // The first item wraps primaryArg, and the second wraps callbackArg. Both receive
                // the same state, with tags 1 and 2.
                AndroidMenu_androidKt.DropdownMenuItem(lambda_6, function1, null, false, null, null, composerImpl, 6)
                val lambda_7 = `ComposableSingletons$MyPlaylistsScreenKt`.lambda_7
                composerImpl.startReplaceGroup(269354614)
                val function2 = callbackArg as Function0<*>
                val changed1 = composerImpl.changed(function2)
                var rememberedSecondAction = composerImpl.rememberedValue()
                // Same caching rule as the first item, but keyed on the second callback.
                if (changed1 || rememberedSecondAction == policy) {
                    rememberedSecondAction = `PlayerScreenKt$$ExternalSyntheticLambda10`(function2, state, 2)
                    composerImpl.updateRememberedValue(rememberedSecondAction)
                }
                val function3 = rememberedSecondAction as Function0<*>
                composerImpl.end(false)
                AndroidMenu_androidKt.DropdownMenuItem(lambda_7, function3, null, false, null, null, composerImpl, 6)
                unit
            }
            // Discount code section of the purchase screen. It is built by the first constructor,
            // which fixes the tag at 7.
            7 -> {
                val itemScope = scope as LazyItemScopeImpl
                val composer = composerArg as Composer
                val intValue = (changedArg as Number).toInt()
                if ((intValue and 0x11) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // The section label is a localized text looked up by key, with an inline default.
                val s = AppTextsKt.tx("vip.53b33d", "کد تخفیف")
                // The discount value is fetched on every composition of this item and passed
                // straight to the card.
                val discount = WorkManager.getDiscount()
                val state = stateArg as MutableState<*>
                // The expanded flag is read from stateArg, so toggling that state recomposes the
                // card.
                val booleanValue = state.value as Boolean
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(-1394484064)
                // The toggle lambda is remembered with no key. It keeps the state object it first
                // captured even if a different one is passed later.
                var remembered = composerImpl.rememberedValue()
                if (remembered == policy) {
                    remembered = `ExploreScreenKt$$ExternalSyntheticLambda2`(state, 27)
                    composerImpl.updateRememberedValue(remembered)
                }
                val function = remembered as Function0<*>
                composerImpl.end(false)
                // The card's inner content is a remembered composable that gets the view model
                // from primaryArg and the second MutableState from callbackArg.
                _Bitmaps.PurchaseSectionCard(s, discount, null, booleanValue, function,
                    ThreadMap_jvmKt.rememberComposableLambda(699140257,
                        `ProfileSubscriptionScreenKt$ProfileSubscriptionScreen$6$3$1$2$2`(primaryArg as SubscriptionPurchaseViewModel,
                            callbackArg as MutableState<*>, 0), composerImpl), composerImpl, 221184, 4)
                unit
            }
            // Bottom-sheet alert body: a glowing icon, a title and message, then rows of action
            // buttons.
            8 -> {
                val instance = scope as ColumnScopeInstance
                val composer = composerArg as Composer
                val intValue = (changedArg as Number).toInt()
                if ((intValue and 0x11) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // Width is capped at 560, then filled up to that cap. On a 400 wide screen the
                // sheet is 400 wide, and on an 800 wide screen it is 560.
                val modifier = SizeKt.fillMaxWidth(SizeKt.`widthIn_VpY3zN4$default`(companion, 560f), 1.0F)
                // Three gradient stops run top to bottom: the alternate surface at 0.96 alpha, the
                // surface at 0.98 alpha, then the opaque background.
                val colors = arrayOfNulls<Color>(3)
                val l = Color.`copy_wmQWz5c$default`(0.96F,
                    app.sydabex.com.ui.theme.ColorKt.getAppSurfaceAlt(composer))
                colors[0] = Color(l)
                val l1 = Color.`copy_wmQWz5c$default`(0.98F,
                    app.sydabex.com.ui.theme.ColorKt.getAppSurface(composer))
                colors[1] = Color(l1)
                val appBackground = app.sydabex.com.ui.theme.ColorKt.getAppBackground(composer)
                colors[2] = Color(appBackground)
                // The gradient is applied before the navigation bar padding, so the background
                // also extends under the system bar area.
                val modifier1 = OffsetKt.navigationBarsPadding(ImageKt.`background$default`(modifier,
                    AutoMigration_19_20.`verticalGradient_8A_3gB4$default`(CollectionsKt__CollectionsKt.listOf(colors)),
                    null, 6))
                val f = 18f
                // Uses 22 horizontal and 18 vertical padding, and the same 18 as the gap between
                // children.
                val modifier2 = OffsetKt.padding_VpY3zN4(modifier1, 22f, f)
                val horizontal = `Alignment$Companion`.CenterHorizontally
                // The outer column node opened here stays open until the final closing call at the
                // end of this branch.
                val policy1 = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(f),
                    horizontal, composer, 54)
                val composerImpl = composer as ComposerImpl
                val compoundKeyHash = composerImpl.compoundKeyHash
                val map = composerImpl.currentCompositionLocalScope()
                val modifier3 = Modifier_jvmKt.materializeModifier(composer, modifier2)
                val nodeFactory = `ComposeUiNode$Companion`.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
                AnchoredGroupPath.set_impl(composer, policy1, setMeasurePolicy)
                val setLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
                AnchoredGroupPath.set_impl(composer, map, setLocals)
                val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                }
                val setModifier = `ComposeUiNode$Companion`.SetModifier
                AnchoredGroupPath.set_impl(composer, modifier3, setModifier)
                // The icon halo is a 78 circle with a radial fade from the alert's accent color.
                val modifier4 = SizeKt.size_3ABfNKs(companion, 78f)
                val colors1 = arrayOfNulls<Color>(3)
                // The accent comes from the alert config, so every part of the sheet follows the
                // color of the alert.
                val config = primaryArg as GlobalBottomSheetAlertConfig
                val accent = config.accent
                val l2 = Color.`copy_wmQWz5c$default`(0.34F, accent)
                colors1[0] = Color(l2)
                val l3 = Color.`copy_wmQWz5c$default`(0.12F, accent)
                colors1[1] = Color(l3)
                val l4 = Color.Transparent
                colors1[2] = Color(l4)
                // The radial stops use the accent at 0.34 alpha, then at 0.12, then transparent,
                // so the glow fades toward the edge.
                val gradient = AutoMigration_19_20.`radialGradient_P_Vx_Ks$default`(CollectionsKt__CollectionsKt.listOf(colors1),
                    0L, 0.0F, 14)
                val shape = RoundedCornerShapeKt.CircleShape
                val modifier5 = ImageKt.`background$default`(modifier4, gradient, shape, 4)
                val alignment = `Alignment$Companion`.Center
                val policy2 = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                val compoundKeyHash1 = composerImpl.compoundKeyHash
                val map1 = composerImpl.currentCompositionLocalScope()
                val modifier6 = Modifier_jvmKt.materializeModifier(composer, modifier5)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, policy2, setMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, map1, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash1) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash1, composerImpl, compoundKeyHash1, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, modifier6, setModifier)
                // An inner 58 circle at 0.16 accent alpha sits centered inside the 78 halo.
                val modifier7 = ImageKt.background_bw27NRU(SizeKt.size_3ABfNKs(companion, 58f),
                    Color.`copy_wmQWz5c$default`(0.16F, accent), shape)
                val policy3 = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                val compoundKeyHash2 = composerImpl.compoundKeyHash
                val map2 = composerImpl.currentCompositionLocalScope()
                val modifier8 = Modifier_jvmKt.materializeModifier(composer, modifier7)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, policy3, setMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, map2, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash2) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash2, composerImpl, compoundKeyHash2, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, modifier8, setModifier)
                val modifier9 = SizeKt.size_3ABfNKs(companion, 28f)
                // The icon is 28 and tinted with the accent. It has no content description.
                IconKt.Icon_ww6aTOc(config.icon, null, modifier9, config.accent, composer, 432, 0)
                // Closes the inner circle node and then the halo node, in that order.
                composerImpl.end(true)
                composerImpl.end(true)
                // Title and message are stacked 8 apart and centered horizontally.
                val policy4 = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(8f),
                    horizontal, composer, 54)
                val compoundKeyHash3 = composerImpl.compoundKeyHash
                val map3 = composerImpl.currentCompositionLocalScope()
                val modifier10 = Modifier_jvmKt.materializeModifier(composer, companion)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, policy4, setMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, map3, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash3) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash3, composerImpl, compoundKeyHash3, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, modifier10, setModifier)
                // The title is bold and uses default color. The message below uses the muted theme
                // color. Both use the same TextAlign value.
                val weight = FontWeight.Bold
                val align = TextAlign(3)
                TextKt.Text__4IGK_g(config.title, null, 0L, 0L, weight, 0L, null, align, 0L, 0, false, 0, 0, null,
                    null, composer, 196608, 0, 130526)
                // The muted color is read from the theme at composition time, so it follows theme
                // changes.
                val appMuted = app.sydabex.com.ui.theme.ColorKt.getAppMuted(composer)
                val align1 = TextAlign(3)
                TextKt.Text__4IGK_g(config.message, null, appMuted, 0L, null, 0L, null, align1, 0L, 0, false, 0, 0,
                    null, null, composer, 0, 0, 130554)
                composerImpl.end(true)
                // The actions column fills the width, with rows 10 apart and aligned to the start.
                val modifier11 = SizeKt.fillMaxWidth(companion, 1.0F)
                val f1 = 10f
                val policy5 = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(f1),
                    `Alignment$Companion`.Start, composer, 6)
                val compoundKeyHash4 = composerImpl.compoundKeyHash
                val map4 = composerImpl.currentCompositionLocalScope()
                val modifier12 = Modifier_jvmKt.materializeModifier(composer, modifier11)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, policy5, setMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, map4, setLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash4) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash4, composerImpl, compoundKeyHash4, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, modifier12, setModifier)
                // This replace group wraps the whole row loop. A different row count changes only
                // this group, not the groups around it.
                composerImpl.startReplaceGroup(522278328)
                // stateArg is a list of rows, and each row is a list of SheetActionItem. An empty
                // outer list renders no rows, and an empty inner list renders an empty row.
                val iterator = (stateArg as List<*>).iterator()
                while (iterator.hasNext()) {
                    // Each inner list becomes its own full-width row node, with 10 between
                    // buttons.
                    val iterable = iterator.next() as List<*>
                    val modifier13 = SizeKt.fillMaxWidth(companion, 1.0F)
                    // Buttons are top aligned, so buttons of uneven height line up at the top.
                    val policy6 = RowKt.rowMeasurePolicy(Arrangement.spacedBy_0680j_4(f1),
                        `Alignment$Companion`.Top, composer, 6)
                    val compoundKeyHash5 = composerImpl.compoundKeyHash
                    val map5 = composerImpl.currentCompositionLocalScope()
                    val modifier14 = Modifier_jvmKt.materializeModifier(composer, modifier13)
                    val rowNodeFactory = `ComposeUiNode$Companion`.Constructor
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(rowNodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, policy6, `ComposeUiNode$Companion`.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, map5, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
                    val rowSetKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash5) {
                        `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash5, composerImpl, compoundKeyHash5, rowSetKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, modifier14, `ComposeUiNode$Companion`.SetModifier)
                    composerImpl.startReplaceGroup(711915325)
                    // Every item in the row gets its own replace group. The hide reference is
                    // remembered in that group, so each button slot keeps its own cache.
                    for (item in iterable as Iterable<SheetActionItem>) {
                        composerImpl.startReplaceGroup(77900139)
                        val state = callbackArg as GlobalBottomSheetAlertState
                        val changedInstance = composerImpl.changedInstance(state)
                        var remembered = composerImpl.rememberedValue()
                        // The hide reference is rebuilt only when the alert state instance
                        // changes. Every button receives a reference to the same hide method.
                        if (changedInstance || remembered == policy) {
                            remembered = tpslbk(0, state, GlobalBottomSheetAlertState::class.java, "hide", "hide()V", 0, 14)
                            composerImpl.updateRememberedValue(remembered)
                        }
                        val hideReference = remembered as FunctionReferenceImpl
                        composerImpl.end(false)
                        val function = hideReference as Function0<*>
                        // Weight 1 for every button splits the row evenly. For example, three
                        // buttons on a 300 wide row with two 10 gaps get about 93 each.
                        val modifier15 = RowScopeInstance.`weight$default`(1.0F)
                        tpslbl.SheetActionButton_sW7UJKQ(item, config.accent, function, modifier15, composer, 0)
                    }
                    composerImpl.end(false)
                    // Closes the item loop group and then the row node before the next row starts.
                    composerImpl.end(true)
                }
                // The flags false, true, true match the three groups still open: the row-loop
                // replace group, the actions column node and the outer sheet column.
                `Anchor$$ExternalSyntheticOutline0`.m(composerImpl, false, true, true)
                unit
            }
            else -> {
                // App drawer, used for any tag outside 0 to 8. Every value it needs comes from the
                // AccessState in stateArg.
                val instance = scope as ColumnScopeInstance
                val composer = composerArg as Composer
                val intValue = (changedArg as Number).toInt()
                if ((intValue and 0x11) == 16) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                val spec = AppNavGraphKt.PushSlideSpec
                val state = stateArg as MutableState<*>
                // The session, config and flags are each read from the current AccessState value,
                // so a change in access state recomposes the drawer.
                val session = (state.value as AccessState).session
                val config = (state.value as AccessState).config
                val config1 = (state.value as AccessState).config
                val drawerVisible = (state.value as AccessState).config.blog.drawerVisible
                val followEnabled = (state.value as AccessState).config.playlists.followEnabled
                val config2 = (state.value as AccessState).config
                // When access state is ready, the live subscriber flag is used. Otherwise the flag
                // cached on the session is used.
                val isSubscriber = if ((state.value as AccessState).isReady) (state.value as AccessState).isSubscriber
                else (state.value as AccessState).session.isSubscriber
                // The same readiness rule applies to remaining days. For example, when not ready,
                // session.subscriptionDaysRemain is shown even if subscription data already
                // exists.
                val remainingDays = if ((state.value as AccessState).isReady)
                    (state.value as AccessState).subscription.remainingDays
                else (state.value as AccessState).session.subscriptionDaysRemain
                // primaryArg is a String passed to the drawer, and callbackArg is its one-argument
                // callback.
                val s = primaryArg as String
                val function = callbackArg as Function1<*, *>
                // Passes the social links, drawer menu, blog drawer visibility, playlist follow
                // flag and active VIP config, together with the subscription values worked out
                // above.
                AppDrawerKt.AppDrawerContent(session, config.social, config1.drawerMenu, drawerVisible,
                    followEnabled, config2.activeVip, isSubscriber, remainingDays, s, function, null, composer, 0)
                unit
            }
        }
    }
}
