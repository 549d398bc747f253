/*
 * Holds search-screen composable content as top-level lambda values, each built once and shared by
 * whoever refers to it. The first three have a LazyItemScope receiver, so they can only serve as
 * lazy list item content: a bold genre heading, a full-width skeleton grid, and a muted notice.
 * The other three are plain composables: a placeholder row for the search field, a small search
 * button label, and a close icon for a history entry. Every visible string goes through tx with a
 * key and a Persian default.
 */
package app.sydabex.com.feature.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appMuted

val `lambda-1`: @Composable LazyItemScope.() -> Unit = { Text(tx("search.77501d", "سبک های موسیقی"), color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge) }
val `lambda-2`: @Composable LazyItemScope.() -> Unit = { GenreSkeletonGrid(Modifier.fillMaxWidth()) }
val `lambda-3`: @Composable LazyItemScope.() -> Unit = { Text(tx("search.caf5ff", "سبک\u200cهای موسیقی هنوز بارگذاری نشده\u200cاند"), modifier = Modifier.padding(top = 6.dp), color = appMuted, style = MaterialTheme.typography.bodyLarge) }
val `lambda-4`: @Composable () -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The null content description makes screen readers skip the icon. The text beside it
        // carries the meaning. Its fixed ARGB tint does not change with the theme.
        Icon(Icons.Rounded.Search, null, tint = Color(0xFF131313))
        Spacer(Modifier.width(12.dp))
        Text(tx("search.903242", "چی میخواهید گوش کنید؟"), color = Color(0xFF3F3F46), style = MaterialTheme.typography.bodyLarge)
    }
}
val `lambda-5`: @Composable () -> Unit = {
    Row(Modifier.padding(horizontal = 10.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
        // onPrimary is the Material role for content drawn on a primary-colored surface. Icon and
        // text share it so they stay readable on the same background.
        Icon(Icons.Rounded.Search, null, Modifier.size(16.dp), tint = MaterialTheme.colorScheme.onPrimary)
        Text(tx("search.0da0a4", "جستجو"), color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.labelLarge)
    }
}
/**
 * The icon is the only content, so its description is what a screen reader announces for the
 * remove action.
 */
val `lambda-6`: @Composable () -> Unit = { Icon(Icons.Rounded.Close, tx("search.e85e2c", "حذف از تاریخچه"), tint = appMuted) }
