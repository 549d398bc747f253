/*
 * Picks the top bar action buttons for the current route: a search button on home, and on blog a
 * filter button whose badge carries the active blog filter count.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Tune
import app.sydabex.com.ui.components.ToolbarIconButton
import androidx.compose.runtime.Composable

import app.sydabex.com.core.text.tx

@Composable
internal fun RowScope.RootTopBarActions(
    route: String?,
    onSearchClick: () -> Unit,
    onBlogFilterClick: () -> Unit,
    blogActiveFilterCount: Int,
) {
    // Any other route, including null, adds no buttons, so the row stays empty.
    when (route) {
        "home" -> {
            ToolbarIconButton(
                icon = Icons.Outlined.Search,
                contentDescription = tx("nav.0da0a4", "جستجو"),
                onClick = onSearchClick,
            )
        }

        "blog" -> {
            ToolbarIconButton(
                icon = Icons.Outlined.Tune,
                contentDescription = tx("nav.3c3025", "جستجو و فیلتر وبلاگ"),
                onClick = onBlogFilterClick,
                badgeCount = blogActiveFilterCount,
            )
        }
    }
}
