package app.sydabex.com.feature.blog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.FilterAltOff
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.LoadingBlock
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted

/** The blog screens' composable lambdas that capture nothing, shared by every use. */
object ComposableSingletonsBlogScreenKt {
    // The list's only item when no post matches.
    val lambda_1: @Composable LazyItemScope.() -> Unit = { EmptyBlog(Modifier.fillParentMaxSize()) }

    // The spinner under the list while the next page loads.
    val lambda_2: @Composable LazyItemScope.() -> Unit = { LoadingBlock(Modifier.fillMaxWidth().padding(16.dp)) }

    // The search field's clear icon.
    val lambda_6: @Composable () -> Unit = { Icon(Icons.Rounded.Close, contentDescription = null) }

    // The filter sheet's clear-all icon.
    val lambda_8: @Composable () -> Unit = {
        Icon(Icons.Rounded.FilterAltOff, contentDescription = tx("blog.2fb077", "پاک کردن فیلترها"), tint = appMuted)
    }

    // The leaving-app dialog's buttons.
    val lambda_10: @Composable RowScope.() -> Unit = { Text(tx("blog.6162db", "باز کردن")) }
    val lambda_11: @Composable RowScope.() -> Unit = { Text(tx("common.c8d2a1", "انصراف")) }

    // The article's heading over its related posts.
    val lambda_13: @Composable LazyItemScope.() -> Unit = { RelatedTitle() }

    // The filter sheet's title and the rule above its buttons.
    val filterTitle: @Composable LazyItemScope.() -> Unit = { FilterSheetTitle() }
    val filterDivider: @Composable LazyItemScope.() -> Unit = { HorizontalDivider(color = appBorder) }
}

/** The filter sheet's list items, under the name the navigation graph uses. */
typealias BlogScreenSingletons = ComposableSingletonsBlogScreenKt
