/*
 * Immutable description of an alert sheet: title, message, icon, accent color, a required primary
 * action, optional secondary and extra actions, and a localized dismiss label.
 */
package app.sydabex.com.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

import app.sydabex.com.core.text.tx

data class GlobalBottomSheetAlertConfig(
    val title: String,
    val message: String,
    val icon: ImageVector,
    val accent: Color,
    val primaryAction: GlobalBottomSheetAlertAction,
    val secondaryAction: GlobalBottomSheetAlertAction? = null,
    val additionalActions: List<GlobalBottomSheetAlertAction> = emptyList(),
    val dismissLabel: String = tx("common.c8d2a1", "انصراف"),
)
