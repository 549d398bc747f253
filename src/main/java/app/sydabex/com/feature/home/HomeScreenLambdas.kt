/*
 * Supplies two reusable composable lambdas for the home screen's empty case. One is list item
 * content that wraps EmptyHomeState with the screen's horizontal padding. The other shows a
 * semibold title above a body-style line in a padded column with 10dp spacing. Because both are
 * top-level vals, every caller shares the same lambda instance.
 */
package app.sydabex.com.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.ScreenHorizontalPadding

/**
 * The LazyItemScope receiver lets this be passed straight as the content of a lazy list item.
 */
internal val emptyHomeItem: @Composable LazyItemScope.() -> Unit = { EmptyHomeState(modifier = Modifier.padding(horizontal = ScreenHorizontalPadding)) }
internal val homeEmptyMessage: @Composable () -> Unit = {
    Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        Text(tx("home.70f116", "فعلا بخشی برای نمایش نداریم"), color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
        Text(tx("home.f9c8ef", "به محض آماده شدن محتوای صفحه اصلی، اینجا با همان استایل جدید پر می‌شود."), color = appMuted, style = MaterialTheme.typography.bodyMedium)
    }
}
