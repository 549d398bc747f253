package ir.tapsell.sdk

import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.sydabex.com.ui.theme.appPrimary

/**
 * App code (the blog's selectable filter chip) under the package its callers import it from: a
 * chip that fills with the primary colour while [isSelected].
 */
@Composable
fun BlogFilterChip(text: String, isSelected: Boolean, onClick: () -> Unit) {
    FilterChip(
        selected = isSelected,
        onClick = onClick,
        label = { Text(text) },
        colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = appPrimary,
            selectedLabelColor = Color.White,
        ),
    )
}
