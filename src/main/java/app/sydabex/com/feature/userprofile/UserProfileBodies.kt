/*
 * Six fixed composable bodies for the user profile screen, each a composable lambda:
 * the share icon, the owner's private-account notice, the playlists header, the locked-profile
 * empty state with the lock icon, the loading row of the playlist grid and the private-account
 * line.
 */
package app.sydabex.com.feature.userprofile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appPrimary

import coil.util.AppEmptyState

/**
 * The bodies are composable lambdas: a class that implements a composable function type gets no
 * generic invoke from the Compose compiler, so it can't be called as one.
 */
object UserProfileLambda {
    val instance0: @Composable () -> Unit = {
        // A centered box holding a 20 dp share icon. Its content description is what tx
        // returns for key users.d5368e, and its tint is the theme's onSurface.
        Box(contentAlignment = Alignment.Center) {
            Icon(
                Icons.Rounded.Share,
                tx(
                    "users.d5368e",
                    "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc \u067e\u0631\u0648\u0641\u0627\u06cc\u0644"
                ),
                Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
    }
    val instance1: @Composable () -> Unit = {
        PrivateOwnerNotice()
    }
    val instance2: @Composable () -> Unit = {
        PlaylistsTabHeader()
    }
    val instance3: @Composable () -> Unit = {
        // The locked profile: the outlined lock over a title and a message, 24 dp below the
        // header.
        val title = tx(
            "users.9d8e65",
            "\u062d\u0633\u0627\u0628 \u0627\u06cc\u0646 \u06a9\u0627\u0631\u0628\u0631 \u062e\u0635\u0648\u0635\u06cc \u0627\u0633\u062a."
        )
        val message = tx(
            "users.4406c3",
            "\u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a\u200c\u0647\u0627\u06cc \u0627\u06cc\u0646 \u06a9\u0627\u0631\u0628\u0631 \u0641\u0642\u0637 \u0628\u0631\u0627\u06cc \u062e\u0648\u062f\u0634 \u0642\u0627\u0628\u0644 \u0645\u0634\u0627\u0647\u062f\u0647 \u0627\u0633\u062a."
        )
        AppEmptyState(
            Icons.Outlined.Lock,
            title,
            Modifier.padding(top = 24.dp),
            message,
        )
    }
    val instance4: @Composable () -> Unit = {
        // A 24 dp spinner centred in a full-width row 18 dp tall above and below.
        Box(Modifier.fillMaxWidth().padding(vertical = 18.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(Modifier.size(24.dp))
        }
    }
    val instance5: @Composable () -> Unit = {
        // The private-account line: a 20 dp icon in the primary colour beside a small text.
        Row(
            Modifier.padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Rounded.VisibilityOff, null, Modifier.size(20.dp), tint = appPrimary)
            Text(
                tx(
                    "users.5e54a5",
                    "\u062d\u0633\u0627\u0628 \u0634\u0645\u0627 \u062e\u0635\u0648\u0635\u06cc \u0627\u0633\u062a \u0648 \u062f\u06cc\u06af\u0631\u0627\u0646 \u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a\u200c\u0647\u0627\u06cc \u0634\u0645\u0627 \u0631\u0627 \u0646\u0645\u06cc\u200c\u0628\u06cc\u0646\u0646\u062f."
                ),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
