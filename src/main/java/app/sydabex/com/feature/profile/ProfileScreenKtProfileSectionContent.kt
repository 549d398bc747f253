/*
 * Draws one ProfileActionRow per action with the shared accent colors. For three actions,
 * lastIndex is 2, so rows 0 and 1 show dividers and row 2 does not. An empty list draws nothing.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun ColumnScope.ProfileSectionContent(
    actions: List<ProfileRowSpec>,
    accent: Color,
    accentContainer: Color,
) {
    actions.forEachIndexed { index, action ->
        ProfileActionRow(
            title = action.title,
            icon = action.icon,
            accent = accent,
            accentContainer = accentContainer,
            showDivider = index != actions.lastIndex,
            onClick = action.onClick,
        )
    }
}
