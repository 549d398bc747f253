/*
 * Draws a followed artist's card as a column of two parts. The first is a clickable block of
 * square artwork, a one-line name and a follower count that fires onClick. Below it sits an
 * unfollow button wired to onUnfollow. The isBusy flag disables that button and swaps its label
 * for a small spinner.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.FollowedArtist
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.Artwork
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appPrimarySoft

/**
 * Holds the card's callbacks and data as captured when it was built; invoke reads them on each
 * composition.
 */
class FollowedArtistCardContent(

    private val `$onClick`: () -> Unit,

    private val `$isBusy`: Boolean,

    private val `$onUnfollow`: () -> Unit,

    private val `$artist`: FollowedArtist,

    ) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // The same 10 dp serves as the padding around the card and as the gap between the
        // clickable block and the button.
        val outerSpacing = 10.dp
        Column(
            modifier = Modifier.padding(outerSpacing),
            verticalArrangement = Arrangement.spacedBy(outerSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            // The 4 dp gap separates name and count, and the artwork adds its own 4 dp bottom
            // padding, so 8 dp sits between the artwork and the name.
            val innerSpacing = 4.dp
            Column(
                modifier = Modifier.fillMaxWidth().clickable(onClick = `$onClick`),
                verticalArrangement = Arrangement.spacedBy(innerSpacing),
                horizontalAlignment = Alignment.Start,
            ) {
                val artist = `$artist`
                // The artwork is square and spans the full width. Only its bottom padding is set.
                Artwork(artist.imageUrl, Modifier.fillMaxWidth().padding(bottom = innerSpacing).aspectRatio(1f), 14.dp)
                // Turning off softWrap and keeping maxLines at 1 holds a long name on a single
                // line instead of letting the card grow.
                Text(
                    artist.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall,
                )
                // artist.followers is passed under the name count, matching the {count}
                // placeholder in the text.
                val followersText = tx(
                    "profile.61dc79",
                    "{count} \u062f\u0646\u0628\u0627\u0644\u200c\u06a9\u0646\u0646\u062f\u0647",
                    Pair("count", artist.followers),
                )
                Text(followersText, color = appMuted, maxLines = 1, style = MaterialTheme.typography.bodySmall)
            }
            // Unfollow button, outside the click area of the column above.
            val isBusy = `$isBusy`
            OutlinedButton(
                onClick = `$onUnfollow`,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isBusy,
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(1.dp, appPrimarySoft.copy(alpha = 0.85f)),
            ) {
                // While busy, the button shows only a 16 dp spinner with a 2 dp stroke in place of
                // its label.
                if (isBusy) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), color = appPrimary, strokeWidth = 2.dp)
                } else {
                    Text(tx("profile.3c9a51", "لغو دنبال کردن"))
                }
            }
        }
    }
}
