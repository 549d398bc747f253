/*
 * Renders one of two selectable lists from the same three fields: a horizontal LazyRow of terms,
 * or a vertical column of folder rows. The constructor's parameter order sets classId, and invoke
 * branches on it: (selectedSlug, onSelect, terms) gives 0 and (terms, selectedSlug, onSelect)
 * gives 1. In both branches selectedSlug marks the current choice, and onSelect is wrapped in a
 * remembered callback so that tapping an entry reports it back. The column branch emits its layout
 * nodes by hand through ComposerImpl, so each start call must be matched by its end call in the
 * same order.
 */
package app.sydabex.com.feature.blog

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.core.view.WindowCompat

import app.sydabex.com.core.ads.`TapsellAdNetwork$$ExternalSyntheticLambda4`
import app.sydabex.com.core.downloader.DownloadRepositoryKt
import app.sydabex.com.core.model.DownloadFolder
import app.sydabex.com.feature.search.`SearchScreenKt$$ExternalSyntheticLambda0`

// Two composable bodies; the constructor used picks which one runs.
class SheetTermRailLambda : Function2<Composer, Int, Unit> {
    /**
     * Fixed per instance by the constructor: 0 picks the LazyRow, and any other value picks the
     * folder column.
     */
    val classId: Int
    val selectedSlug: String?
    val onSelect: Function1<*, *>
    /**
     * An untyped list. Branch 1 casts every element to DownloadFolder, so any other element type
     * fails there with a ClassCastException.
     */
    val terms: List<*>

    constructor(selectedSlug: String?, onSelect: Function1<*, *>, terms: List<*>) {
        classId = 0
        this.selectedSlug = selectedSlug
        this.onSelect = onSelect
        this.terms = terms
    }

    /**
     * Takes the same fields as the constructor above. Only the argument order differs, and that
     * order is what selects branch 1.
     */
    constructor(terms: List<*>, selectedSlug: String?, onSelect: Function1<*, *>) {
        classId = 1
        this.terms = terms
        this.selectedSlug = selectedSlug
        this.onSelect = onSelect
    }

