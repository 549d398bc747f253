/*
 * Six fixed composable bodies for the user profile screen, each an object that takes a Composer
 * and a change mask. Each first decides whether it may skip and otherwise emits its UI. Three of
 * them build a layout node by hand in one order: start or reuse the node, set its measure policy,
 * composition locals, key hash and modifier, emit children, then end the node. Two forward to
 * functions on tpsly. One shows AppEmptyState with a lock vector that is built once and kept in
 * MathKt._lock for every later call.
 */
package app.sydabex.com.feature.userprofile

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.core.util.Preconditions
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentStore

import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.getAppPrimary

import coil.util._Bitmaps

import ir.tapsell.sdk.tpsly

import kotlin.math.MathKt

/**
 * Each companion object below passes its own index, 0 to 5, as classId.
 */
abstract class UserProfileLambda(val classId: Int) : Function2<Any?, Any?, Any?> {

    companion object {
        val instance0: UserProfileLambda = object : UserProfileLambda(0) {
            // Untyped entry point used through Function2. It casts the arguments to Composer and
            // Number and calls the typed overload, so any other argument type fails the cast with
            // an exception.
            override operator fun invoke(p1: Any?, p2: Any?): Any? {
                return invoke(
                    p1 as Composer,
                    (p2 as Number).toInt()
                )
            }

            // Emits a centered box holding a 20 dp icon from WindowCompat.getShare(). The icon's
            // content description is what tx returns for key users.d5368e, and its tint is the
            // theme's onSurface.
            operator fun invoke(composer: Composer, changed: Int): Any? {
                val companion = Modifier
                // Skip rule: if the low two bits of changed equal 2 and the composer reports
                // skipping, the group is kept unchanged and nothing is emitted. For example,
                // changed = 6 gives 6 and 3 = 2, so it may skip; changed = 1 gives 1, so the body
                // always runs.
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Center alignment with propagateMinConstraints false, so the icon keeps its own
                // 20 dp size rather than taking the box's minimum constraints.
                val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val impl = composer as ComposerImpl
                // The key hash and current locals are captured before startReusableNode and
                // written into the node right after it is created or reused.
                val compoundKeyHash = impl.compoundKeyHash
                val map = impl.currentCompositionLocalScope()
                val modifier = Modifier_jvmKt.materializeModifier(composer, companion)
                val constructor = ComposeUiNode.Constructor
                // Reuse or create the layout node, then apply its policy, locals, key hash and modifier
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The hash is written only for a new node or when the remembered value differs
                // from it, so recomposing at an unchanged position skips the write.
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, modifier, ComposeUiNode.SetModifier)
                val share = WindowCompat.getShare()
                val s = tx(
                    "users.d5368e",
                    "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc \u067e\u0631\u0648\u0641\u0627\u06cc\u0644"
                )
                val local = ColorSchemeKt.LocalColorScheme
                // onSurface is read from LocalColorScheme at this point in the tree, so the
                // nearest theme provider above decides the tint.
                val onSurface = (impl.consume(local) as ColorScheme).onSurface
                IconKt.Icon_ww6aTOc(share, s, SizeKt.size_3ABfNKs(companion, 20f), onSurface, composer, 384, 0)
                // end(true) closes the node group opened by startReusableNode. The icon above
                // becomes the box's child because it was emitted in between, and without this call
                // the composer's groups would stay unbalanced.
                impl.end(true)
                return Unit
            }
        }
        val instance1: UserProfileLambda = object : UserProfileLambda(1) {
            override operator fun invoke(p1: Any?, p2: Any?): Any? {
                return invoke(
                    p1 as Composer,
                    (p2 as Number).toInt()
                )
            }

            // Same skip rule as instance0. Otherwise it forwards to tpsly.PrivateOwnerNotice with
            // a change mask of 0 and emits no node of its own.
            operator fun invoke(composer: Composer, changed: Int): Any? {
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                tpsly.PrivateOwnerNotice(composer, 0)
                return Unit
            }
        }
        val instance2: UserProfileLambda = object : UserProfileLambda(2) {
            override operator fun invoke(p1: Any?, p2: Any?): Any? {
                return invoke(
                    p1 as Composer,
                    (p2 as Number).toInt()
                )
            }

            // Same shape as instance1, forwarding to tpsly.PlaylistsTabHeader with a change mask
            // of 0.
            operator fun invoke(composer: Composer, changed: Int): Any? {
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                tpsly.PlaylistsTabHeader(composer, 0)
                return Unit
            }
        }
        val instance3: UserProfileLambda = object : UserProfileLambda(3) {
            override operator fun invoke(p1: Any?, p2: Any?): Any? {
                return invoke(
                    p1 as Composer,
                    (p2 as Number).toInt()
                )
            }

            // Emits AppEmptyState with the cached lock vector plus a title and a message, both
            // from tx, pushed 24 dp down from whatever sits above it.
            operator fun invoke(composer: Composer, changed: Int): Any? {
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // The outlined lock icon is built once and cached
                var lockIcon = MathKt._lock
                // A null read means no vector exists yet. It is built, then stored back into
                // MathKt._lock, and later calls go straight to the text lookups.
                if (lockIcon == null) {
                    // Default size and viewport are both 24 by 24, so the path coordinates below
                    // map one to one onto the icon's size.
                    val builder = ImageVector.Builder(
                        "Outlined.Lock", 24.0F, 24.0F, 24.0F,
                        24.0F, 0L, 0, false, 96
                    )
                    val color = SolidColor(Color.Black)
                    val pathBuilder = FragmentStore(2)
                    // First subpath, the outer outline. It starts at (18, 8) and goes up the
                    // shackle, an arc of radius 5 about (12, 6) peaking at y = 1. It then runs
                    // round the body, which spans x 4 to 20 and y 8 to 22 with corners of radius
                    // 2.
                    pathBuilder.moveTo(18.0F, 8.0F)
                    pathBuilder.horizontalLineToRelative(-1.0F)
                    pathBuilder.lineTo(17.0F, 6.0F)
                    pathBuilder.curveToRelative(0.0F, -2.76F, -2.24F, -5.0F, -5.0F, -5.0F)
                    pathBuilder.reflectiveCurveTo(7.0F, 3.24F, 7.0F, 6.0F)
                    pathBuilder.verticalLineToRelative(2.0F)
                    pathBuilder.lineTo(6.0F, 8.0F)
                    pathBuilder.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F)
                    pathBuilder.verticalLineToRelative(10.0F)
                    pathBuilder.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F)
                    pathBuilder.horizontalLineToRelative(12.0F)
                    pathBuilder.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F)
                    pathBuilder.lineTo(20.0F, 10.0F)
                    pathBuilder.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F)
                    pathBuilder.close()
                    // Second subpath, the shackle's inner gap: an arc of radius 3 about (12, 6)
                    // from (9, 6) to (15, 6), closed along y = 8.
                    pathBuilder.moveTo(9.0F, 6.0F)
                    pathBuilder.curveToRelative(0.0F, -1.66F, 1.34F, -3.0F, 3.0F, -3.0F)
                    pathBuilder.reflectiveCurveToRelative(3.0F, 1.34F, 3.0F, 3.0F)
                    pathBuilder.verticalLineToRelative(2.0F)
                    pathBuilder.lineTo(9.0F, 8.0F)
                    pathBuilder.lineTo(9.0F, 6.0F)
                    pathBuilder.close()
                    // Third subpath, the body's inner rectangle from (6, 10) to (18, 20). It
                    // leaves a wall 2 units thick against the outer body on every side.
                    pathBuilder.moveTo(18.0F, 20.0F)
                    pathBuilder.lineTo(6.0F, 20.0F)
                    pathBuilder.lineTo(6.0F, 10.0F)
                    pathBuilder.horizontalLineToRelative(12.0F)
                    pathBuilder.verticalLineToRelative(10.0F)
                    pathBuilder.close()
                    // Fourth subpath, the keyhole. Four relative quarter curves run from (12, 17)
                    // through (14, 15), (12, 13) and (10, 15) back to the start, tracing a circle
                    // of radius 2 about (12, 15).
                    pathBuilder.moveTo(12.0F, 17.0F)
                    pathBuilder.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F)
                    pathBuilder.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F)
                    pathBuilder.reflectiveCurveToRelative(-2.0F, 0.9F, -2.0F, 2.0F)
                    pathBuilder.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F)
                    pathBuilder.close()
                    // mAdded holds the nodes collected by the calls above. They become one path on
                    // the builder, filled with the solid black brush.
                    ImageVector.Builder.`addPath_oIyEayM$default`(builder, pathBuilder.mAdded, 0, color)
                    lockIcon = builder.build()
                    MathKt._lock = lockIcon
                }
                val title = tx(
                    "users.9d8e65",
                    "\u062d\u0633\u0627\u0628 \u0627\u06cc\u0646 \u06a9\u0627\u0631\u0628\u0631 \u062e\u0635\u0648\u0635\u06cc \u0627\u0633\u062a."
                )
                val message = tx(
                    "users.4406c3",
                    "\u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a\u200c\u0647\u0627\u06cc \u0627\u06cc\u0646 \u06a9\u0627\u0631\u0628\u0631 \u0641\u0642\u0637 \u0628\u0631\u0627\u06cc \u062e\u0648\u062f\u0634 \u0642\u0627\u0628\u0644 \u0645\u0634\u0627\u0647\u062f\u0647 \u0627\u0633\u062a."
                )
                _Bitmaps.AppEmptyState(
                    lockIcon,
                    title,
                    OffsetKt.`padding_qDBjuR0$default`(Modifier, 0.0F, 24.0F, 0.0F, 0.0F, 13),
                    message,
                    null,
                    null,
                    composer,
                    0x180,
                    0x30
                )
                return Unit
            }
        }
        val instance4: UserProfileLambda = object : UserProfileLambda(4) {
            override operator fun invoke(p1: Any?, p2: Any?): Any? {
                return invoke(
                    p1 as Composer,
                    (p2 as Number).toInt()
                )
            }

            // Emits a full-width box that centers a 24 dp CircularProgressIndicator.
            operator fun invoke(composer: Composer, changed: Int): Any? {
                val companion = Modifier
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // fillMaxWidth comes first, then 18 dp of vertical padding and none horizontal.
                // The box spans the parent's width and is 24 + 2 × 18 = 60 dp tall around the
                // indicator.
                val modifier = OffsetKt.`padding_VpY3zN4$default`(
                    SizeKt.fillMaxWidth(companion, 1.0F),
                    0.0F,
                    18.0F,
                    1
                )
                val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val impl = composer as ComposerImpl
                val compoundKeyHash = impl.compoundKeyHash
                val map = impl.currentCompositionLocalScope()
                val materialized = Modifier_jvmKt.materializeModifier(composer, modifier)
                val constructor = ComposeUiNode.Constructor
                // Reuse or create the layout node, then apply its policy, locals, key hash and modifier
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                // The indicator is the box's only child, so the Center policy places it in the
                // middle of the 60 dp height.
                ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(
                    SizeKt.size_3ABfNKs(companion, 24.0F),
                    0L,
                    0.0F,
                    0L,
                    0,
                    composer,
                    6,
                    30
                )
                impl.end(true)
                return Unit
            }
        }
        val instance5: UserProfileLambda = object : UserProfileLambda(5) {
            override operator fun invoke(p1: Any?, p2: Any?): Any? {
                return invoke(
                    p1 as Composer,
                    (p2 as Number).toInt()
                )
            }

            // Emits a row with 14 dp padding on every side, holding an icon and a line of text.
            operator fun invoke(composer: Composer, changed: Int): Any? {
                val companion = Modifier
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val modifier = OffsetKt.padding_3ABfNKs(companion, 14.0F)
                val vertical = Alignment.CenterVertically
                // Children sit 10 dp apart and are centered vertically. The policy is built before
                // the node is started because it is the first thing set on it.
                val policy = RowKt.rowMeasurePolicy(Arrangement.spacedBy_0680j_4(10.0F), vertical, composer, 54)
                val impl = composer as ComposerImpl
                val compoundKeyHash = impl.compoundKeyHash
                val map = impl.currentCompositionLocalScope()
                val materialized = Modifier_jvmKt.materializeModifier(composer, modifier)
                val constructor = ComposeUiNode.Constructor
                // Reuse or create the layout node, then apply its policy, locals, key hash and modifier
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                // The icon from Preconditions.getVisibilityOff() has a null content description,
                // so accessibility services skip it and the text that follows carries the message.
                // Its tint comes from getAppPrimary(composer).
                val visibilityOff = Preconditions.getVisibilityOff()
                val appPrimary = getAppPrimary(composer)
                IconKt.Icon_ww6aTOc(
                    visibilityOff,
                    null,
                    SizeKt.size_3ABfNKs(companion, 20.0F),
                    appPrimary,
                    composer,
                    432,
                    0
                )
                val s = tx(
                    "users.5e54a5",
                    "\u062d\u0633\u0627\u0628 \u0634\u0645\u0627 \u062e\u0635\u0648\u0635\u06cc \u0627\u0633\u062a \u0648 \u062f\u06cc\u06af\u0631\u0627\u0646 \u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a\u200c\u0647\u0627\u06cc \u0634\u0645\u0627 \u0631\u0627 \u0646\u0645\u06cc\u200c\u0628\u06cc\u0646\u0646\u062f."
                )
                // The text is styled with bodySmall from LocalTypography and colored onSurface
                // from LocalColorScheme, both read through the composer at this point in the tree.
                val local = TypographyKt.LocalTypography
                val bodySmall = (impl.consume(local) as Typography).bodySmall
                TextKt.Text__4IGK_g(
                    s, null,
                    (impl.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface, 0L, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 65530
                )
                // Closes the row node. The icon and text became its children by being emitted
                // after startReusableNode and before this call.
                impl.end(true)
                return Unit
            }
        }
    }
}
