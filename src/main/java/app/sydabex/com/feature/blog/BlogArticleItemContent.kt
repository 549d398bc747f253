/*
 * Renders one of five Compose UIs, chosen by classId: an article body, ad artwork with a skip
 * badge, an ad info section with a progress fraction, a content rail, or a list of three playback
 * option rows. The four captured fields are untyped and each branch casts them to its own types,
 * so a caller must pair each classId with values of exactly those types, or composition throws
 * ClassCastException. Callbacks built inside a branch are stored with the composer and rebuilt
 * only when their inputs report a change. Apart from the speed icon, which is kept in a static
 * field, no state is shared across calls.
 */
package app.sydabex.com.feature.blog

import android.content.Context
import androidx.activity.`OnBackPressedDispatcher$addCallback$1`
import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.core.util.Preconditions
import androidx.fragment.app.FragmentStore
import app.sydabex.com.core.ads.`TapsellAdNetwork$$ExternalSyntheticLambda4`
import app.sydabex.com.core.model.AudioAd
import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.text.AppTextsKt
import app.sydabex.com.feature.collection.PlayerScreenKt
import app.sydabex.com.feature.collection.`PlayerScreenKt$$ExternalSyntheticLambda1`
import app.sydabex.com.feature.video.VideoPlayerScreenKt
import app.sydabex.com.ui.theme.ArtworkPalette
import ir.tapsell.sdk.tpsly
import kotlin.ExceptionsKt
import kotlin.math.MathKt

