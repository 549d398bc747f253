/*
 * Draws one of ten small composable pieces, all wired to the same onConfirm callback: text
 * buttons, back buttons, a tinted clickable surface, an icon button, a top app bar and a toolbar
 * menu button. The integer classId is fixed at construction and selects the branch inside invoke,
 * so one instance always renders the same piece. Every branch first checks whether Compose may
 * skip it, then passes onConfirm as the click handler of the component it emits. Branch 8 nests
 * branch 7 by using a new instance with classId 7 as the app bar's navigation icon. The fallback
 * branch shares a lazily built menu icon through a static cache.
 */
package app.sydabex.com.feature.blog

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.FixedIntInsets
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.`ImageVector$Builder`
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentStore

import app.sydabex.com.core.text.AppTextsKt
import app.sydabex.com.feature.downloads.`ComposableSingletons$DownloadedFolderScreenKt`
import app.sydabex.com.feature.downloads.`ComposableSingletons$DownloadedFoldersScreenKt`
import app.sydabex.com.feature.downloads.`ComposableSingletons$DownloadsScreenKt`
import app.sydabex.com.feature.profile.`ComposableSingletons$ProfileScreenKt`
import app.sydabex.com.feature.profile.`ComposableSingletons$ProfileSettingsScreenKt`
import app.sydabex.com.ui.theme.ColorKt

import coil.size.Dimension

