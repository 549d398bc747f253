/*
 * Draws one followed-artist card. An outer column, padded and spaced by 10, holds a clickable
 * inner column with square artwork, the artist name and a follower count, followed by a full-width
 * outlined unfollow button. Each layout node is opened the same way: start a reusable node, create
 * it when inserting or reuse it otherwise, then set its measure policy, composition locals, key
 * hash and modifier in that order. The inner column must be closed with end(true) before the
 * button is emitted, so the button lands in the outer column, which the final end(true) closes.
 */
package app.sydabex.com.feature.profile

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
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
import androidx.compose.ui.node.ComposeUiNode
import app.sydabex.com.core.model.FollowedArtist
import app.sydabex.com.core.text.AppTextsKt
import app.sydabex.com.feature.artist.`ArtistScreenKt$ArtistFollowButton$1`
import app.sydabex.com.ui.theme.ColorKt
import kotlin.ExceptionsKt

/**
 * Captured values: onClick opens the artist from the inner column, onUnfollow runs from the
 * button, and isBusy both disables that button and feeds its content.
 */
class FollowedArtistCardLambda(

    private val `$onClick`: () -> Unit,

    private val `$isBusy`: Boolean,

    private val `$onUnfollow`: () -> Unit,

    private val `$artist`: FollowedArtist,

    ) : Function2<Composer, Int, Unit> {

    override operator fun invoke(

        `$composer`: Composer,

        `$force`: Int,

        ) {

        // When the low two bits of the force flags equal 2 and the composer reports it may skip,
        // nothing is re-emitted and the whole group is skipped.
        if ((`$force` and 3) == 2 && (`$composer` as ComposerImpl).skipping) {

            return `$composer`.skipToGroupEnd()
        }

        val companion = Modifier
        val outerSpacing = 10f
        // The same 10 serves as padding on every side and as the gap between the inner column and
        // the button.
        val outerModifier = OffsetKt.padding_3ABfNKs(companion, outerSpacing)
        val outerArrangement = Arrangement.spacedBy_0680j_4(outerSpacing)
        val start = Alignment.Start
        val outerPolicy = ColumnKt.columnMeasurePolicy(outerArrangement, start, `$composer`, 6)
        val composerImpl = `$composer` as ComposerImpl

        // Outer column node
        val outerKeyHash = composerImpl.compoundKeyHash
        val outerLocals = composerImpl.currentCompositionLocalScope()
        val outerMaterialized = Modifier_jvmKt.materializeModifier(`$composer`, outerModifier)
        val nodeFactory = ComposeUiNode.Constructor
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        AnchoredGroupPath.set_impl(`$composer`, outerPolicy, setMeasurePolicy)
        val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
        AnchoredGroupPath.set_impl(`$composer`, outerLocals, setCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // Runs only for a freshly inserted node or when the remembered value differs from the
        // current compound key hash, so an unchanged node is not rewritten.
        if (composerImpl.inserting || composerImpl.rememberedValue() != outerKeyHash) {
            `Scale$$ExternalSyntheticOutline0`.m(outerKeyHash, composerImpl, outerKeyHash, setCompositeKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        AnchoredGroupPath.set_impl(`$composer`, outerMaterialized, setModifier)

        // Clickable inner column node
        val innerModifier = ImageKt.`clickable_XHw0xAI$default`(
            SizeKt.fillMaxWidth(companion, 1.0f),
            false,
            null,
            `$onClick`,
            7,
        )
        val innerSpacing = 4f
        val innerPolicy = ColumnKt.columnMeasurePolicy(
            Arrangement.spacedBy_0680j_4(innerSpacing),
            start,
            `$composer`,
            6,
        )
        val innerKeyHash = composerImpl.compoundKeyHash
        val innerLocals = composerImpl.currentCompositionLocalScope()
        val innerMaterialized = Modifier_jvmKt.materializeModifier(`$composer`, innerModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        AnchoredGroupPath.set_impl(`$composer`, innerPolicy, setMeasurePolicy)
        AnchoredGroupPath.set_impl(`$composer`, innerLocals, setCompositionLocals)
        if (composerImpl.inserting || composerImpl.rememberedValue() != innerKeyHash) {
            `Scale$$ExternalSyntheticOutline0`.m(innerKeyHash, composerImpl, innerKeyHash, setCompositeKeyHash)
        }
        AnchoredGroupPath.set_impl(`$composer`, innerMaterialized, setModifier)

        val artist = `$artist`
        // Full width, a bottom padding of 4 and an aspect ratio of 1 make the artwork square: in a
        // 160-wide column it is 160 tall, and the padding plus the column's spacing of 4 leaves 8
        // before the name.
        val artworkModifier = OffsetKt.`aspectRatio$default`(
            OffsetKt.`padding_qDBjuR0$default`(
                SizeKt.fillMaxWidth(companion, 1.0f),
                0.0f,
                0.0f,
                0.0f,
                innerSpacing,
                7,
            ),
            1.0f,
        )
        ExceptionsKt.Artwork(artist.imageUrl, artworkModifier, 14f, null, `$composer`, 432, 8)

        val typographyLocal = TypographyKt.LocalTypography
        val localsComposer = `$composer` as ComposerImpl
        val titleSmall = (localsComposer.consume(typographyLocal) as Typography).titleSmall
        val onSurface = (localsComposer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
        TextKt.Text__4IGK_g(
            artist.name, null, onSurface, 0L, null, 0L, null, null, 0L, 2, false, 1, 0, null,
            titleSmall, `$composer`, 0, 3120, 55290,
        )

        val followers = artist.followers
        // The text comes from tx with a key, a template holding a {count} placeholder, and the
        // follower count bound to that name.
        val followersText = AppTextsKt.tx(
            "profile.61dc79",
            "{count} \u062f\u0646\u0628\u0627\u0644\u200c\u06a9\u0646\u0646\u062f\u0647",
            Pair("count", followers),
        )
        val bodySmall = (localsComposer.consume(typographyLocal) as Typography).bodySmall
        TextKt.Text__4IGK_g(
            followersText, null, ColorKt.getAppMuted(`$composer`), 0L, null, 0L, null, null, 0L, 0, false, 1, 0,
            null, bodySmall, `$composer`, 0, 3072, 57338,
        )
        // Closes the inner column node, so the button below becomes its sibling inside the outer
        // column.
        composerImpl.end(true)

        // Unfollow button
        val isBusy = `$isBusy`
        val buttonModifier = SizeKt.fillMaxWidth(companion, 1.0f)
        val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12f)
        // The border is 1 wide, drawn in the app's soft primary colour with alpha 0.85.
        val border = ImageKt.BorderStroke_cXLIe8U(
            1f,
            Color.`copy_wmQWz5c$default`(0.85f, ColorKt.getAppPrimarySoft(`$composer`)),
        )
        // The button content lambda is remembered under a fixed key and built around isBusy.
        val buttonContent = ThreadMap_jvmKt.rememberComposableLambda(
            -294908455,
            `ArtistScreenKt$ArtistFollowButton$1`(isBusy, 3),
            `$composer`,
        )
        // Enabled is the negation of isBusy, so onUnfollow cannot fire while isBusy is true.
        CardKt.OutlinedButton(
            `$onUnfollow`, buttonModifier, !isBusy, shape, null, border, null, buttonContent, `$composer`,
            805306416, 432,
        )
        // Closes the outer column opened at the top.
        composerImpl.end(true)
    }
}
