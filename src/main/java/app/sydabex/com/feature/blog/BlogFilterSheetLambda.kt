/*
 * Supplies the bodies of thirteen small composable lambdas, picked by classId, that all read or
 * pass on one shared MutableState: clear and toggle buttons, a spaced lazy row, text buttons, a
 * folder-name prompt with a text field, a toolbar action with a cached vector icon, and visibility
 * icons. invoke first checks whether Compose lets it skip, then branches on classId and emits one
 * piece of UI into the composer. Click handlers are built from the same state holder, stored in
 * composition slots and reused across recompositions. The value type in the state depends on the
 * branch: branches 0 and 4 read a String, while branches 9 and 11 read a Boolean. Branches 10 and
 * 12 nest a new instance of this class, with classId 9 or 11, as their button content.
 */
package app.sydabex.com.feature.blog

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.`ImageVector$Builder`
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.core.app.NavUtils
import androidx.core.util.Preconditions
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentStore
import androidx.work.WorkManager

import app.sydabex.com.core.text.AppTextsKt
import app.sydabex.com.feature.collection.`ComposableSingletons$CollectionScreenKt`
import app.sydabex.com.feature.downloads.`ComposableSingletons$DownloadedFolderScreenKt`
import app.sydabex.com.feature.downloads.`ComposableSingletons$DownloadedFoldersScreenKt`
import app.sydabex.com.feature.explore.`ExploreScreenKt$$ExternalSyntheticLambda2`
import app.sydabex.com.feature.profile.`ComposableSingletons$FollowedPlaylistsScreenKt`
import app.sydabex.com.feature.profile.`ComposableSingletons$MyPlaylistsScreenKt`
import app.sydabex.com.feature.profile.ProfileEditScreenKt
import app.sydabex.com.feature.recentlyplayed.`ComposableSingletons$RecentlyPlayedScreenKt`
import app.sydabex.com.ui.navigation.`AppNavGraphKt$$ExternalSyntheticLambda2`
import app.sydabex.com.ui.theme.ColorKt

import coil.size.Dimension
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.profile.AuthPrimaryButton
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurfaceMuted
import app.sydabex.com.ui.theme.appText
import kotlin.Unit

