/*
 * Provides three placeholder states for a screen: a spinner while loading, an error with retry,
 * and a message with one action. The first two fill whatever modifier they are given and centre
 * their content. The third fills the width and takes its colours from an artwork palette instead
 * of the app theme.
 */
package app.sydabex.com.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.sydabex.com.ui.theme.ArtworkPalette
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary

/** A centred spinner filling [modifier]. */
@Composable
fun LoadingBlock(modifier: Modifier) {
    // Sized entirely by the caller's modifier; the spinner keeps its own default size in the
    // centre.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = appPrimary)
    }
}

/** A centred error [message] with a retry button that calls [onRetry]. */
@Composable
fun ErrorBlock(message: String, modifier: Modifier, onRetry: () -> Unit) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The 24dp padding keeps long error text off the edges, and the 12dp spacing separates the
        // message from the button.
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                text = message,
                color = appMuted,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The button label comes from a shared composable lambda; only the click and the
            // colour are set here.
            TextButton(
                onClick = onRetry,
                colors = ButtonDefaults.textButtonColors(contentColor = appPrimary),
                content = OfflineBannerRefreshLambda,
            )
        }
    }
}

/** A message with one action, coloured from the artwork [palette]. */
@Composable
fun StateBlock(palette: ArtworkPalette, text: String, actionLabel: String, onAction: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The message uses the palette's secondary text colour and the action uses the stronger
        // accent, so both follow the artwork.
        Text(
            text = text,
            color = palette.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        TextButton(onClick = onAction) {
            Text(actionLabel, color = palette.accentStrong)
        }
    }
}