    override fun invoke(composer: Composer, flags: Int) {
        when (classId) {
            0 -> {
                // Skips the body when the caller reports unchanged inputs and the composer is
                // skipping.
                if ((flags and 3) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val spacing = Arrangement.spacedBy_0680j_4(8f)
                    val node = composer as ComposerImpl
                    node.startReplaceGroup(2044830780)
                    val slug = selectedSlug
                    val select = onSelect
                    val items = terms
                    // The LazyRow content lambda is rebuilt only when slug or onSelect changes by
                    // equality, terms changes by identity, or nothing has been remembered yet.
                    // Otherwise the cached lambda is reused.
                    val invalid = node.changed(slug) or node.changed(select) or node.changedInstance(items)
                    var remembered = node.rememberedValue()
                    if (invalid || remembered === `Composer$Companion`.Empty) {
                        remembered = `SearchScreenKt$$ExternalSyntheticLambda0`(items, slug, select, 1)
                        node.updateRememberedValue(remembered)
                    }
                    val content = remembered as Function1<*, *>
                    // Closes the replace group opened above before the row is emitted, which keeps
                    // the groups balanced.
                    node.end(false)
                    // Items are spaced 8 apart, and all item content comes from the remembered
                    // lambda.
                    WindowCompat.LazyRow(null, null, null, spacing, null, null, false, content, node, 24576, 239)
                }
            }
            else -> {
                if ((flags and 3) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val gap = 8f
                    val spacing = Arrangement.spacedBy_0680j_4(gap)
                    val companion = `Modifier$Companion`.`$$INSTANCE`
                    // Column children are spaced 8 apart and aligned to the start edge.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(spacing, `Alignment$Companion`.Start, composer, 6)
                    val node = composer as ComposerImpl
                    val keyHash = node.compoundKeyHash
                    val locals = node.currentCompositionLocalScope()
                    val materializedModifier = Modifier_jvmKt.materializeModifier(composer, companion)
                    val constructor = `ComposeUiNode$Companion`.Constructor
                    // Node setup runs in this order: start a reusable node, create it on first
                    // composition or reuse the existing one, then set the measure policy,
                    // composition locals, key hash and modifier.
                    node.startReusableNode()
                    if (node.inserting) {
                        node.createNode(constructor)
                    } else {
                        node.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, columnPolicy, `ComposeUiNode$Companion`.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, locals, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
                    val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                    // The key hash is written only for a new node or when the stored value differs
                    // from the current one.
                    if (node.inserting || node.rememberedValue() != keyHash) {
                        `Scale$$ExternalSyntheticOutline0`.m(keyHash, node, keyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materializedModifier, `ComposeUiNode$Companion`.SetModifier)
                    node.startReplaceGroup(88258224)
                    // Every folder except the currently selected one
                    val list = ArrayList<Any?>()
                    // Drops the folder whose name equals selectedSlug. With folders A, B and C and
                    // a selectedSlug of B, rows appear for A and C only. An empty result emits an
                    // empty column.
                    for (elem in terms) {
                        if ((elem as DownloadFolder).name != selectedSlug) {
                            list.add(elem)
                        }
                    }
                    val size = list.size
                    var i = 0
                    while (i < size) {
                        val folder = list[i] as DownloadFolder
                        i++
                        val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                        node.startReplaceGroup(2074465798)
                        val select = onSelect
                        // Each row's click handler is remembered per folder. It is rebuilt only on
                        // first composition or when onSelect or that folder changes.
                        val invalid = node.changed(select) or node.changed(folder)
                        var remembered = node.rememberedValue()
                        if (invalid || remembered === `Composer$Companion`.Empty) {
                            remembered = `TapsellAdNetwork$$ExternalSyntheticLambda4`(select, 22, folder)
                            node.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as Function0<*>
                        node.end(false)
                        // Adds 8 of padding at the top and bottom and none at the sides. It is
                        // applied after clickable, so the padded area is part of the tap target.
                        val rowModifier = OffsetKt.`padding_VpY3zN4$default`(
                            ImageKt.`clickable_XHw0xAI$default`(modifier, false, null, onClick, 7),
                            0.0f,
                            gap,
                            1
                        )
                        val vertical = `Alignment$Companion`.CenterVertically
                        // Each row lays out its children from the start edge and centers them
                        // vertically.
                        val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, vertical, composer, 48)
                        val rowKeyHash = node.compoundKeyHash
                        val rowLocals = node.currentCompositionLocalScope()
                        val rowMaterializedModifier = Modifier_jvmKt.materializeModifier(composer, rowModifier)
                        val rowConstructor = `ComposeUiNode$Companion`.Constructor
                        node.startReusableNode()
                        if (node.inserting) {
                            node.createNode(rowConstructor)
                        } else {
                            node.useNode()
                        }
                        AnchoredGroupPath.set_impl(composer, rowPolicy, `ComposeUiNode$Companion`.SetMeasurePolicy)
                        AnchoredGroupPath.set_impl(
                            composer,
                            rowLocals,
                            `ComposeUiNode$Companion`.SetResolvedCompositionLocals
                        )
                        val rowSetKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                        if (node.inserting || node.rememberedValue() != rowKeyHash) {
                            `Scale$$ExternalSyntheticOutline0`.m(rowKeyHash, node, rowKeyHash, rowSetKeyHash)
                        }
                        AnchoredGroupPath.set_impl(composer, rowMaterializedModifier, `ComposeUiNode$Companion`.SetModifier)
                        // The visible label is the folder name passed through displayFolderName,
                        // drawn in the theme's onSurface color and bodyLarge style.
                        val folderName = DownloadRepositoryKt.displayFolderName(folder.name)
                        val colorScheme = ColorSchemeKt.LocalColorScheme
                        TextKt.Text__4IGK_g(
                            folderName, null, (node.consume(colorScheme) as ColorScheme).onSurface, 0L, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null,
                            (node.consume(TypographyKt.LocalTypography) as Typography).bodyLarge, composer, 0,
                            0, 65530
                        )
                        // Closes this row's node, pairing with the startReusableNode for the row.
                        node.end(true)
                    }
                    // Closes the replace group around the rows, then the column node. Dropping
                    // either call leaves the composer's groups unbalanced.
                    node.end(false)
                    node.end(true)
                }
            }
        }
    }
}
