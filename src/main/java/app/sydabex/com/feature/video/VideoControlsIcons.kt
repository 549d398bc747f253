/*
 * Renders one of five small pieces of control UI chosen by classId, each shaped by the single
 * isLiked flag. Compose calls invoke with a composer and change flags; when nothing changed and
 * the composer is skipping it returns at once, otherwise the when block emits an icon, a progress
 * indicator or a text label. Ids 0 to 3 pick fixed cases, and any other id shows the fullscreen
 * icon, whose vector is built from path commands on first use and kept in a static holder for
 * later calls.
 */
package app.sydabex.com.feature.video

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.`ImageVector$Builder`
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import androidx.core.app.NavUtils
import androidx.core.os.BundleCompat
import androidx.core.os.BundleKt
import androidx.core.util.Preconditions
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentStore

import app.sydabex.com.core.text.AppTextsKt
import app.sydabex.com.ui.theme.ColorKt

import kotlin.math.MathKt

// One lambda class shared by several slots; classId picks the slot and isLiked carries that slot's flag.
class `VideoPlayerScreenKt$VideoControls$1$1$2`(
  private val isLiked: Boolean,
  private val classId: Int,
) : Function2<Any?, Any?, Any?> {
  override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
    val companion = `Modifier$Companion`.`$$INSTANCE`
    val composer = composerArg as Composer
    // The skipping flag is consulted only when the low two change bits equal 2, so a recomposition
    // with changed input always falls through to the when block.
    if (((changedArg as Number).toInt() and 3) == 2) {
      val impl = composer as ComposerImpl
      if (impl.skipping) {
        impl.skipToGroupEnd()
        return Unit
      }
    }
    when (classId) {
      // Id 0 swaps both the vector (getFavorite or getFavoriteBorder) and the tint (brand primary
      // or white) on the flag, while the description key stays the same.
      0 -> {
        IconKt.Icon_ww6aTOc(
          if (isLiked) BundleKt.getFavorite() else BundleCompat.getFavoriteBorder(),
          AppTextsKt.tx("video.ff3114", "پسندیدن"),
          null,
          if (isLiked) ColorKt.getBrandPrimary() else Color.White,
          composer,
          0,
          4,
        )
      }
      // Id 1 reads the flag as a busy state: true shows an 18-unit progress ring in the app
      // primary color, false shows the getMoreVert icon tinted with the scheme's onSurface color.
      1 -> {
        val impl = composer as ComposerImpl
        if (isLiked) {
          // Each branch opens its own replace group with a distinct key and closes it with
          // end(false), so going from spinner to icon replaces the slot content rather than
          // reusing the old node.
          impl.startReplaceGroup(-240993324)
          ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(
            SizeKt.size_3ABfNKs(companion, 18f),
            ColorKt.getAppPrimary(impl),
            2f,
            0L,
            0,
            impl,
            390,
            24,
          )
          impl.end(false)
        } else {
          impl.startReplaceGroup(-240837704)
          IconKt.Icon_ww6aTOc(
            MathKt.getMoreVert(),
            AppTextsKt.tx("playlists.4f3f0a", "گزینه\u200cها"),
            null,
            (impl.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface,
            impl,
            0,
            4,
          )
          impl.end(false)
        }
      }
      // Id 2 picks the vector and the key and string pair from the same flag, so icon and
      // description switch together; the tint is the muted app color in both states.
      2 -> {
        IconKt.Icon_ww6aTOc(
          if (isLiked) Preconditions.getVisibilityOff() else NavUtils.getVisibility(),
          AppTextsKt.tx(
            if (isLiked) "auth.39e920" else "auth.329b10",
            if (isLiked) "پنهان کردن رمز" else "نمایش رمز",
          ),
          null,
          ColorKt.getAppMuted(composer),
          composer,
          0,
          4,
        )
      }
      3 -> {
        // Id 3 emits only a bold text label, with the flag choosing which of two key and string
        // pairs is passed to tx.
        val label = AppTextsKt.tx(
          if (isLiked) "profile.74a84f" else "profile.149670",
          if (isLiked) "تمدید" else "خرید",
        )
        // Typography comes from LocalTypography of the current composition, so the label follows
        // the surrounding theme's labelMedium style.
        val labelMedium = ((composer as ComposerImpl).consume(TypographyKt.LocalTypography) as Typography).labelMedium
        TextKt.Text__4IGK_g(
          label,
          OffsetKt.padding_VpY3zN4(companion, 14f, 10f),
          0L,
          0L,
          FontWeight.Bold,
          0L,
          null,
          null,
          0L,
          0,
          false,
          0,
          0,
          null,
          labelMedium,
          composer,
          196656,
          0,
          65500,
        )
      }
      else -> {
        // Both icons are built once and cached in their static holders.
        var vector: ImageVector?
        if (isLiked) {
          // The true branch reads the exit-fullscreen holder; a null value means its vector has
          // not been built yet.
          vector = TextUnitKt._fullscreenExit
          if (vector == null) {
            // The builder declares a 24 by 24 viewport and the path is filled with solid black,
            // which the Icon call below replaces with its white tint when drawing.
            val builder = `ImageVector$Builder`("Rounded.FullscreenExit", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val color = SolidColor(Color.Black)
            val store = FragmentStore(2)
            store.moveTo(6.0f, 16.0f)
            store.horizontalLineToRelative(2.0f)
            store.verticalLineToRelative(2.0f)
            store.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            store.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f)
            store.verticalLineToRelative(-3.0f)
            store.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            store.lineTo(6.0f, 14.0f)
            store.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
            store.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
            `Scale$$ExternalSyntheticOutline0`.m(store, 8.0f, 8.0f, 6.0f, 8.0f)
            store.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
            store.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
            store.horizontalLineToRelative(3.0f)
            store.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            store.lineTo(10.0f, 6.0f)
            store.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            store.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
            store.verticalLineToRelative(2.0f)
            // Each close() ends the current sub-path before the next moveTo starts another.
            store.close()
            store.moveTo(15.0f, 19.0f)
            store.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            store.verticalLineToRelative(-2.0f)
            store.horizontalLineToRelative(2.0f)
            store.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            store.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
            store.horizontalLineToRelative(-3.0f)
            store.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
            store.verticalLineToRelative(3.0f)
            store.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            `Scale$$ExternalSyntheticOutline0`.m(store, 16.0f, 8.0f, 16.0f, 6.0f)
            store.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            store.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
            store.verticalLineToRelative(3.0f)
            store.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            store.horizontalLineToRelative(3.0f)
            store.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            store.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
            store.horizontalLineToRelative(-2.0f)
            store.close()
            // All nodes collected in store.mAdded go into a single path, so the icon is drawn as
            // one filled shape made of several sub-paths.
            `ImageVector$Builder`.`addPath_oIyEayM$default`(builder, store.mAdded, 0, color)
            vector = builder.build()
            // Once stored, the null check above fails on every later call with the flag set, and
            // the path work is not repeated.
            TextUnitKt._fullscreenExit = vector
          }
        } else {
          // The false branch uses its own holder, so the fullscreen and exit-fullscreen vectors
          // are cached separately and toggling the flag does not rebuild either one once it
          // exists.
          vector = WindowCompat._fullscreen
          if (vector == null) {
            val builder = `ImageVector$Builder`("Rounded.Fullscreen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val color = SolidColor(Color.Black)
            val store = `Scale$$ExternalSyntheticOutline0`.m(6.0f, 14.0f)
            store.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
            store.verticalLineToRelative(3.0f)
            store.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            store.horizontalLineToRelative(3.0f)
            store.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            store.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
            store.lineTo(7.0f, 17.0f)
            store.verticalLineToRelative(-2.0f)
            store.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            store.close()
            store.moveTo(6.0f, 10.0f)
            store.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            store.lineTo(7.0f, 7.0f)
            store.horizontalLineToRelative(2.0f)
            store.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            store.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
            store.lineTo(6.0f, 5.0f)
            store.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
            store.verticalLineToRelative(3.0f)
            store.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            `Scale$$ExternalSyntheticOutline0`.m(store, 17.0f, 17.0f, -2.0f)
            store.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
            store.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
            store.horizontalLineToRelative(3.0f)
            store.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            store.verticalLineToRelative(-3.0f)
            store.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            store.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
            store.verticalLineToRelative(2.0f)
            store.close()
            store.moveTo(14.0f, 6.0f)
            store.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            store.horizontalLineToRelative(2.0f)
            store.verticalLineToRelative(2.0f)
            store.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
            store.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f)
            store.lineTo(19.0f, 6.0f)
            store.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            store.horizontalLineToRelative(-3.0f)
            store.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
            store.close()
            // As in the other branch, every collected node goes into one black-filled path that
            // the tint recolors.
            `ImageVector$Builder`.`addPath_oIyEayM$default`(builder, store.mAdded, 0, color)
            vector = builder.build()
            WindowCompat._fullscreen = vector
          }
        }
        // Both states share one description key and a white tint; only the vector differs between
        // them.
        IconKt.Icon_ww6aTOc(
          vector,
          AppTextsKt.tx("video.a6a93e", "تمام\u200cصفحه"),
          null,
          Color.White,
          composer,
          3072,
          4,
        )
      }
    }
    return Unit
  }
}