// Content shared by several list-item and bottom-sheet lambdas; classId selects the variant,
// and the captured values mean something different in each one.
class BlogArticleItemContent(
    @JvmField val detail: Any?,
    @JvmField val onOpenTag: Any?,
    @JvmField val onLinkClick: Any?,
    @JvmField val onTitlePositioned: Any?,
    @JvmField val classId: Int,
) : Function3<Any?, Composer, Int, Unit> {

    /**
     * Each branch first tries to skip, then casts the fields it needs, emits its UI and returns,
     * so no branch falls through into another.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // Any classId outside 0 to 3 goes to the else branch, so an unexpected id shows the option
        // rows rather than failing.
        when (classId) {
            // Variant 0 expects detail as a BlogPostDetail and the other three fields as
            // one-argument callbacks.
            0 -> {
                // Nothing changed and the composer may skip this group.
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val post = (detail as BlogPostDetail).post
                // Adds padding of 20 around the article body.
                val modifier = OffsetKt.`padding_VpY3zN4$default`(Modifier, 20f, 0f, 2)
                val linkClick = onLinkClick as Function1<Any?, Unit>
                val titlePositioned = onTitlePositioned as Function1<Any?, Unit>
                tpsly.ArticleBody(post, onOpenTag as Function1<Any?, Unit>, linkClick, titlePositioned, modifier, composer, 24576)
                return
            }
            // Variant 1 expects detail as an AudioAd, onOpenTag as a State, onLinkClick as a
            // PlayerController and onTitlePositioned as a MutableState holding a PlayerSnapshot.
            1 -> {
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val modifier = OffsetKt.`padding_qDBjuR0$default`(SizeKt.fillMaxWidth(Modifier, 1f), 0f, 4f, 0f, 0f, 13)
                // The Box centers its content and does not pass its minimum constraints down to
                // the children.
                val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = Modifier_jvmKt.materializeModifier(composer, modifier)
                val factory = ComposeUiNode.Constructor
                // Begins a reusable layout node. The endNode call at the end of this branch closes
                // it, and the two must stay paired.
                composer.startReusableNode()
                // When the node is new it is created; otherwise the existing node is reused, and
                // the setters below only refresh its properties.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only when the node is new or the stored hash differs,
                // which avoids a redundant write on every recomposition.
                if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                val boxScope = BoxScopeInstance
                var imageUrl = (detail as AudioAd).imageUrl
                // isBlank also counts a whitespace-only URL as missing.
                val blank = imageUrl.isBlank()
                val snapshotState: State<*> = onTitlePositioned as MutableState<*>
                if (blank) {
                    // Fall back to the current track's artwork when the ad has no image.
                    imageUrl = (snapshotState.value as PlayerSnapshot).artworkUrl
                }
                // The artwork takes 94% of the width and is kept square by an aspect ratio of 1.
                val artworkModifier = OffsetKt.`aspectRatio$default`(SizeKt.fillMaxWidth(Modifier, 0.94f), 1f)
                composer.startReplaceGroup(379453624)
                val scaleState = onOpenTag as State<*>
                val scaleChanged = composer.changed(scaleState)
                var graphicsBlock = composer.rememberedValue()
                // The graphics-layer block built from onOpenTag is rebuilt only when that state
                // object changes, or on first composition when nothing is stored yet.
                if (scaleChanged || graphicsBlock === Composer.Empty) {
                    graphicsBlock = `PlayerScreenKt$$ExternalSyntheticLambda1`(scaleState, 2)
                    composer.updateRememberedValue(graphicsBlock)
                }
                val layerBlock = graphicsBlock as Function1<Any?, Unit>
                composer.endReplaceGroup()
                // The artwork gets a shadow of 26 and corners rounded to 22, matching the 22
                // passed for its own corner radius.
                ExceptionsKt.Artwork(
                    imageUrl,
                    ClipKt.`shadow_s4CzXII$default`(
                        ColorKt.graphicsLayer(artworkModifier, layerBlock), 26f,
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(22f), 0L, 0L, 24,
                    ),
                    22f, null, composer, 384, 8,
                )
                val adSkipAvailable = (snapshotState.value as PlayerSnapshot).adSkipAvailable
                val snapshot = snapshotState.value as PlayerSnapshot
                // This is the whole seconds left before skipping is allowed. For example,
                // adSkipAfterSeconds 5 and adProgressMs 3200 give (5000 - 3200) / 1000 = 1,
                // because integer division drops the 0.8.
                val remainingSeconds = (snapshot.adSkipAfterSeconds * 1000L - snapshot.adProgressMs) / 1000L
                // Negative values are clamped to 0 and 1 is added, so the badge shows at least 1.
                // The example above shows 2, and progress past the limit shows 1.
                val skipSeconds = (if (remainingSeconds < 0L) 0L else remainingSeconds).toInt() + 1
                composer.startReplaceGroup(379479457)
                val controller = onLinkClick as PlayerController
                val controllerChanged = composer.changedInstance(controller)
                var skipAd = composer.rememberedValue()
                // changedInstance compares by identity, so the skip callback is rebuilt only when
                // a different controller object arrives.
                if (controllerChanged || skipAd === Composer.Empty) {
                    // Wraps a reference to the controller's skipAd method as a no-argument
                    // callback.
                    skipAd = `OnBackPressedDispatcher$addCallback$1`(0, controller, PlayerController::class.java, "skipAd", "skipAd()V", 0, 21)
                    composer.updateRememberedValue(skipAd)
                }
                composer.endReplaceGroup()
                val onSkip = skipAd as Function0<Unit>
                PlayerScreenKt.AdSkipBadge(
                    skipSeconds, 0, composer,
                    OffsetKt.padding_3ABfNKs(boxScope.align(Modifier, Alignment.TopEnd), 14f),
                    onSkip, adSkipAvailable,
                )
                composer.endNode()
                return
            }
            // Variant 2 expects detail as an AudioAd, onLinkClick as a Context, onOpenTag as an
            // ArtworkPalette and onTitlePositioned as a MutableState holding a PlayerSnapshot.
            2 -> {
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val snapshot = (onTitlePositioned as MutableState<*>).value as PlayerSnapshot
                val adDurationMs = snapshot.adDurationMs
                // This is the fraction of the ad already played. For example, 1500 ms of 6000 ms
                // gives 0.25. A duration of 0 or less yields 0 instead of dividing by zero.
                val progress = if (adDurationMs > 0L) snapshot.adProgressMs.toFloat() / adDurationMs else 0f
                composer.startReplaceGroup(-764212155)
                val ad = detail as AudioAd
                val adChanged = composer.changed(ad)
                val context = onLinkClick as Context
                // The non-short-circuit or makes both change checks run on every pass. Each check
                // updates its own stored comparison value, and || would skip the context check
                // whenever the ad changed.
                val inputsChanged = adChanged or composer.changedInstance(context)
                var onAdClick = composer.rememberedValue()
                if (inputsChanged || onAdClick === Composer.Empty) {
                    // The click callback captures the current ad and context, so it has to be
                    // rebuilt whenever either one changes.
                    onAdClick = `TapsellAdNetwork$$ExternalSyntheticLambda4`(ad, 17, context)
                    composer.updateRememberedValue(onAdClick)
                }
                val openAd = onAdClick as Function0<Unit>
                composer.endReplaceGroup()
                PlayerScreenKt.AdInfoSection(ad, progress, onOpenTag as ArtworkPalette, openAd, composer, 0)
                return
            }
            // Variant 3 expects detail as a ContentSection and passes its title, the list in
            // onOpenTag, a two-argument callback and a no-argument callback to the rail.
            3 -> {
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                ExceptionsKt.ExploreContentRail(
                    (detail as ContentSection).title, onOpenTag as List<Nothing>,
                    onLinkClick as Function2<Any?, Any?, Unit>, null,
                    onTitlePositioned as Function0<Unit>, composer, 0, 8,
                )
                return
            }
            else -> {
                // The else variant expects detail as a nullable String and the other three fields
                // as no-argument callbacks, one for each option row.
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // The speed icon is built once and cached.
                var speedIcon = MathKt._speed
                // The icon is built once and stored in a static field, so later compositions and
                // other callers reuse the same ImageVector.
                if (speedIcon == null) {
                    // The 24 by 24 viewport matches the 24 dp size, so path coordinates map one to
                    // one onto dp.
                    val builder = ImageVector.Builder("Rounded.Speed", 24.dp, 24.dp, 24f, 24f, autoMirror = false)
                    val black = Color.Black
                    val gaugeFill = SolidColor(black)
                    val pathBuilder: FragmentStore = `Scale$$ExternalSyntheticOutline0`.m(19.46f, 10f)
                    pathBuilder.arcToRelative(1f, 1f, -0.07f, 1f, false)
                    pathBuilder.arcToRelative(7.55f, 7.55f, 0.52f, 1.81f, true)
                    pathBuilder.arcToRelative(8f, 8f, -0.69f, 4.73f, true)
                    pathBuilder.arcToRelative(1f, 1f, -0.89f, 0.53f, true)
                    pathBuilder.horizontalLineTo(5.68f)
                    pathBuilder.arcToRelative(1f, 1f, -0.89f, -0.54f, true)
                    // gaugeNodes is the builder's own node list. Nodes added to it directly
                    // therefore sit in order between the builder calls before and after them.
                    val gaugeNodes = pathBuilder.mAdded
                    gaugeNodes.add(PathNode.ArcTo(8f, 8f, 0f, false, true, 13f, 6.06f))
                    pathBuilder.arcToRelative(7.69f, 7.69f, 2.11f, 0.56f, true)
                    pathBuilder.arcToRelative(1f, 1f, 1f, -0.07f, false)
                    pathBuilder.arcToRelative(1f, 1f, -0.17f, -1.76f, false)
                    gaugeNodes.add(PathNode.ArcTo(10f, 10f, 0f, false, false, 3.35f, 19f))
                    pathBuilder.arcToRelative(2f, 2f, 1.72f, 1f, false)
                    pathBuilder.horizontalLineToRelative(13.85f)
                    pathBuilder.arcToRelative(2f, 2f, 1.74f, -1f, false)
                    pathBuilder.arcToRelative(10f, 10f, 0.55f, -8.89f, false)
                    pathBuilder.arcToRelative(1f, 1f, -1.75f, -0.11f, false)
                    pathBuilder.close()
                    // The same list that the builder filled is passed as the gauge's path data, so
                    // any later change to it would alter the icon.
                    builder.addPath(pathData = gaugeNodes as List<PathNode>, fill = gaugeFill)
                    val needleFill = SolidColor(black)
                    // The needle is a separate, filled path with its own node list, drawn after
                    // the gauge and therefore on top of it.
                    val needleNodes = ArrayList<PathNode>(32)
                    needleNodes.add(PathNode.MoveTo(10.59f, 12.59f))
                    needleNodes.add(PathNode.RelativeArcTo(2f, 2f, 0f, false, false, 2.83f, 2.83f))
                    needleNodes.add(PathNode.RelativeLineTo(5.66f, -8.49f))
                    needleNodes.add(PathNode.Close)
                    builder.addPath(pathData = needleNodes, fill = needleFill)
                    speedIcon = builder.build()
                    MathKt._speed = speedIcon
                }
                // The label is looked up by its key, with the literal given as the second
                // argument.
                val speedLabel = AppTextsKt.tx("video.bc60b2", "\u0633\u0631\u0639\u062a \u067e\u062e\u0634")
                val onSpeedClick = onOpenTag as Function0<Unit>
                // Only the speed row receives detail as its third argument; the other two rows
                // pass null there.
                VideoPlayerScreenKt.OptionRow_yrwZFoE(speedIcon, speedLabel, detail as String?, onSpeedClick, 0L, composer, 0, 16)
                VideoPlayerScreenKt.OptionRow_yrwZFoE(
                    BundleCompat.getInfo(),
                    AppTextsKt.tx("video.4e0f05", "\u062c\u0632\u0626\u06cc\u0627\u062a \u0648 \u0639\u0648\u0627\u0645\u0644"),
                    null, onLinkClick as Function0<Unit>, 0L, composer, 384, 16,
                )
                VideoPlayerScreenKt.OptionRow_yrwZFoE(
                    Preconditions.getOpenInNew(),
                    AppTextsKt.tx("video.66b0e2", "\u067e\u062e\u0634 \u0628\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u06cc\u06af\u0631"),
                    null, onTitlePositioned as Function0<Unit>, 0L, composer, 384, 16,
                )
                // Leaves 16 of space below the last option row.
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 16f))
                return
            }
        }
    }
}