// Composable lambda bodies of several screens, selected by classId; all capture one state holder.
@Suppress("UNCHECKED_CAST")
class `BlogScreenKt$BlogFilterSheet$1$1$1$1$3`(
    @JvmField val searchDelegate: MutableState<Any?>,
    @JvmField val classId: Int
) : (Composer, Int) -> Unit {
    /**
     * Called by the Compose runtime with the composer and a changed bitmask. It returns nothing
     * and works only by emitting groups and nodes into composer, so every start call below must
     * meet its matching end in the same pass.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Sentinel that rememberedValue returns for a slot never written; each branch compares
        // against it by identity to know it is on first composition.
        val empty = `Composer$Companion`.Empty
        // Skip when nothing changed and the composer allows it.
        if ((changed and 3) == 2) {
            // The low two bits equal 2 only when the caller reports no parameter change: changed =
            // 2 gives 2 and 3 = 2, so skipping is tried, while changed = 3 gives 3 and always runs
            // the branch.
            val impl = composer as ComposerImpl
            if (impl.skipping) {
                // skipToGroupEnd keeps this group's earlier output as it was, so the branches
                // below run only when skipping is not allowed.
                impl.skipToGroupEnd()
                return
            }
        }
        // classId is fixed at construction, so one instance always draws the same branch; any
        // value outside 0 to 12, including negatives, falls to the else branch.
        when (classId) {
            0 -> {
                // The clear button appears only while the String in the state has a non-whitespace
                // character; a value of three spaces is blank, so nothing is emitted and no group
                // is started.
                if (!(searchDelegate.value as String).isBlank()) {
                    val impl = composer as ComposerImpl
                    // A replace group with a fixed key wraps just the remembered handler, so its
                    // slot is found again on the next pass even though the surrounding if may add
                    // or drop it.
                    impl.startReplaceGroup(1683115600)
                    val stateChanged = impl.changed(searchDelegate)
                    var onClear = impl.rememberedValue()
                    // The handler is rebuilt on first use or when the state holder differs from
                    // the one recorded last time; otherwise the stored instance is reused, so
                    // IconButton sees the same lambda.
                    if (stateChanged || onClear === empty) {
                        onClear = `BlogScreenKt$$ExternalSyntheticLambda29`(searchDelegate, 8)
                        impl.updateRememberedValue(onClear)
                    }
                    // end(false) closes the replace group opened above; it is a group, not a node,
                    // hence false.
                    impl.end(false)
                    // The remembered handler is cast to a no-argument function before being given
                    // to the button; the icon content is a shared singleton lambda.
                    CardKt.IconButton(onClear as () -> Unit, null, false, null, `ComposableSingletons$BlogScreenKt`.lambda_6, impl, 196608, 30)
                }
            }
            1 -> {
                // Children of the row are laid out with an 8 dp gap between them.
                val spacing = Arrangement.spacedBy_0680j_4(8f)
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(1683150837)
                val stateChanged = impl.changed(searchDelegate)
                var content = impl.rememberedValue()
                // Same keyed reuse as branch 0: a new item-content lambda is made only on first
                // composition or when searchDelegate is a different object.
                if (stateChanged || content === empty) {
                    content = `BlogScreenKt$$ExternalSyntheticLambda24`(searchDelegate, 3)
                    impl.updateRememberedValue(content)
                }
                impl.end(false)
                WindowCompat.LazyRow(
                    null,
                    null,
                    null,
                    spacing,
                    null,
                    null,
                    false,
                    content as (Any?) -> Unit,
                    impl,
                    24576,
                    239
                )
            }
            // Branches 2, 3, 6, 7, 8 and the else branch share one shape: a text button in the
            // app's muted colour whose label comes from a screen's singleton lambda and whose
            // handler is built from the state holder and a selector number.
            2 -> {
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(-641556945)
                var onClick = impl.rememberedValue()
                // Unlike branches 0 and 1, this check does not call changed(searchDelegate): the
                // handler is built on the first pass only and then reused as is.
                if (onClick === empty) {
                    onClick = `BlogScreenKt$$ExternalSyntheticLambda29`(searchDelegate, 13)
                    impl.updateRememberedValue(onClick)
                }
                impl.end(false)
                // The muted colour is read from the current composition on every pass, not
                // remembered.
                CardKt.TextButton(onClick as () -> Unit, null, false, null, ButtonDefaults.textButtonColors_ro_MJ88(ColorKt.getAppMuted(impl), impl), null, `ComposableSingletons$CollectionScreenKt`.lambda_2, impl, 805306374, 494)
            }
            3 -> {
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(-164437114)
                var onClick = impl.rememberedValue()
                if (onClick === empty) {
                    onClick = `BlogScreenKt$$ExternalSyntheticLambda29`(searchDelegate, 28)
                    impl.updateRememberedValue(onClick)
                }
                impl.end(false)
                // Same as branch 2, with selector 28 and the label from the downloaded-folder
                // screen.
                CardKt.TextButton(onClick as () -> Unit, null, false, null, ButtonDefaults.textButtonColors_ro_MJ88(ColorKt.getAppMuted(impl), impl), null, `ComposableSingletons$DownloadedFolderScreenKt`.lambda_2, impl, 805306374, 494)
            }
            4 -> {
                // Branch 4 emits a Column by hand: 12 dp vertical spacing, start alignment and an
                // empty modifier feed its measure policy.
                val verticalArrangement = Arrangement.spacedBy_0680j_4(12f)
                val modifier = `Modifier$Companion`.`$$INSTANCE`
                val measurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, `Alignment$Companion`.Start, composer, 6)
                val impl = composer as ComposerImpl
                // The compound key hash and composition locals are captured before the node is
                // started, because they describe this position in the tree.
                val compoundKeyHash = impl.compoundKeyHash
                val localMap = impl.currentCompositionLocalScope()
                val materializedModifier = Modifier_jvmKt.materializeModifier(composer, modifier)
                val constructor = `ComposeUiNode$Companion`.Constructor
                // A reusable node is opened here and closed by end(true) at the bottom of the
                // branch; everything emitted in between becomes the column's children.
                impl.startReusableNode()
                // While inserting, a new layout node is created from the constructor; on
                // recomposition the existing node is reused instead.
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                // The measure policy, the resolved locals and, further down, the modifier are
                // applied through the node's setters, which act on the node just created or
                // reused.
                AnchoredGroupPath.set_impl(composer, measurePolicy, `ComposeUiNode$Companion`.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
                val setCompositeKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                // The key hash is written only on insert or when the stored value differs from the
                // current hash, so an unchanged node is not updated again.
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materializedModifier, `ComposeUiNode$Companion`.SetModifier)
                // The first child is a Text whose string comes from AppTextsKt.tx, called with a
                // key and a fallback string.
                TextKt.Text__4IGK_g(
                    AppTextsKt.tx(
                        "downloads.324f60",
                        "نام پوشه را وارد کنید."
                    ), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131070
                )
                // The text field shows the state's current String; reading value here ties this
                // branch to later writes of the state.
                val value = searchDelegate.value as String
                val localColorScheme = ColorSchemeKt.LocalColorScheme
                // The theme's onSurface is read twice and passed, together with the app's primary,
                // border and muted colours, into the outlined field's colour set; positions given
                // 0L get no colour from this code.
                val onSurface = (impl.consume(localColorScheme) as ColorScheme).onSurface
                val onSurface2 = (impl.consume(localColorScheme) as ColorScheme).onSurface
                val appPrimary = ColorKt.getAppPrimary(composer)
                val appBorder = ColorKt.getAppBorder(composer)
                val appPrimary2 = ColorKt.getAppPrimary(composer)
                val appMuted = ColorKt.getAppMuted(composer)
                val colors = OutlinedTextFieldDefaults.colors_0hiis_0(
                    onSurface,
                    onSurface2,
                    0L,
                    0L,
                    0L,
                    ColorKt.getAppPrimary(composer),
                    appPrimary,
                    appBorder,
                    0L,
                    0L,
                    0L,
                    0L,
                    appPrimary2,
                    appMuted,
                    0L,
                    0L,
                    0L,
                    composer,
                    2122311420
                )
                // The value-change handler is remembered once, with no key, like the text buttons,
                // so typing does not create a new lambda on each keystroke.
                impl.startReplaceGroup(1900387758)
                var onValueChange = impl.rememberedValue()
                if (onValueChange === empty) {
                    onValueChange = `BlogScreenKt$$ExternalSyntheticLambda24`(searchDelegate, 6)
                    impl.updateRememberedValue(onValueChange)
                }
                impl.end(false)
                // The field label comes from the downloaded-folders singleton lambda; every edit
                // goes through the remembered handler, which is built on searchDelegate.
                OutlinedTextFieldKt.OutlinedTextField(
                    value,
                    onValueChange as (String) -> Unit,
                    null,
                    false,
                    null,
                    `ComposableSingletons$DownloadedFoldersScreenKt`.lambda_10,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    true,
                    0,
                    0,
                    null,
                    colors,
                    composer,
                    1572912,
                    12582912,
                    4063164
                )
                // end(true) closes the reusable node started above; it must match
                // startReusableNode, or the node and slot tables fall out of step.
                impl.end(true)
            }
            5 -> {
                // The icon is built once and cached in a static field.
                var createNewFolder = WorkManager._createNewFolder
                // A null field means the icon has not been built yet; the first composition that
                // reaches here builds it, and later ones reuse it.
                if (createNewFolder == null) {
                    // Default size and viewport are both 24 by 24, so the path coordinates below
                    // are in icon units.
                    val builder = `ImageVector$Builder`(
                        "Rounded.CreateNewFolder",
                        24.0f,
                        24.0f,
                        24.0f,
                        24.0f,
                        0L,
                        0,
                        false,
                        96
                    )
                    val fill = SolidColor(Color.Black)
                    val path = FragmentStore(2)
                    // The first closed subpath traces the folder outline starting from (20, 6).
                    path.moveTo(20.0f, 6.0f)
                    path.horizontalLineToRelative(-8.0f)
                    path.lineToRelative(-1.41f, -1.41f)
                    path.curveTo(10.21f, 4.21f, 9.7f, 4.0f, 9.17f, 4.0f)
                    path.lineTo(4.0f, 4.0f)
                    path.curveToRelative(-1.11f, 0.0f, -1.99f, 0.89f, -1.99f, 2.0f)
                    path.lineTo(2.0f, 18.0f)
                    path.curveToRelative(0.0f, 1.11f, 0.89f, 2.0f, 2.0f, 2.0f)
                    path.horizontalLineToRelative(16.0f)
                    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.lineTo(22.0f, 8.0f)
                    path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.close()
                    // A second closed subpath starts at (18, 14), inside the outline.
                    path.moveTo(18.0f, 14.0f)
                    path.horizontalLineToRelative(-2.0f)
                    path.verticalLineToRelative(2.0f)
                    path.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                    path.reflectiveCurveToRelative(-1.0f, -0.45f, -1.0f, -1.0f)
                    path.verticalLineToRelative(-2.0f)
                    path.horizontalLineToRelative(-2.0f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    path.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                    path.horizontalLineToRelative(2.0f)
                    path.verticalLineToRelative(-2.0f)
                    path.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                    path.reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
                    path.verticalLineToRelative(2.0f)
                    path.horizontalLineToRelative(2.0f)
                    path.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                    path.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
                    path.close()
                    // Both subpaths are added as one path filled with solid black; build then
                    // turns the builder into the ImageVector stored below.
                    `ImageVector$Builder`.`addPath_oIyEayM$default`(builder, path.mAdded, 0, fill)
                    createNewFolder = builder.build()
                    // Storing the vector in the static field is what makes the null check above
                    // skip the build next time.
                    WorkManager._createNewFolder = createNewFolder
                }
                // The title is passed to the toolbar button together with the icon; the button's
                // colour is the app's primary, read on each pass.
                val title = AppTextsKt.tx("downloads.1da985", "پوشه جدید")
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(1927422709)
                var onCreate = impl.rememberedValue()
                if (onCreate === empty) {
                    // The create handler is built once from the state holder with selector 2 and
                    // kept in the slot.
                    onCreate = `ExploreScreenKt$$ExternalSyntheticLambda2`(searchDelegate, 2)
                    impl.updateRememberedValue(onCreate)
                }
                impl.end(false)
                Dimension.ToolbarIconButton_EVJuX4I(
                    createNewFolder,
                    title,
                    onCreate as () -> Unit,
                    null,
                    false,
                    0L,
                    ColorKt.getAppPrimary(impl),
                    0,
                    impl,
                    384,
                    184
                )
            }
            // Branch 6 uses selector 3 and the label from the downloaded-folders screen.
            6 -> {
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(799703791)
                var onClick = impl.rememberedValue()
                if (onClick === empty) {
                    onClick = `ExploreScreenKt$$ExternalSyntheticLambda2`(searchDelegate, 3)
                    impl.updateRememberedValue(onClick)
                }
                impl.end(false)
                CardKt.TextButton(onClick as () -> Unit, null, false, null, ButtonDefaults.textButtonColors_ro_MJ88(ColorKt.getAppMuted(impl), impl), null, `ComposableSingletons$DownloadedFoldersScreenKt`.lambda_3, impl, 805306374, 494)
            }
            // Branch 7 uses selector 6 and the label from the followed-playlists screen.
            7 -> {
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(-1691910206)
                var onClick = impl.rememberedValue()
                if (onClick === empty) {
                    onClick = `ExploreScreenKt$$ExternalSyntheticLambda2`(searchDelegate, 6)
                    impl.updateRememberedValue(onClick)
                }
                impl.end(false)
                CardKt.TextButton(onClick as () -> Unit, null, false, null, ButtonDefaults.textButtonColors_ro_MJ88(ColorKt.getAppMuted(impl), impl), null, `ComposableSingletons$FollowedPlaylistsScreenKt`.lambda_3, impl, 805306374, 494)
            }
            // Branch 8 uses selector 10 and the label from the my-playlists screen.
            8 -> {
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(-1767708732)
                var onClick = impl.rememberedValue()
                if (onClick === empty) {
                    onClick = `ExploreScreenKt$$ExternalSyntheticLambda2`(searchDelegate, 10)
                    impl.updateRememberedValue(onClick)
                }
                impl.end(false)
                CardKt.TextButton(onClick as () -> Unit, null, false, null, ButtonDefaults.textButtonColors_ro_MJ88(ColorKt.getAppMuted(impl), impl), null, `ComposableSingletons$MyPlaylistsScreenKt`.lambda_4, impl, 805306374, 494)
            }
            9 -> {
                val regex = ProfileEditScreenKt.USERNAME_REGEX
                // The state must hold a Boolean here: true shows the visibility-off icon, false
                // the visibility icon; a String in the state would make the cast fail.
                IconKt.Icon_ww6aTOc(if (searchDelegate.value as Boolean) Preconditions.getVisibilityOff() else NavUtils.getVisibility(), null, null, 0L, composer, 48, 12)
            }
            10 -> {
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(-1263967960)
                val stateChanged = impl.changed(searchDelegate)
                var onToggle = impl.rememberedValue()
                // The toggle handler is keyed on the state holder, like branch 0, so a new holder
                // gives a new handler.
                if (stateChanged || onToggle === empty) {
                    onToggle = `ExploreScreenKt$$ExternalSyntheticLambda2`(searchDelegate, 14)
                    impl.updateRememberedValue(onToggle)
                }
                impl.end(false)
                // The button content is a remembered composable lambda wrapping a new instance of
                // this class with classId 9, so the icon and the handler read the same state
                // holder.
                CardKt.IconButton(onToggle as () -> Unit, null,
                    false, null,
                    ThreadMap_jvmKt.rememberComposableLambda(
                        -2012391158,
                        `BlogScreenKt$BlogFilterSheet$1$1$1$1$3`(searchDelegate, 9),
                        impl
                    ), impl, 196608, 30)
            }
            11 -> {
                val regex = ProfileEditScreenKt.USERNAME_REGEX
                // Same icon choice as branch 9; it is drawn as the content of branch 12's button.
                IconKt.Icon_ww6aTOc(if (searchDelegate.value as Boolean) Preconditions.getVisibilityOff() else NavUtils.getVisibility(), null, null, 0L, composer, 48, 12)
            }
            12 -> {
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(-1263928426)
                val stateChanged = impl.changed(searchDelegate)
                var onToggle = impl.rememberedValue()
                if (stateChanged || onToggle === empty) {
                    onToggle = `ExploreScreenKt$$ExternalSyntheticLambda2`(searchDelegate, 15)
                    impl.updateRememberedValue(onToggle)
                }
                impl.end(false)
                // Branch 12 mirrors branch 10, with its own group key, selector 15 and a nested
                // classId of 11; the distinct key keeps its remembered slot apart from branch
                // 10's.
                CardKt.IconButton(onToggle as () -> Unit, null,
                    false, null,
                    ThreadMap_jvmKt.rememberComposableLambda(
                        213176051,
                        `BlogScreenKt$BlogFilterSheet$1$1$1$1$3`(searchDelegate, 11),
                        impl
                    ), impl, 196608, 30)
            }
            else -> {
                // Any classId not matched above lands here, so an out-of-range value still draws a
                // text button whose label comes from the recently-played screen's singleton, with
                // the handler built from selector 5.
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(-415244600)
                var onClick = impl.rememberedValue()
                if (onClick === empty) {
                    onClick = `AppNavGraphKt$$ExternalSyntheticLambda2`(searchDelegate, 5)
                    impl.updateRememberedValue(onClick)
                }
                impl.end(false)
                CardKt.TextButton(onClick as () -> Unit, null, false, null, ButtonDefaults.textButtonColors_ro_MJ88(ColorKt.getAppMuted(impl), impl), null, `ComposableSingletons$RecentlyPlayedScreenKt`.lambda_4, impl, 805306374, 494)
            }
        }
    }
}

/**
 * Which UI invoke() draws is fixed by classId, and the caller chooses it only through which public
 * constructor it uses. Both public constructors take the same argument types, so swapping the
 * order of the first three arguments silently switches between the full sheet and the button row.
 */
class BlogFilterSheetLambda private constructor(
    private val searchDelegate: MutableState<String>,
    private val onApply: (Long?) -> Unit,
    private val state: BlogUiState,
    private val categoryDelegate: MutableState<Long?>,
    private val orderDelegate: MutableState<String>,
    private val onClear: () -> Unit,
    private val classId: Int,
) {

    /**
     * Passing searchDelegate first selects classId 0, the full filter sheet.
     */
    constructor(
        searchDelegate: MutableState<String>,
        onApply: (Long?) -> Unit,
        state: BlogUiState,
        categoryDelegate: MutableState<Long?>,
        orderDelegate: MutableState<String>,
        onClear: () -> Unit,
    ) : this(searchDelegate, onApply, state, categoryDelegate, orderDelegate, onClear, 0)

    /**
     * Passing onApply first selects classId 1, the apply/clear row only.
     */
    constructor(
        onApply: (Long?) -> Unit,
        state: BlogUiState,
        searchDelegate: MutableState<String>,
        categoryDelegate: MutableState<Long?>,
        orderDelegate: MutableState<String>,
        onClear: () -> Unit,
    ) : this(searchDelegate, onApply, state, categoryDelegate, orderDelegate, onClear, 1)

    // 0: the whole sheet content, otherwise: the apply/clear row shown as a list item
    @Composable
    operator fun invoke() {
        when (classId) {
    0 -> {
            // With no loaded data the list is empty, so the category row shows just the "all"
            // chip.
            val categories = state.data?.postCategories.orEmpty()
            // The 32dp bottom padding keeps the last item, the button row, clear of the sheet's
            // bottom edge.
            LazyColumn(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)) {
                item {
                    TextField(value = searchDelegate.value,
                        onValueChange = { value: String -> searchDelegate.value = value },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(tx("blog.fc3c70", "جستجو در مقاله ها")) }, singleLine = true,
                        shape = RoundedCornerShape(20.dp),
                        colors = TextFieldDefaults.colors(focusedContainerColor = appSurfaceMuted,
                            unfocusedContainerColor = appSurfaceMuted,
                            focusedIndicatorColor = appPrimary, unfocusedIndicatorColor = appBorder,
                            focusedTextColor = appText, unfocusedTextColor = appText))
                }
                item {
                    SectionTitle(title = tx("blog.574a49", "دسته بندی"), subtitle = tx("blog.2f101d",
                        "یک موضوع را برای فیلتر کردن انتخاب کن"), modifier = Modifier)
                }
                item {
                    Row(modifier = Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // A null category means no filter, so this chip is selected exactly when
                        // no category id is chosen.
                        FilterChip(selected = categoryDelegate.value == null,
                            onClick = { categoryDelegate.value = null },
                            label = { Text(tx("blog.932727", "همه")) }, colors =
                                FilterChipDefaults.filterChipColors(selectedContainerColor =
                                appPrimary, selectedLabelColor = androidx.compose.ui.graphics.Color.White))
                        // Selection compares ids, so two categories sharing an id would both show
                        // as selected.
                        categories.forEach { category ->
                            FilterChip(selected = categoryDelegate.value == category.id,
                                onClick = { categoryDelegate.value = category.id },
                                label = { Text(category.title) },
                                colors = FilterChipDefaults.filterChipColors(selectedContainerColor =
                                    appPrimary, selectedLabelColor = androidx.compose.ui.graphics.Color.White))
                        }
                    }
                }
                item {
                    SectionTitle(title = tx("blog.7055f8", "مرتب سازی"), subtitle =
                        tx("blog.7f7953", "نحوه چیدمان لیست"), modifier = Modifier)
                }
                item {
                    Row(modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // Ordering is held as the strings "desc" and "asc". Any other value in
                        // orderDelegate leaves both chips unselected until one is tapped.
                        FilterChip(selected = orderDelegate.value == "desc",
                            onClick = { orderDelegate.value = "desc" },
                            label = { Text(tx("blog.360a48", "جدیدترین")) },
                            modifier = Modifier.weight(1f),
                            colors = FilterChipDefaults.filterChipColors(selectedContainerColor =
                                appPrimary, selectedLabelColor = androidx.compose.ui.graphics.Color.White))
                        FilterChip(selected = orderDelegate.value == "asc", onClick = {
                            orderDelegate.value = "asc" }, label = { Text(tx("blog.6584a6", "قدیمی‌ترین")) },
                            modifier = Modifier.weight(1f),
                            colors = FilterChipDefaults.filterChipColors(selectedContainerColor =
                                appPrimary, selectedLabelColor = androidx.compose.ui.graphics.Color.White))
                    }
                }
                // This must use the onApply-first constructor (classId 1). The other order would
                // build classId 0 again, and the sheet would keep nesting itself with no end.
                item {
                    BlogFilterSheetLambda(onApply, state, searchDelegate, categoryDelegate, orderDelegate, onClear)()
                }
            }
    }
    else -> {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment =
                    Alignment.CenterVertically) {
                // Only the chosen category id is handed to onApply. Search text and order reach
                // the caller through the shared MutableState objects, not through this callback.
                AuthPrimaryButton(tx("blog.28874e", "اعمال"), false, Modifier.weight(1f), onClick = {
                    onApply(categoryDelegate.value) })
                // A fixed 54dp square sits beside the weighted apply button, so the apply button
                // takes all remaining width.
                Surface(onClick = onClear, modifier = Modifier.size(54.dp),
                    shape = RoundedCornerShape(16.dp), color =
                        androidx.compose.ui.graphics.Color.Transparent,
                    border = BorderStroke(1.dp, appBorder),
                    content = `ComposableSingletons$BlogScreenKt`.lambda_8)
            }
    }
}
    }
}
