/*
 * Keeps two composable lambdas as top-level fields, so each is built once and the same instance is
 * reused: a centered loading spinner for a lazy grid item, and a small muted close icon.
 */
package app.sydabex.com.feature.explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close

import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appMuted

/**
 * Full-width row with 18dp vertical padding that centers a 24dp CircularProgressIndicator inside a
 * grid item.
 */
@JvmField
val lambda_1: @Composable LazyGridItemScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 18.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) { CircularProgressIndicator(modifier = Modifier.size(24.dp)) }
}

@JvmField
val lambda_2: @Composable () -> Unit = {
    // The icon is the rounded close icon, sized 18dp and tinted appMuted, and its content
    // description is whatever tx returns for the given key and text.
    Icon(
        imageVector = Icons.Rounded.Close,
        contentDescription = tx("playlists.2fba67", "پاک کردن جستجو"),
        modifier = Modifier.size(18.dp),
        tint = appMuted
    )
}
