/*
 * Renders one chip per lazy-list item for three filter rows: search tabs, blog terms and playlist
 * options. Each composable reads its item by index from the given list and marks it selected by
 * comparing one of its keys with the caller's selected key. Taps go out through onSelect. The
 * caller owns the selection, so the highlight moves only when it recomposes these items with the
 * new key.
 */
package app.sydabex.com.feature.search

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.PlaylistFilterOption
import app.sydabex.com.feature.blog.BlogTerm
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface
import ir.tapsell.sdk.BlogFilterChip

@Composable
private fun LazyItemScope.SearchTabItem(
    items: List<SearchTab>,
    index: Int,
    selectedKey: String,
    onSelect: (String) -> Unit
) {
    val item = items[index]
    // Selection is plain key equality, so two tabs that share a key both show as selected.
    val selected = item.key == selectedKey
    // A 999.dp radius is more than half of any chip's height, so the corners round fully into a
    // pill.
    val shape = RoundedCornerShape(999.dp)
    val backgroundColor = if (selected) Color.White else appSurface
    val border = if (selected) Color.White else appBorder
    val borderStroke = BorderStroke(1.dp, border)
    // Remembered per onSelect and item, so the same lambda survives recomposition until either
    // changes; a tap sends back only the key, not the tab.
    val onClick = remember(onSelect, item) { { onSelect(item.key) } }

    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape = shape,
        color = backgroundColor,
        border = borderStroke
    ) {
        Text(
            text = item.label,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 9.dp),
            color = if (selected) Color(0xFF111111) else Color.White,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

@Composable
private fun LazyItemScope.BlogTermItem(
    items: List<BlogTerm>,
    index: Int,
    selectedKey: String?,
    onSelect: (BlogTerm?) -> Unit
) {
    val term = items[index]
    // When selectedKey is null, no term with a non-null slug shows as selected.
    val selected = selectedKey == term.slug
    // Unlike the other items, the whole BlogTerm goes to onSelect, whose parameter also accepts
    // null.
    val onClick = remember(onSelect, term) { { onSelect(term) } }
    // The label joins name and count; a term named Pop with count 12 reads "Pop (12)".
    BlogFilterChip(
        text = "${term.name} (${term.count})",
        isSelected = selected,
        onClick = onClick
    )
}

@Composable
private fun LazyItemScope.PlaylistOptionItem(
    items: List<PlaylistFilterOption>,
    index: Int,
    selectedKey: String,
    onSelect: (PlaylistFilterOption) -> Unit
) {
    val item = items[index]
    val selected = item.key == selectedKey
    val shape = RoundedCornerShape(999.dp)
    val containerColor = if (selected) appPrimary else appSurface
    val borderColor = if (selected) appPrimary else appBorder
    val borderStroke = BorderStroke(1.dp, borderColor)
    val clipShape = RoundedCornerShape(999.dp)
    val onClick = remember(onSelect, item) { { onSelect(item) } }

    // Clipping to the pill before clickable keeps the touch ripple inside the rounded edges
    // instead of the rectangular bounds.
    Surface(
        modifier = Modifier
            .clip(clipShape)
            .clickable(onClick = onClick),
        shape = shape,
        color = containerColor,
        border = borderStroke
    ) {
        Text(
            text = item.label,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 9.dp),
            color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
