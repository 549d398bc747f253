/*
 * Builds the body of a content options bottom sheet: a header row with artwork, title and
 * subtitle, a divider, then option rows for favorite, follow, add to playlist, remove from
 * playlist, download, artists, add to queue and share. Layout nodes are emitted directly through
 * ComposerImpl, each opened with startReusableNode and closed with end(true) in reverse order, so
 * the column, row, box and text column nest exactly as opened. Each optional row sits in a replace
 * group that is opened and closed whether or not the row is shown, which keeps slot positions
 * stable. Every click handler built here is remembered in a slot, rebuilt only when its captured
 * inputs change, and fires a haptic, runs its action, then calls onDismiss.
 */
package app.sydabex.com.ui.components

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.core.os.BundleCompat
import androidx.core.os.BundleKt
import androidx.core.util.Preconditions
import androidx.core.view.WindowCompat
import androidx.work.WorkManager

import app.sydabex.com.core.text.AppTextsKt
import app.sydabex.com.ui.haptics.AppHaptics
import app.sydabex.com.ui.theme.ColorKt

import ir.tapsell.sdk.tpslbi
import ir.tapsell.sdk.tpsly

import kotlin.ExceptionsKt
import kotlin.UnsignedKt
import kotlin.math.MathKt

/** Content of the content options bottom sheet: a header followed by the available option rows. */
class ContentOptionsSheet1(
    val favoriteVisible: Boolean,
    val isLiked: Boolean,
    val haptics: AppHaptics,
    val onToggleFavorite: () -> Unit,
    val onDismiss: () -> Unit,
    val contentColor: Long,
    val onToggleFollow: (() -> Unit)?,
    val onAddToPlaylist: (() -> Unit)?,
    val onRemoveFromPlaylist: (() -> Unit)?,
    val onDownload: (() -> Unit)?,
    val artists: List<Any?>,
    val onOpenArtist: (Any) -> Unit,
    val onViewArtist: () -> Unit?,
    val mutedColor: Long,
    val containerColor: Long,
    val onAddToQueue: (() -> Unit)?,
    val onShare: () -> Unit?,
    val artworkUrl: String,
    val title: String,
    val subtitle: String,
    val isFollowed: Boolean,
    val removeLabel: String
) : Function3<ColumnScopeInstance, Composer, Int, Unit> {
    /**
     * Emits the sheet body into the given composer; changed carries the caller's change flags and
     * is read only by the skip test, while every value shown comes from the constructor fields
     * held by this object.
     */
    override fun invoke(scope: ColumnScopeInstance, composer: Composer, changed: Int) {
        // When the masked flags equal 16 and the composer is in skipping mode, skipToGroupEnd
        // reuses the previous slots, so nothing below runs and no remembered click handler is
        // rebuilt.
        if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            val companion = Modifier.Companion
            // Sheet column: full width, kept above the navigation bar, rows spaced apart.
            val sheetModifier = OffsetKt.navigationBarsPadding(SizeKt.fillMaxWidth(companion, 1.0f))
            // Padding of 18 horizontally and 14 vertically sits inside the full-width,
            // navigation-bar-padded modifier, so on a 392-wide sheet the rows get 356 of width.
            val paddedModifier = OffsetKt.padding_VpY3zN4(sheetModifier, 18f, 14f)
            // Six units go between every child of the sheet column, spacers and divider included,
            // so the header, the 8-unit spacer and the divider end up 6 + 8 + 6 = 20 apart.
            val columnArrangement = Arrangement.spacedBy_0680j_4(6f)
            val start = Alignment.Start
            val columnPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, start, composer, 6)
            val composerImpl = composer as ComposerImpl
            // The key hash and composition locals are read before the node is opened, so they
            // describe this position in the tree; both are written into the node just below.
            val columnKeyHash = composerImpl.compoundKeyHash
            val columnLocals = composerImpl.currentCompositionLocalScope()
            val columnModifier = Modifier_jvmKt.materializeModifier(composer, paddedModifier)
            val constructor = ComposeUiNode.Companion.Constructor
            // On first composition createNode builds the column node, otherwise useNode reattaches
            // the existing one; every node opened this way must later be closed with end(true) in
            // reverse order of opening.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            // Measure policy, resolved locals, key hash and modifier are written in that order,
            // and the same sequence is repeated for the row, box and text column below.
            AnchoredGroupPath.set_impl(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            AnchoredGroupPath.set_impl(composer, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            // The key hash is written only on insertion or when the remembered hash differs from
            // the current one, so an unchanged position does not reset it on every recomposition.
            if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                `Scale$$ExternalSyntheticOutline0`.m(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.SetModifier
            AnchoredGroupPath.set_impl(composer, columnModifier, setModifier)

            // Header row: artwork, then title and subtitle.
            val rowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
            val centerVertically = Alignment.CenterVertically
            // Header children are packed from the start and centered vertically, so the 54-unit
            // artwork and the two-line text column share a middle line.
            val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
            val rowKeyHash = composerImpl.compoundKeyHash
            val rowLocals = composerImpl.currentCompositionLocalScope()
            val rowMaterialized = Modifier_jvmKt.materializeModifier(composer, rowModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            AnchoredGroupPath.set_impl(composer, rowPolicy, setMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, rowLocals, setLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                `Scale$$ExternalSyntheticOutline0`.m(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, rowMaterialized, setModifier)
            // The artwork box is 54 square and clipped to 14-radius corners; the same radius of 14
            // is passed to Artwork so the image corners match the clip.
            val artworkModifier = ClipKt.clip(
                SizeKt.size_3ABfNKs(companion, 54f),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(14f)
            )
            val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val boxKeyHash = composerImpl.compoundKeyHash
            val boxLocals = composerImpl.currentCompositionLocalScope()
            val boxMaterialized = Modifier_jvmKt.materializeModifier(composer, artworkModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            AnchoredGroupPath.set_impl(composer, boxPolicy, setMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, boxLocals, setLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
                `Scale$$ExternalSyntheticOutline0`.m(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, boxMaterialized, setModifier)
            // Artwork fills the whole 54-unit box; the end(true) right after closes only the box
            // node, leaving the header row open for the spacer and text column.
            ExceptionsKt.Artwork(artworkUrl, SizeKt.FillWholeMaxSize, 14f, null, composer, 432, 8)
            composerImpl.end(true)
            OffsetKt.Spacer(composer, SizeKt.size_3ABfNKs(companion, 12f))
            // Weight 1 gives the text column the width left after the 54 artwork and the 12
            // spacer, for example 356 - 66 = 290, so the text is bounded there instead of pushing
            // the artwork aside.
            val textColumnModifier = RowScopeInstance.`weight$default`(1.0f)
            // Top arrangement with no spacing stacks the title directly above the subtitle.
            val textColumnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, start, composer, 0)
            val textColumnKeyHash = composerImpl.compoundKeyHash
            val textColumnLocals = composerImpl.currentCompositionLocalScope()
            val textColumnMaterialized = Modifier_jvmKt.materializeModifier(composer, textColumnModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            AnchoredGroupPath.set_impl(composer, textColumnPolicy, setMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, textColumnLocals, setLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != textColumnKeyHash) {
                `Scale$$ExternalSyntheticOutline0`.m(textColumnKeyHash, composerImpl, textColumnKeyHash, setKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, textColumnMaterialized, setModifier)
            val typographyLocal = TypographyKt.LocalTypography
            // Title uses the theme's titleLarge in SemiBold with contentColor.
            val titleLarge = composerImpl.consume(typographyLocal).titleLarge
            TextKt.Text__4IGK_g(
                title, null, contentColor, 0L, FontWeight.SemiBold, 0L, null, null, 0L, 2, false, 1, 0, null,
                titleLarge, composer, 196608, 3120, 55258
            )
            // Subtitle uses bodyMedium in mutedColor so it reads as secondary to the title.
            val bodyMedium = composerImpl.consume(typographyLocal).bodyMedium
            TextKt.Text__4IGK_g(
                subtitle, null, mutedColor, 0L, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                bodyMedium, composer, 0, 3120, 55290
            )
            // The first end(true) closes the text column and the second closes the header row,
            // returning to the sheet column for the divider.
            composerImpl.end(true)
            composerImpl.end(true)

            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 8f))
            // Divider color is the app border color copied with alpha 0.26, read through the
            // composer.
            CardKt.HorizontalDivider_9IZ8Weo(
                null,
                0.0f,
                Color.`copy_wmQWz5c$default`(0.26f, ColorKt.getAppBorder(composer)),
                composer,
                0,
                3
            )
            // Four units below the divider, plus the column's 6-unit spacing, separate it from the
            // first option row.
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 4f))

            // Favorite option.
            composerImpl.startReplaceGroup(-1439047833)
            // Composer.Empty marks a slot that has never held a value; each handler below is built
            // when its slot still holds it.
            val empty = Composer.Empty
            if (favoriteVisible) {
                val liked = isLiked
                val favoriteKey: String
                val favoriteFallback: String
                // Two key and fallback pairs are chosen between according to isLiked; the same
                // flag also picks the icon, tint and haptic below.
                if (liked) {
                    favoriteKey = "content.88a1f3"
                    favoriteFallback =
                        "\u062d\u0630\u0641 \u0627\u0632 \u0639\u0644\u0627\u0642\u0647\u200c\u0645\u0646\u062f\u06cc\u200c\u0647\u0627"
                } else {
                    favoriteKey = "content.5c82aa"
                    favoriteFallback =
                        "\u0627\u0641\u0632\u0648\u062f\u0646 \u0628\u0647 \u0639\u0644\u0627\u0642\u0647\u200c\u0645\u0646\u062f\u06cc\u200c\u0647\u0627"
                }
                val favoriteLabel = AppTextsKt.tx(favoriteKey, favoriteFallback)
                val favoriteIcon = if (liked) BundleKt.getFavorite() else BundleCompat.getFavoriteBorder()
                // The tint gets its own group because getAppPrimary is read through the composer
                // on only one branch; the group keeps slot positions aligned when isLiked flips.
                composerImpl.startReplaceGroup(-1439038061)
                val favoriteTint = if (liked) {
                    androidx.compose.ui.graphics.ColorKt.Color(4294925177L)
                } else {
                    ColorKt.getAppPrimary(composer)
                }
                composerImpl.end(false)
                composerImpl.startReplaceGroup(-1439033947)
                // Non-short-circuit or makes every changed call run and record its value on each
                // pass; with || a true first result would skip the later checks and leave their
                // stored values stale.
                val favoriteChanged = composerImpl.changed(liked) or composerImpl.changedInstance(haptics) or
                    composerImpl.changed(onToggleFavorite) or composerImpl.changed(onDismiss)
                // The handler is rebuilt when any captured input changed or the slot is empty;
                // otherwise the same lambda instance goes to the row, so the row sees an unchanged
                // argument.
                var onFavoriteClick = composerImpl.rememberedValue()
                if (favoriteChanged || onFavoriteClick === empty) {
                    // Captures liked at build time: with isLiked true a tap fires TICK, toggles
                    // and dismisses; when isLiked turns false, changed(liked) forces a rebuild, so
                    // the next tap fires CLICK instead.
                    onFavoriteClick = {
                        if (liked) {
                            haptics.fire(AppHaptics.Effect.TICK, 4)
                        } else {
                            haptics.fire(AppHaptics.Effect.CLICK, 6)
                        }
                        onToggleFavorite.invoke()
                        onDismiss.invoke()
                    }
                    composerImpl.updateRememberedValue(onFavoriteClick)
                }
                composerImpl.end(false)
                // The cast is needed because rememberedValue returns an untyped slot value.
                UnsignedKt.SheetOptionRow_xWeB9_s(
                    favoriteLabel, favoriteIcon, onFavoriteClick as () -> Unit, null, contentColor, favoriteTint,
                    0.0f, composer, 0, 72
                )
            }
            composerImpl.end(false)

            // Follow option.
            composerImpl.startReplaceGroup(-1439026404)
            // Copied to a local so the null check smart-casts and the lambda captures this exact
            // value; a null onToggleFollow hides the row, but its group is still opened and
            // closed.
            val toggleFollow = onToggleFollow
            if (toggleFollow != null) {
                // followed selects label, icon and haptic in the same way liked does above, while
                // the tint is app primary in both states.
                val followed = isFollowed
                val followKey: String
                val followFallback: String
                if (followed) {
                    followKey = "content.c8d947"
                    followFallback =
                        "\u0644\u063a\u0648 \u062f\u0646\u0628\u0627\u0644 \u06a9\u0631\u062f\u0646 \u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a"
                } else {
                    followKey = "content.464465"
                    followFallback =
                        "\u062f\u0646\u0628\u0627\u0644 \u06a9\u0631\u062f\u0646 \u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a"
                }
                val followLabel = AppTextsKt.tx(followKey, followFallback)
                val followIcon = if (followed) tpslbi.getBookmarkAdded() else BundleKt.getBookmarkAdd()
                // getAppPrimary is read outside any branch here, so unlike the favorite tint it
                // needs no extra group.
                val appPrimary = ColorKt.getAppPrimary(composer)
                composerImpl.startReplaceGroup(-667670659)
                // Same input set as the favorite handler, with toggleFollow in place of
                // onToggleFavorite.
                val followChanged = composerImpl.changed(followed) or composerImpl.changedInstance(haptics) or
                    composerImpl.changed(toggleFollow) or composerImpl.changed(onDismiss)
                var onFollowClick = composerImpl.rememberedValue()
                if (followChanged || onFollowClick === empty) {
                    onFollowClick = {
                        if (followed) {
                            haptics.fire(AppHaptics.Effect.TICK, 4)
                        } else {
                            haptics.fire(AppHaptics.Effect.CLICK, 6)
                        }
                        toggleFollow.invoke()
                        onDismiss.invoke()
                    }
                    composerImpl.updateRememberedValue(onFollowClick)
                }
                composerImpl.end(false)
                UnsignedKt.SheetOptionRow_xWeB9_s(
                    followLabel, followIcon, onFollowClick as () -> Unit, null, contentColor, appPrimary,
                    0.0f, composer, 0, 72
                )
            }
            composerImpl.end(false)

            // Add-to-playlist option.
            composerImpl.startReplaceGroup(-1439006546)
            val addToPlaylist = onAddToPlaylist
            if (addToPlaylist != null) {
                val addLabel = AppTextsKt.tx(
                    "content.8b4f99",
                    "\u0627\u0641\u0632\u0648\u062f\u0646 \u0628\u0647 \u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a"
                )
                // The add icon is built on first use and stored in
                // Preconditions._addCircleOutline, so later compositions reuse the same
                // ImageVector instead of rebuilding the path.
                var addIcon = Preconditions._addCircleOutline
                if (addIcon == null) {
                    // Size and viewport are both 24 by 24, so path coordinates are icon units with
                    // the centre at (12,12).
                    val builder = ImageVector.Builder(
                        "Rounded.AddCircleOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96
                    )
                    val fill = SolidColor(Color.Black)
                    // The plus outline, closed back at (12,7) by its last curve, has arms 2 units
                    // wide with rounded ends reaching 7 and 17 on both axes, so each arm spans 10
                    // units across the centre.
                    val path = `Scale$$ExternalSyntheticOutline0`.m(12.0f, 7.0f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.verticalLineToRelative(3.0f)
                    path.lineTo(8.0f, 11.0f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
                    path.horizontalLineToRelative(3.0f)
                    path.verticalLineToRelative(3.0f)
                    path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                    path.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f)
                    path.verticalLineToRelative(-3.0f)
                    path.horizontalLineToRelative(3.0f)
                    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                    path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
                    path.horizontalLineToRelative(-3.0f)
                    path.lineTo(13.0f, 8.0f)
                    path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.close()
                    // Outer circle of radius 10 around (12,12), from the top at (12,2) through the
                    // left, bottom and right.
                    path.moveTo(12.0f, 2.0f)
                    path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                    path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                    path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                    path.close()
                    // Inner circle of radius 8, started at the bottom (12,20) and traced the other
                    // way round, so the two circles leave a ring 2 units wide around the plus.
                    path.moveTo(12.0f, 20.0f)
                    path.curveToRelative(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                    path.reflectiveCurveToRelative(3.59f, -8.0f, 8.0f, -8.0f)
                    path.reflectiveCurveToRelative(8.0f, 3.59f, 8.0f, 8.0f)
                    path.reflectiveCurveToRelative(-3.59f, 8.0f, -8.0f, 8.0f)
                    path.close()
                    // All three contours go into a single path filled with solid black.
                    ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.mAdded, 0, fill)
                    addIcon = builder.build()
                    Preconditions._addCircleOutline = addIcon
                }
                composerImpl.startReplaceGroup(-667655668)
                // No state flag here, only haptics and the two callbacks, since the add handler
                // always fires CLICK.
                val addChanged = composerImpl.changedInstance(haptics) or composerImpl.changed(addToPlaylist) or
                    composerImpl.changed(onDismiss)
                var onAddClick = composerImpl.rememberedValue()
                if (addChanged || onAddClick === empty) {
                    onAddClick = {
                        haptics.fire(AppHaptics.Effect.CLICK, 6)
                        addToPlaylist.invoke()
                        onDismiss.invoke()
                    }
                    composerImpl.updateRememberedValue(onAddClick)
                }
                composerImpl.end(false)
                UnsignedKt.SheetOptionRow_xWeB9_s(
                    addLabel, addIcon, onAddClick as () -> Unit, null, contentColor, 0L, 0.0f, composer, 0, 104
                )
            }
            composerImpl.end(false)

            // Remove-from-playlist option.
            composerImpl.startReplaceGroup(-1438994862)
            val removeFromPlaylist = onRemoveFromPlaylist
            if (removeFromPlaylist != null) {
                // The remove icon is cached the same way in MathKt._removeCircleOutline; its path
                // is the same ring with a horizontal bar in place of the plus.
                var removeIcon = MathKt._removeCircleOutline
                if (removeIcon == null) {
                    val builder = ImageVector.Builder(
                        "Rounded.RemoveCircleOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96
                    )
                    val fill = SolidColor(Color.Black)
                    // The bar starts at (7,12) with rounded ends and 8 units of straight edge, so
                    // it spans 7 to 17 across and is 2 units tall between 11 and 13.
                    val path = `Scale$$ExternalSyntheticOutline0`.m(7.0f, 12.0f)
                    path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                    path.horizontalLineToRelative(8.0f)
                    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                    path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
                    path.lineTo(8.0f, 11.0f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.close()
                    path.moveTo(12.0f, 2.0f)
                    path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                    path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                    path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                    path.close()
                    path.moveTo(12.0f, 20.0f)
                    path.curveToRelative(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                    path.reflectiveCurveToRelative(3.59f, -8.0f, 8.0f, -8.0f)
                    path.reflectiveCurveToRelative(8.0f, 3.59f, 8.0f, 8.0f)
                    path.reflectiveCurveToRelative(-3.59f, 8.0f, -8.0f, 8.0f)
                    path.close()
                    ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.mAdded, 0, fill)
                    removeIcon = builder.build()
                    MathKt._removeCircleOutline = removeIcon
                }
                // The remove tint is the error color of the current color scheme; the label is
                // removeLabel as passed in, not a keyed lookup, so the caller chooses the wording.
                val errorColor = composerImpl.consume(ColorSchemeKt.LocalColorScheme).error
                composerImpl.startReplaceGroup(-667642868)
                val removeChanged = composerImpl.changedInstance(haptics) or
                    composerImpl.changed(removeFromPlaylist) or composerImpl.changed(onDismiss)
                var onRemoveClick = composerImpl.rememberedValue()
                if (removeChanged || onRemoveClick === empty) {
                    onRemoveClick = {
                        haptics.fire(AppHaptics.Effect.CLICK, 6)
                        removeFromPlaylist.invoke()
                        onDismiss.invoke()
                    }
                    composerImpl.updateRememberedValue(onRemoveClick)
                }
                composerImpl.end(false)
                UnsignedKt.SheetOptionRow_xWeB9_s(
                    removeLabel, removeIcon, onRemoveClick as () -> Unit, null, contentColor, errorColor, 0.0f,
                    composer, 0, 72
                )
            }
            composerImpl.end(false)

            // Download option.
            composerImpl.startReplaceGroup(-1438982438)
            val download = onDownload
            // The download row has no state flag, so its label, icon and CLICK haptic never vary.
            if (download != null) {
                val downloadLabel = AppTextsKt.tx("content.24bab7", "\u062f\u0627\u0646\u0644\u0648\u062f")
                val downloadIcon = tpslbi.getDownload()
                composerImpl.startReplaceGroup(-667632180)
                val downloadChanged = composerImpl.changedInstance(haptics) or composerImpl.changed(download) or
                    composerImpl.changed(onDismiss)
                var onDownloadClick = composerImpl.rememberedValue()
                if (downloadChanged || onDownloadClick === empty) {
                    onDownloadClick = {
                        haptics.fire(AppHaptics.Effect.CLICK, 6)
                        download.invoke()
                        onDismiss.invoke()
                    }
                    composerImpl.updateRememberedValue(onDownloadClick)
                }
                composerImpl.end(false)
                UnsignedKt.SheetOptionRow_xWeB9_s(
                    downloadLabel, downloadIcon, onDownloadClick as () -> Unit, null, contentColor, 0L, 0.0f,
                    composer, 0, 104
                )
            }
            composerImpl.end(false)

            // The artist option is emitted on every pass with no group or null check around it,
            // placed between the download and queue rows; it gets the artist list, both artist
            // callbacks, onDismiss and all three colors.
            tpsly.ViewArtistOption_H8OBS0Y(
                artists, onOpenArtist, onViewArtist, onDismiss, contentColor, mutedColor, containerColor,
                composer, 0
            )

            // Add-to-queue option.
            composerImpl.startReplaceGroup(-1438960717)
            val addToQueue = onAddToQueue
            // Shown only when onAddToQueue is non-null; its handler follows the same remember
            // pattern as the rows above.
            if (addToQueue != null) {
                val queueLabel = AppTextsKt.tx(
                    "content.72b9db",
                    "\u0627\u0641\u0632\u0648\u062f\u0646 \u0628\u0647 \u0635\u0641 \u067e\u062e\u0634"
                )
                val queueIcon = WorkManager.getQueueMusic()
                composerImpl.startReplaceGroup(-667609684)
                val queueChanged = composerImpl.changedInstance(haptics) or composerImpl.changed(addToQueue) or
                    composerImpl.changed(onDismiss)
                var onQueueClick = composerImpl.rememberedValue()
                if (queueChanged || onQueueClick === empty) {
                    onQueueClick = {
                        haptics.fire(AppHaptics.Effect.CLICK, 6)
                        addToQueue.invoke()
                        onDismiss.invoke()
                    }
                    composerImpl.updateRememberedValue(onQueueClick)
                }
                composerImpl.end(false)
                UnsignedKt.SheetOptionRow_xWeB9_s(
                    queueLabel, queueIcon, onQueueClick as () -> Unit, null, contentColor, 0L, 0.0f, composer, 0, 104
                )
            }
            composerImpl.end(false)

            // Share option, always shown.
            val shareLabel = AppTextsKt.tx(
                "content.06b5d8",
                "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc"
            )
            // Share has no null check, so its handler's group is opened on every pass and the
            // share row is always the last option.
            val shareIcon = WindowCompat.getShare()
            composerImpl.startReplaceGroup(-1438943794)
            val shareChanged = composerImpl.changedInstance(haptics) or composerImpl.changed(onShare) or
                composerImpl.changed(onDismiss)
            var onShareClick = composerImpl.rememberedValue()
            // As in every handler here, onShare runs before onDismiss, so the action is started
            // before the sheet is asked to close.
            if (shareChanged || onShareClick === empty) {
                onShareClick = {
                    haptics.fire(AppHaptics.Effect.CLICK, 6)
                    onShare.invoke()
                    onDismiss.invoke()
                }
                composerImpl.updateRememberedValue(onShareClick)
            }
            composerImpl.end(false)
            UnsignedKt.SheetOptionRow_xWeB9_s(
                shareLabel, shareIcon, onShareClick as () -> Unit, null, contentColor, 0L, 0.0f, composer, 0, 104
            )
            // Eight units at the bottom, plus the column spacing and the 14 of vertical padding,
            // sit above the navigation bar inset.
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 8f))
            // Closes the sheet column opened at the top; it must be the final end(true) so the
            // column contains every row above.
            composerImpl.end(true)
        }
    }
}
