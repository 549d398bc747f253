/*
 * Wraps one shared composable block and offers three placements for it: drawn as-is in a grid
 * cell, filling the available size inside given padding, or full width under a 14.dp top gap.
 */
package app.sydabex.com.feature.userprofile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class UserProfileFullWidthContent(
    private val content: @Composable () -> Unit,
) {
    @Composable
    fun gridItem(scope: LazyGridItemScope) {
        content()
    }

    @Composable
    fun padded(innerPadding: PaddingValues, withNavigationBars: Boolean = false) {
        // Navigation bar insets are added on top of the inner padding only when withNavigationBars
        // is true.
        val contentModifier = if (withNavigationBars) {
            Modifier.padding(innerPadding).navigationBarsPadding()
        } else {
            Modifier.padding(innerPadding)
        }
        Box(
            Modifier.fillMaxSize().then(contentModifier),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }

    @Composable
    fun animated(scope: AnimatedVisibilityScope) {
        // Unlike padded, the height here wraps the content instead of filling the parent.
        Box(Modifier.fillMaxWidth().padding(top = 14.dp), contentAlignment = Alignment.TopStart) {
            content()
        }
    }
}
