/*
 * Lays out the profile card for a signed-in user. A top row holds the avatar, then the name and an
 * optional email in a stretching column, then an edit button. When vipEnabled is set, a thin
 * divider and SubscriptionSummary follow below. The card keeps no state of its own: each value and
 * both click callbacks come straight from the caller.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurfaceAlt

@Composable
internal fun LoggedInProfileCardContent(
    avatarUrl: String?,
    displayName: String,
    email: String,
    vipEnabled: Boolean,
    isSubscriber: Boolean,
    remainingDays: Int,
    onSubscriptionClick: () -> Unit,
    onEditClick: () -> Unit,
) {
    // The outer 14dp spacing also sets the gaps around the divider, so it sits 14dp below the top
    // row and 14dp above the subscription summary.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ProfileAvatar(avatarUrl = avatarUrl)
            // weight(1f) gives this column only the width left after the avatar and the 44dp edit
            // tile. A long name or email is then cut off with an ellipsis instead of pushing the
            // button off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = displayName,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium,
                )
                // An email that is empty or only whitespace is skipped entirely, so the name
                // stands alone with no blank second line.
                if (email.isNotBlank()) {
                    Text(
                        text = email,
                        color = appMuted,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }

            // The Surface draws the fixed 44dp rounded tile in appSurfaceAlt, and the IconButton
            // inside it takes the tap.
            Surface(
                modifier = Modifier.size(44.dp),
                shape = RoundedCornerShape(14.dp),
                color = appSurfaceAlt,
            ) {
                IconButton(onClick = onEditClick) {
                    // The icon has a content description from tx, so accessibility services can
                    // announce this button even though it shows no text.
                    Icon(
                        imageVector = Icons.Rounded.Edit,
                        contentDescription = tx("buttons.edit.3eb8f8", "ویرایش"),
                        tint = appPrimary,
                        modifier = Modifier.size(22.dp),
                    )
                }
            }
        }

        // remainingDays and isSubscriber are used only here. When vipEnabled is false they are
        // ignored, and onSubscriptionClick is never attached to anything.
        if (vipEnabled) {
            // A 1dp high, full-width Box filled with appBorder acts as the horizontal divider
            // line.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(appBorder),
            )
            SubscriptionSummary(
                remainingDays = remainingDays,
                onClick = onSubscriptionClick,
                isSubscriber = isSubscriber,
            )
        }
    }
}