// Several composable bodies sharing one click callback; classId picks the body.
class LeavingAppDialogLambda(
    val classId: Int,
    val onConfirm: () -> Unit,
) : Function2<Composer, Int, Unit> {
    /**
     * Runs as the composable body: changed carries Compose's change flags for this call, and
     * classId alone decides what is emitted.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> {
                // When the low two bits equal 2, the caller reports no changed inputs. If the
                // composer is also skipping, the whole group is skipped and nothing below runs.
                // The same guard opens every branch.
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) { impl.skipToGroupEnd(); return }
                }
                // The button content comes from a blog screen singleton. This text button keeps
                // its default colors, unlike branches 2 to 4.
                val componentFuncs = `ComposableSingletons$BlogScreenKt`.lambda_10
                CardKt.TextButton(onConfirm, null, false, null, null, null, componentFuncs, composer, 805306368, 510)
            }
            1 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) { impl.skipToGroupEnd(); return }
                }
                // The back button is tinted white. Branch 7 renders the same button but passes 0L
                // here instead.
                val tint = Color.White
                Dimension.HeaderBackButton_ww6aTOc(onConfirm, null, null, tint, composer, 3072, 6)
            }
            2 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) { impl.skipToGroupEnd(); return }
                }
                val paddingValues = ButtonDefaults.ContentPadding
                // The text button colors come from the app's muted theme color, read from the
                // current composition. Branches 3 and 4 repeat this and differ only in the content
                // lambda, which comes from the downloaded-folder screens.
                val colors = ButtonDefaults.textButtonColors_ro_MJ88(ColorKt.getAppMuted(composer), composer)
                val componentFuncs = `ComposableSingletons$BlogScreenKt`.lambda_11
                CardKt.TextButton(onConfirm, null, false, null, colors, null, componentFuncs, composer, 805306368, 494)
            }
            3 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) { impl.skipToGroupEnd(); return }
                }
                val paddingValues = ButtonDefaults.ContentPadding
                val colors = ButtonDefaults.textButtonColors_ro_MJ88(ColorKt.getAppMuted(composer), composer)
                val componentFuncs = `ComposableSingletons$DownloadedFolderScreenKt`.lambda_10
                CardKt.TextButton(onConfirm, null, false, null, colors, null, componentFuncs, composer, 805306368, 494)
            }
            4 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) { impl.skipToGroupEnd(); return }
                }
                val paddingValues = ButtonDefaults.ContentPadding
                val colors = ButtonDefaults.textButtonColors_ro_MJ88(ColorKt.getAppMuted(composer), composer)
                val componentFuncs = `ComposableSingletons$DownloadedFoldersScreenKt`.lambda_8
                CardKt.TextButton(onConfirm, null, false, null, colors, null, componentFuncs, composer, 805306368, 494)
            }
            5 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) { impl.skipToGroupEnd(); return }
                }
                // Builds a tappable card with a corner radius of 14 and a fill of white at 8%
                // alpha. Its clickable modifier calls onConfirm and wraps content from the
                // downloads screen.
                val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(14f)
                val color = Color.`copy_wmQWz5c$default`(0.08f, Color.White)
                val modifier = ImageKt.`clickable_XHw0xAI$default`(
                    `Modifier$Companion`.`$$INSTANCE`, false, null, onConfirm, 7
                )
                val componentFuncs = `ComposableSingletons$DownloadsScreenKt`.lambda_1
                SurfaceKt.Surface_T9BRK9s(
                    modifier,
                    shape,
                    color,
                    0L,
                    0.0f, 0.0f, null,
                    componentFuncs,
                    composer,
                    12583296,
                    120
                )
            }
            6 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) { impl.skipToGroupEnd(); return }
                }
                val componentFuncs = `ComposableSingletons$ProfileScreenKt`.lambda_3
                // An icon-only button whose icon content comes from the profile screen singletons.
                CardKt.IconButton(onConfirm, null, false, null, componentFuncs, composer, 196608, 30)
            }
            7 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) { impl.skipToGroupEnd(); return }
                }
                // A back button with the default tint, also used as the navigation icon of branch
                // 8.
                Dimension.HeaderBackButton_ww6aTOc(onConfirm, null, null, 0L, composer, 0, 14)
            }
            8 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) { impl.skipToGroupEnd(); return }
                }
                val componentFuncs = `ComposableSingletons$ProfileSettingsScreenKt`.lambda_1
                // Creates the navigation icon: a new instance with classId 7, remembered under a
                // fixed key so the same lambda survives recomposition. It renders the back button
                // that calls onConfirm.
                val componentFuncsLambda = ThreadMap_jvmKt.rememberComposableLambda(
                    -11790855,
                    LeavingAppDialogLambda(7, onConfirm),
                    composer
                )
                val insets = FixedIntInsets()
                val expandedHeight = TopAppBarDefaults.TopAppBarExpandedHeight
                // The bar's background is the app background. The onBackground color of the
                // current ColorScheme is read twice from LocalColorScheme and supplies two of the
                // content colors passed below.
                val appBackground = ColorKt.getAppBackground(composer)
                val local = ColorSchemeKt.LocalColorScheme
                val impl1 = composer as ComposerImpl
                val onBackground = (impl1.consume(local) as ColorScheme).onBackground
                val colors = TopAppBarDefaults.topAppBarColors_zjMxDiM(
                    appBackground,
                    0L,
                    (impl1.consume(local) as ColorScheme).onBackground,
                    onBackground,
                    0L,
                    composer, 18
                )
                // The title comes from the profile settings screen singletons, with the remembered
                // back button as the navigation icon and the colors built above.
                AppBarKt.TopAppBar_GHTll3U(
                    componentFuncs,
                    null,
                    componentFuncsLambda,
                    null,
                    0.0f,
                    insets,
                    colors,
                    composer, 390, 154
                )
            }
            else -> {
                // Handles classId 9 and any other value not matched above, including negatives, by
                // drawing a toolbar menu button.
                if ((changed and 3) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) { impl.skipToGroupEnd(); return }
                }
                // The icon is cached in the static BundleCompat._menu field, so it is built on the
                // first call and later calls reuse the same ImageVector while the field stays set.
                var componentFuncs = BundleCompat._menu
                if (componentFuncs == null) {
                    // Build the rounded menu icon once and cache it
                    val builder = `ImageVector$Builder`(
                        "Rounded.Menu", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96
                    )
                    // The paths are filled with solid black on a 24 by 24 viewport.
                    val solidColor = SolidColor(Color.Black)
                    val path = FragmentStore(2)
                    // Draws the bottom bar. It starts at (4,18) and runs 16 right to (20,18). It
                    // rounds through (21,17) to (20,16), goes back to (4,16), then rounds through
                    // (3,17) to close at (4,18). The result is a bar 2 tall with ends of radius 1.
                    path.moveTo(4.0f, 18.0f)
                    path.horizontalLineToRelative(16.0f)
                    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                    path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
                    path.lineTo(4.0f, 16.0f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
                    `Scale$$ExternalSyntheticOutline0`.m(path, 4.0f, 13.0f, 16.0f)
                    // The middle bar repeats the same rounded shape between y 11 and 13.
                    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                    path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
                    path.lineTo(4.0f, 11.0f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
                    path.close()
                    // The top bar covers y 6 to 8 and starts from its left end at (3,7).
                    path.moveTo(3.0f, 7.0f)
                    path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                    path.horizontalLineToRelative(16.0f)
                    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                    path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
                    path.lineTo(4.0f, 6.0f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.close()
                    // Adds the finished path to the builder, then builds the icon and stores it in
                    // the cache before use.
                    `ImageVector$Builder`.`addPath_oIyEayM$default`(builder, path.mAdded, 0, solidColor)
                    componentFuncs = builder.build()
                    BundleCompat._menu = componentFuncs
                }
                // The label comes from AppTextsKt.tx with the key nav.efecbf and the inline text,
                // and tapping the button calls onConfirm.
                Dimension.ToolbarIconButton_EVJuX4I(
                    componentFuncs,
                    AppTextsKt.tx("nav.efecbf", "منو"),
                    onConfirm,
                    null,
                    false,
                    0L,
                    0L,
                    0, composer, 0, 248
                )
            }
        }
    }
}
