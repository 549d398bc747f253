/*
 * Groups the label, color and icon used to show a transaction's status.
 */
package app.sydabex.com.feature.profile

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class TransactionStatusMeta(
    val label: String,
    val color: Color,
    val icon: ImageVector,
)
