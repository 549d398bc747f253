/*
 * Shows who a collection belongs to as one row. Multi-artist credits get stacked avatars and
 * anything else gets one circular artwork, followed by the name, and a chevron only when the row
 * is both clickable and multi-artist. Clickability depends only on whether onClick is non-null.
 */
package app.sydabex.com.feature.collection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.ArtworkPalette

@Composable
internal fun ArtistOwnerRow(
    name: String,
    avatarUrl: String?,
    isMultiArtist: Boolean,
    credits: List<ArtistCredit>,
    palette: ArtworkPalette,
    onClick: (() -> Unit)?,
) {
    // When onClick is null the row gets no clickable modifier at all. The !! below is reached only
    // when openable is true.
    val openable = onClick != null
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .then(
                if (openable) Modifier.clickable(onClick = onClick!!) else Modifier,
            )
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isMultiArtist) {
            StackedArtistAvatars(
                credits = credits,
                diameter = 34.dp,
                borderColor = palette.topGlow,
            )
        } else {
            // A null avatarUrl is passed as an empty string. The artwork is clipped to a circle
            // and is also given a 99 dp corner radius.
            Artwork(
                url = avatarUrl.orEmpty(),
                modifier = Modifier
                    .size(34.dp)
                    .clip(CircleShape),
                cornerRadius = 99.dp,
            )
        }
        Spacer(Modifier.size(10.dp))
        // The weighted name takes all width left after the avatar and chevron. It stays on one
        // line with an ellipsis and is right-aligned.
        Text(
            text = name,
            style = MaterialTheme.typography.titleSmall,
            color = palette.textPrimary,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Right,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The chevron appears only when a tap will open a choice among several artists. A
        // single-artist row stays plain even when it is clickable.
        if (openable && isMultiArtist) {
            Spacer(Modifier.size(4.dp))
            Icon(
                Icons.Filled.ExpandMore,
                contentDescription = tx("collection.bd0712", "انتخاب هنرمند"),
                modifier = Modifier.size(18.dp),
                tint = palette.textSecondary,
            )
        }
    }
}
