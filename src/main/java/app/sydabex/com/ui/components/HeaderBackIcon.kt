package app.sydabex.com.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
private fun HeaderBackIcon(
    contentDescription: String?,
    tint: Color,
) {
    // The AutoMirrored arrow flips under right-to-left layout, so it points backward in either
    // direction.
    Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = contentDescription,
        tint = tint)
}
