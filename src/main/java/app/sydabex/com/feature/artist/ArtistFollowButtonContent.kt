/*
 * Builds button content for follow, read, unfollow and payment actions, each showing a different
 * view while isBusy is true. ArtistFollowButton picks an outlined button when selected and a
 * filled one otherwise, and disables it while busy so repeat taps are ignored. The other three
 * functions return RowScope content lambdas instead of buttons, so a caller places them inside its
 * own button. Each lambda captures the isBusy value it was built with, so a new lambda is needed
 * whenever the busy flag changes.
 */
package app.sydabex.com.feature.artist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appPrimary

@Composable
fun ArtistFollowButton(
    selected: Boolean,
    isBusy: Boolean,
    onClick: () -> Unit,
) {
    // The selected branch uses an outlined button with an appPrimary spinner. The unselected
    // branch uses a filled button whose spinner, icon and label are all tinted white.
    if (selected) {
        OutlinedButton(
            onClick = onClick,
            enabled = !isBusy,
        ) {
            // The spinner replaces the icon, spacer and label together, so a busy button shows no
            // text.
            if (isBusy) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = appPrimary,
                    strokeWidth = 2.dp,
                )
            } else {
                Icon(
                    imageVector = Icons.Rounded.Check,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                )
                Spacer(Modifier.width(6.dp))
                Text(tx("artist.cf3cc5", "دنبال می\u200cکنید"))
            }
        }
    } else {
        Button(
            onClick = onClick,
            enabled = !isBusy,
        ) {
            if (isBusy) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = Color.White,
                    strokeWidth = 2.dp,
                )
            } else {
                Icon(
                    imageVector = Icons.Rounded.PersonAdd,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.White,
                )
                Spacer(Modifier.width(6.dp))
                Text(tx("artist.f199d1", "دنبال کردن"), color = Color.White)
            }
        }
    }
}

/**
 * Only the icon is swapped for a spinner here. The label after the if block stays visible, with
 * its 8dp start padding, in both states.
 */
fun readButtonContent(isBusy: Boolean): @Composable RowScope.() -> Unit = {
    if (isBusy) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = Color.White,
            strokeWidth = 2.dp,
        )
    } else {
        Icon(
            imageVector = Icons.Rounded.Check,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
    }
    Text(tx("profile.144589", "خواندم"), modifier = Modifier.padding(start = 8.dp))
}

/**
 * While busy, the label is replaced by the spinner, so the content never shows both.
 */
fun unfollowButtonContent(isBusy: Boolean): @Composable RowScope.() -> Unit = {
    if (isBusy) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = appPrimary,
            strokeWidth = 2.dp,
        )
    } else {
        Text(tx("profile.e2494a", "آنفالو"))
    }
}

/**
 * No spinner is shown here. Only the label text changes with isBusy, and both texts use the
 * titleMedium style.
 */
fun paymentButtonContent(isBusy: Boolean): @Composable RowScope.() -> Unit = {
    Text(
        if (isBusy) tx("vip.2aa4ca", "لطفا صبر کنید...") else tx("vip.102595", "پرداخت"),
        style = MaterialTheme.typography.titleMedium,
    )
}
