/*
 * Renders the update prompt as an animated card drawn in two passes of this class. With kind 0 it
 * remembers an Animatable that starts at 0 and launches runUpdateEntranceAnimation on it. It then
 * applies a graphics layer built from that Animatable and draws a rounded Surface whose content is
 * a new instance with kind 1 and the same inputs. Kind 1 emits a centred column with the hero
 * icon, then a padded inner column with badge, title, optional version, notes and buttons. The
 * forced flag picks the hint text and whether a dismiss button or a forced-update note ends the
 * card.
 */
package app.sydabex.com.feature.intro

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimatableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.core.math.MathUtils
import app.sydabex.com.core.model.AppUpdateInfo
import app.sydabex.com.core.text.AppTextsKt
import app.sydabex.com.ui.haptics.AppHaptics
import app.sydabex.com.ui.navigation.`AppDrawerKt$$ExternalSyntheticLambda9`
import app.sydabex.com.ui.theme.DesignSystemKt
import app.sydabex.com.ui.theme.ColorKt as ThemeColorKt
import coil.disk.`DiskLruCache$$ExternalSyntheticLambda0`
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.uuid.UuidKt
import kotlinx.coroutines.CoroutineScope

/** Kind 0 is the animated update card; kind 1 is the card's column content. */
class UpdateDialogContent(
    private val forced: Boolean,
    private val updateInfo: AppUpdateInfo,
    private val haptics: AppHaptics,
    private val onUpdateClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    /**
     * Each remember step below follows one pattern: read rememberedValue, treat Composer.Empty as
     * a fresh slot, build and store the value, then close the replace group with end(false) so
     * slot positions line up between compositions.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val empty = Composer.Empty
        if (kind == 0) {
            // When the low two bits of changed equal 2 and the composer allows skipping, the card
            // keeps its previous output and nothing below runs.
            if ((changed and 3) == 2) {
                val impl = composer as ComposerImpl
                if (impl.skipping) {
                    impl.skipToGroupEnd()
                    return
                }
            }
            val impl = composer as ComposerImpl
            // The Animatable is created once at 0f for this slot and reused on every
            // recomposition, so the entrance progress is not reset by redraws.
            impl.startReplaceGroup(-1889619238)
            var rememberedEntrance = impl.rememberedValue()
            if (rememberedEntrance === empty) {
                rememberedEntrance = AnimatableKt.`Animatable$default`(0f)
                impl.updateRememberedValue(rememberedEntrance)
            }
            @Suppress("UNCHECKED_CAST")
            val entrance = rememberedEntrance as Animatable<Float, *>
            impl.end(false)
            impl.startReplaceGroup(-1889617249)
            // The suspend block is rebuilt only when the Animatable instance differs or the slot
            // is new.
            val entranceChanged = impl.changedInstance(entrance)
            var effect = impl.rememberedValue()
            if (entranceChanged || effect === empty) {
                val animateIn: suspend CoroutineScope.() -> Unit = { runUpdateEntranceAnimation(entrance) }
                effect = animateIn
                impl.updateRememberedValue(effect)
            }
            impl.end(false)
            // Keyed on Unit, so the animation starts once when the card enters composition and is
            // not restarted on recomposition, even if a new block was stored above.
            AnchoredGroupPath.LaunchedEffect(impl, Unit, effect as Function2<*, *, *>)
            // Modifiers apply in chain order: padding with 24, then widthIn with 420, then
            // fillMaxWidth, so the card fills whatever width widthIn allows.
            val cardModifier = SizeKt.fillMaxWidth(
                SizeKt.`widthIn_VpY3zN4$default`(OffsetKt.`padding_VpY3zN4$default`(Modifier, 24f, 0f, 2), 420f),
                1f
            )
            impl.startReplaceGroup(-1889604668)
            val entranceChangedForLayer = impl.changedInstance(entrance)
            var layerBlock = impl.rememberedValue()
            // The layer block is cached against the Animatable instance, so recomposition reuses
            // the same graphicsLayer lambda unless entrance is replaced.
            if (entranceChangedForLayer || layerBlock === empty) {
                layerBlock = `DiskLruCache$$ExternalSyntheticLambda0`(entrance, 14)
                impl.updateRememberedValue(layerBlock)
            }
            impl.end(false)
            val layeredModifier = ColorKt.graphicsLayer(cardModifier, layerBlock as Function1<*, *>)
            DesignSystemKt.getAppTokens(impl)
            val cardShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(28f)
            val surfaceColor = ThemeColorKt.getAppSurface(impl)
            // The content is a remembered composable lambda wrapping a kind 1 copy of this object,
            // so the column branch below renders inside the card with the same forced flag, info,
            // haptics and callbacks.
            SurfaceKt.Surface_T9BRK9s(
                layeredModifier, cardShape, surfaceColor, 0L, 0f, 24f, null,
                ThreadMap_jvmKt.rememberComposableLambda(
                    -1723657651,
                    UpdateDialogContent(forced, updateInfo, haptics, onUpdateClick, onDismiss, 1),
                    impl
                ),
                impl, 12779520, 88
            )
        } else {
            // Same skip test as the card branch, applied to the content lambda.
            if ((changed and 3) == 2) {
                val impl = composer as ComposerImpl
                if (impl.skipping) {
                    impl.skipToGroupEnd()
                    return
                }
            }
            val horizontal = Alignment.CenterHorizontally
            val top = Arrangement.Top
            // Outer column stacks children from the top and centres them horizontally; only the
            // hero icon sits here, outside the padded inner column.
            val outerPolicy = ColumnKt.columnMeasurePolicy(top, horizontal, composer, 48)
            val impl = composer as ComposerImpl
            val outerKeyHash = impl.compoundKeyHash
            val outerLocals = impl.currentCompositionLocalScope()
            val outerModifier = Modifier_jvmKt.materializeModifier(composer, Modifier)
            val constructor = ComposeUiNode.Constructor
            // Node emission needs this order: start a reusable node, create it when inserting or
            // reuse the existing one, then set measure policy, composition locals, key hash and
            // modifier. The matching end(true) calls are at the bottom of this branch.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            AnchoredGroupPath.set_impl(composer, outerPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            AnchoredGroupPath.set_impl(composer, outerLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on insert or when the stored hash differs, so an
            // unchanged node is not updated again.
            if (impl.inserting || impl.rememberedValue() != outerKeyHash) {
                `Scale$$ExternalSyntheticOutline0`.m(outerKeyHash, impl, outerKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            AnchoredGroupPath.set_impl(composer, outerModifier, setModifier)
            val primary = ThemeColorKt.getAppPrimary(composer)
            // The rocket icon is built once and cached.
            var rocket: ImageVector? = MathUtils._rocketLaunch
            if (rocket == null) {
                // The viewport and default size are both 24 by 24, so the path coordinates below
                // are in icon units; the path is filled with solid black.
                val builder = ImageVector.Builder("Rounded.RocketLaunch", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                val fill = SolidColor(Color.Black)
                val path = `Scale$$ExternalSyntheticOutline0`.m(9.19f, 6.35f)
                path.curveToRelative(-2.04f, 2.29f, -3.44f, 5.58f, -3.57f, 5.89f)
                path.lineToRelative(-2.26f, -0.97f)
                path.curveToRelative(-0.65f, -0.28f, -0.81f, -1.13f, -0.31f, -1.63f)
                path.lineToRelative(3.01f, -3.01f)
                path.curveToRelative(0.47f, -0.47f, 1.15f, -0.68f, 1.81f, -0.55f)
                path.lineTo(9.19f, 6.35f)
                path.lineTo(9.19f, 6.35f)
                path.close()
                path.moveTo(10.68f, 16.51f)
                path.curveToRelative(0.3f, 0.3f, 0.74f, 0.38f, 1.12f, 0.2f)
                path.curveToRelative(1.16f, -0.54f, 3.65f, -1.81f, 5.26f, -3.42f)
                path.curveToRelative(4.59f, -4.59f, 4.63f, -8.33f, 4.36f, -9.93f)
                path.curveToRelative(-0.07f, -0.4f, -0.39f, -0.72f, -0.79f, -0.79f)
                path.curveToRelative(-1.6f, -0.27f, -5.34f, -0.23f, -9.93f, 4.36f)
                path.curveToRelative(-1.61f, 1.61f, -2.87f, 4.1f, -3.42f, 5.26f)
                path.curveToRelative(-0.18f, 0.38f, -0.09f, 0.83f, 0.2f, 1.12f)
                `Scale$$ExternalSyntheticOutline0`.`m$1`(path, 10.68f, 16.51f, 17.65f, 14.81f)
                path.curveToRelative(-2.29f, 2.04f, -5.58f, 3.44f, -5.89f, 3.57f)
                path.lineToRelative(0.97f, 2.26f)
                path.curveToRelative(0.28f, 0.65f, 1.13f, 0.81f, 1.63f, 0.31f)
                path.lineToRelative(3.01f, -3.01f)
                path.curveToRelative(0.47f, -0.47f, 0.68f, -1.15f, 0.55f, -1.81f)
                path.lineTo(17.65f, 14.81f)
                path.lineTo(17.65f, 14.81f)
                path.close()
                path.moveTo(8.94f, 17.41f)
                path.curveToRelative(0.2f, 1.06f, -0.15f, 2.04f, -0.82f, 2.71f)
                path.curveToRelative(-0.77f, 0.77f, -3.16f, 1.34f, -4.71f, 1.64f)
                path.curveToRelative(-0.69f, 0.13f, -1.3f, -0.48f, -1.17f, -1.17f)
                path.curveToRelative(0.3f, -1.55f, 0.86f, -3.94f, 1.64f, -4.71f)
                path.curveToRelative(0.67f, -0.67f, 1.65f, -1.02f, 2.71f, -0.82f)
                path.curveTo(7.76f, 15.28f, 8.72f, 16.24f, 8.94f, 17.41f)
                path.close()
                path.moveTo(13.0f, 9.0f)
                path.curveToRelative(0.0f, -1.1f, 0.9f, -2.0f, 2.0f, -2.0f)
                path.reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
                path.reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
                path.reflectiveCurveTo(13.0f, 10.1f, 13.0f, 9.0f)
                path.close()
                // The accumulated path nodes become one filled path, and storing the built icon
                // makes the null check above skip this block on later compositions.
                ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.mAdded, 0, fill)
                rocket = builder.build()
                MathUtils._rocketLaunch = rocket
            }
            // The hero receives the app primary color together with the cached icon.
            UuidKt.UpdateHero_Iv8Zu3U(primary, rocket, composer, 0)
            // The inner column fills the width and is padded with the values 24, 24 and 20; every
            // text and button below is placed in it.
            val innerModifier = OffsetKt.`padding_qDBjuR0$default`(SizeKt.fillMaxWidth(Modifier, 1f), 24f, 0f, 24f, 20f, 2)
            val innerPolicy = ColumnKt.columnMeasurePolicy(top, horizontal, composer, 48)
            val innerKeyHash = impl.compoundKeyHash
            val innerLocals = impl.currentCompositionLocalScope()
            val materializedInner = Modifier_jvmKt.materializeModifier(composer, innerModifier)
            // The second node repeats the outer emission sequence with its own policy, locals and
            // modifier; it is closed first at the bottom.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            AnchoredGroupPath.set_impl(composer, innerPolicy, setMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, innerLocals, setLocals)
            if (impl.inserting || impl.rememberedValue() != innerKeyHash) {
                `Scale$$ExternalSyntheticOutline0`.m(innerKeyHash, impl, innerKeyHash, setKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, materializedInner, setModifier)
            UuidKt.UpdateBadge(forced, composer, 0)
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 12f))
            // tx receives a lookup key and a default literal; the result is drawn bold in the app
            // text color with titleLarge from the current typography.
            val title = AppTextsKt.tx("intro.update_title", "\u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f {app_name} \u0622\u0645\u0627\u062f\u0647 \u0627\u0633\u062a")
            val typographyLocal = TypographyKt.LocalTypography
            val titleStyle = (impl.consume(typographyLocal) as Typography).titleLarge
            TextKt.Text__4IGK_g(
                title, null, ThemeColorKt.getAppText(composer), 0L, FontWeight.Bold,
                0L, null, TextAlign(3), 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0,
                64986
            )
            // A separate replace group keeps the slots that follow in place whether or not the
            // version appears; a blank or whitespace-only version renders nothing here.
            impl.startReplaceGroup(-592143274)
            if (updateInfo.version.isNotBlank()) {
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 14f))
                UuidKt.VersionTransition(updateInfo.version, composer, 6)
            }
            impl.end(false)
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 16f))
            // Only forced decides which hint goes with updateInfo.message into UpdateNotes.
            val hint = if (forced) {
                AppTextsKt.tx("intro.d72294", "\u0628\u0631\u0627\u06cc \u0627\u062f\u0627\u0645\u0647 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u067e \u0628\u0627\u06cc\u062f \u0622\u0646 \u0631\u0627 \u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f.")
            } else {
                AppTextsKt.tx("intro.b64b3f", "\u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0627\u0633\u062a.")
            }
            UuidKt.UpdateNotes(updateInfo.message, hint, composer, 0)
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 22f))
            impl.startReplaceGroup(-592114355)
            // Uses or, not ||, so both change checks always run; each reads a slot, and
            // short-circuiting would shift later slot reads whenever haptics changed. The click
            // lambda is rebuilt when either haptics or onUpdateClick differs.
            val clickChanged = impl.changedInstance(haptics) or impl.changed(onUpdateClick)
            var updateClick = impl.rememberedValue()
            if (clickChanged || updateClick === empty) {
                updateClick = `AppDrawerKt$$ExternalSyntheticLambda9`(haptics, onUpdateClick, 1)
                impl.updateRememberedValue(updateClick)
            }
            impl.end(false)
            // Full-width, 52 high, with a corner radius of 999; RoundedCornerShape clamps that to
            // half the height, so the ends are fully round.
            val buttonModifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(Modifier, 1f), 52f)
            DesignSystemKt.getAppTokens(composer)
            val buttonShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(999f)
            // Primary background with white content and no disabled state override; clicks run the
            // remembered updateClick and the label comes from lambda_1.
            CardKt.Button(
                updateClick as Function0<*>, buttonModifier, false, buttonShape,
                ButtonDefaults.buttonColors_ro_MJ88(ThemeColorKt.getAppPrimary(composer), Color.White, 0L, 0L, composer, 12),
                ButtonDefaults.buttonElevation_R_JCAzs(0, 30), null,
                null, `ComposableSingletons$UpdateDialogKt`.lambda_1, composer, 805306416, 452
            )
            // Each forced branch has its own replace group key, so toggling forced swaps one group
            // for the other instead of reusing the other branch's slots.
            if (!forced) {
                impl.startReplaceGroup(-1174409345)
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 4f))
                val dismissModifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(Modifier, 1f), 48f)
                DesignSystemKt.getAppTokens(composer)
                val dismissShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(999f)
                // onDismiss is passed directly, without the haptics wrapper used by the update
                // button, and this button only exists when forced is false.
                CardKt.TextButton(
                    onDismiss, dismissModifier, false, dismissShape, null, null,
                    `ComposableSingletons$UpdateDialogKt`.lambda_2, composer, 805306416, 500
                )
                impl.end(false)
            } else {
                impl.startReplaceGroup(-1173704405)
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 12f))
                // With forced set there is no dismiss button; a labelSmall note in the muted color
                // at 0.8 alpha takes its place, with 12 of space above and 4 below.
                val forcedHint = AppTextsKt.tx("intro.update_forced_hint", "\u0627\u06cc\u0646 \u0646\u0633\u062e\u0647 \u062f\u06cc\u06af\u0631 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0645\u06cc\u200c\u0634\u0648\u062f")
                val hintStyle = (impl.consume(typographyLocal) as Typography).labelSmall
                TextKt.Text__4IGK_g(
                    forcedHint, null,
                    Color.`copy_wmQWz5c$default`(0.8f, ThemeColorKt.getAppMuted(composer)), 0L, null, 0L, null,
                    TextAlign(3), 0L, 0, false, 0, 0, null, hintStyle, composer, 0, 0, 65018
                )
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 4f))
                impl.end(false)
            }
            // Closes the inner column node, then the outer one, matching the two startReusableNode
            // calls in reverse order.
            impl.end(true)
            impl.end(true)
        }
    }
}
