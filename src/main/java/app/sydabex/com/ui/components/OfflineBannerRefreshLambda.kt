/*
 * Provides row-scoped button content that puts a refresh icon beside a text label, using the same
 * tx arguments as OfflineBannerButtonLambda.
 */
package app.sydabex.com.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.text.tx

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh

val OfflineBannerRefreshLambda: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Rounded.Refresh, contentDescription = null, modifier = Modifier.size(18.dp))
    Text(tx("common.047b2c", "تلاش مجدد"), modifier = Modifier.padding(start = 4.dp), style = MaterialTheme.typography.labelLarge)
}
