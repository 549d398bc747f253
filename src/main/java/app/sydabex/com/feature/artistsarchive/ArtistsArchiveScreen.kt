/*
 * Small composables for the artists archive screen: a search icon, a close-search icon tinted with
 * the theme's onBackground color, both with localized descriptions, and a centered progress row.
 */
package app.sydabex.com.feature.artistsarchive

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.app.NavUtils

import app.sydabex.com.core.text.tx

import ir.tapsell.sdk.tpslbi

@Composable
internal fun searchIcon() = Icon(tpslbi.getSearch(), tx("artist.6d1702", "جستجوی هنرمند"))

@Composable
internal fun closeSearchIcon() = Icon(NavUtils.getClose(), tx("artist.e3d490", "بستن جستجو"), tint = MaterialTheme.colorScheme.onBackground)

/**
 * The LazyGridItemScope receiver means it can only be called inside a lazy grid item block. The
 * row fills the item's width and pads it 18dp vertically around a 24dp spinner.
 */
@Composable
internal fun LazyGridItemScope.loadingItem() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 18.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp))
    }
}
