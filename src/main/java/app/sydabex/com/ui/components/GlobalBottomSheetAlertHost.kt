/*
 * Renders the global alert as a modal bottom sheet driven by GlobalBottomSheetAlertState. While
 * the state's config is non-null, the host draws an accent-tinted icon badge, the title and the
 * message, and a grid of buttons. actionRows turns the config's primary, secondary, additional and
 * dismiss actions into rows of SheetActionItem. The host renders each item through
 * GlobalBottomSheetAlertButtonLambda with state::hide as its click, while SheetActionButton turns
 * an item into a filled or an outlined button.
 */
package app.sydabex.com.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appSurfaceAlt

/** One button of the global alert sheet; onClick runs after the sheet starts to close. */
data class SheetActionItem(
    val label: String,
    val style: GlobalBottomSheetAlertActionStyle,
    val onClick: (() -> Unit)? = null,
)

/**
 * The sheet's rows: the primary action alone, the secondary and additional actions two to a row,
 * then the dismiss button.
 */
fun GlobalBottomSheetAlertConfig.actionRows(): List<List<SheetActionItem>> {
    /**
     * listOfNotNull drops a missing secondary action, so others may hold only the additional
     * actions, or be empty.
     */
    val others = listOfNotNull(secondaryAction) + additionalActions
    /**
     * Example: one secondary and three additional actions make four others, chunked into two
     * pairs, giving five rows: primary, pair, pair, dismiss. With three others the last pair row
     * holds one item, which then fills the row alone because each button has weight 1. The dismiss
     * item has no onClick.
     */
    return listOf(listOf(SheetActionItem(primaryAction.label, GlobalBottomSheetAlertActionStyle.Primary, primaryAction.onClick))) +
        others.map { SheetActionItem(it.label, GlobalBottomSheetAlertActionStyle.Secondary, it.onClick) }.chunked(2) +
        listOf(listOf(SheetActionItem(dismissLabel, GlobalBottomSheetAlertActionStyle.Dismiss)))
}

/** A primary item is a filled button in [accent]; the others are outlined. */
@Composable
fun SheetActionButton(item: SheetActionItem, accent: Color, onClick: () -> Unit, modifier: Modifier) {
    // Both button kinds share this one wrapper built from the passed onClick and the item.
    val click = GlobalBottomSheetAlertActionLambda(onClick, item)
    // Only Primary gets the filled accent button with white content; Secondary and Dismiss both go
    // to the outlined branch.
    if (item.style == GlobalBottomSheetAlertActionStyle.Primary) {
        Button(
            onClick = click,
            modifier = modifier.height(52.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = Color.White),
        ) { GlobalBottomSheetAlertButtonContent(item, 0)(this) }
    } else {
        // Outlined buttons keep the default colours but share the 52dp height and 16dp corners.
        OutlinedButton(
            onClick = click,
            modifier = modifier.height(52.dp),
            shape = RoundedCornerShape(16.dp),
        ) { GlobalBottomSheetAlertButtonContent(item, 1)(this) }
    }
}

/** Shows the alert of [state] as a modal sheet while its config is set. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GlobalBottomSheetAlertHost(state: GlobalBottomSheetAlertState) {
    // A null config means there is no alert: nothing is emitted, and the sheet leaves composition.
    val config = state.config ?: return
    // The sheet opens fully expanded, and a swipe down or a scrim tap calls state::hide.
    ModalBottomSheet(
        onDismissRequest = state::hide,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = appSurface,
    ) {
        // Width is capped at 560dp first and then filled, so on wide screens the sheet stops
        // there.
        Column(
            modifier = Modifier
                .widthIn(max = 560.dp)
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(appSurfaceAlt.copy(alpha = 0.96f), appSurface.copy(alpha = 0.98f), appBackground)))
                .navigationBarsPadding()
                .padding(horizontal = 22.dp, vertical = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            // The icon badge: a 78dp radial glow, a 58dp tinted disc and the 28dp icon.
            Box(
                modifier = Modifier.size(78.dp).background(
                    Brush.radialGradient(listOf(config.accent.copy(alpha = 0.34f), config.accent.copy(alpha = 0.12f), Color.Transparent)),
                    CircleShape,
                ),
                contentAlignment = Alignment.Center,
            ) {
                // The disc is centred in the glow, so 10dp of gradient shows on each side ((78 −
                // 58) / 2).
                Box(
                    modifier = Modifier.size(58.dp).background(config.accent.copy(alpha = 0.16f), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // With a null contentDescription, accessibility services skip the icon.
                    Icon(config.icon, contentDescription = null, modifier = Modifier.size(28.dp), tint = config.accent)
                }
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(config.title, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge)
                Text(config.message, color = appMuted, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
            }
            // Rows are 10dp apart, the same as the gap between the buttons within a row.
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // actionRows is rebuilt each time this block composes.
                config.actionRows().forEach { row ->
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // Each button takes an equal share of its row; every one closes the sheet.
                        row.forEach { item ->
                            GlobalBottomSheetAlertButtonLambda(item, config.accent, state::hide, Modifier.weight(1f))()
                        }
                    }
                }
            }
        }
    }
}
