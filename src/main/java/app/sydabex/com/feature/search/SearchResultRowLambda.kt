/*
 * Supplies Compose UI for one ContentSummary as a lambda held in a property, with kind choosing
 * between a search result row and a one-line prompt about removing a followed playlist. The row
 * puts a 58 dp rounded thumbnail beside a weighted text column; the thumbnail falls back from a
 * playlist collage to a remote image to a muted note icon. Text comes from item fields or from tx
 * lookups, which take a key and a fallback string.
 */
package app.sydabex.com.feature.search

import app.sydabex.com.ui.components.PlaylistCollage
import app.sydabex.com.ui.components.rememberPlaylistCollage
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appSurfaceAlt
import coil.compose.AsyncImage

/**
 * Both constructor values are fixed per instance, so which branch content takes depends only on
 * the kind given here; a different kind needs a new instance.
 */
class SearchResultRowLambda(
    private val item: ContentSummary,
    private val kind: Int,
) {

    /** Kind 0 draws a search result row; any other kind the prompt for removing a followed playlist. */
    val content: @Composable () -> Unit = {
        when (kind) {
            0 -> {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Called for every row whatever the type, so the collage is at hand for the
                    // check below; it is drawn only for a playlist whose cover image is blank and
                    // whose collage list is non-empty.
                    val collage = rememberPlaylistCollage(item)
                    // Example: a playlist with a blank cover and an empty collage skips this
                    // branch, shows imageUrl if that is not blank, and otherwise gets the icon
                    // box.
                    if (item.type == "playlist" && item.playlistCoverImage.isBlank() && collage.isNotEmpty()) {
                        PlaylistCollage(
                            collage,
                            modifier = Modifier.size(58.dp)
                                .clip(RoundedCornerShape(14.dp))
                        )
                    } else if (item.playlistCoverImage.isNotBlank() || item.imageUrl.isNotBlank()) {
                        // Prefers the playlist cover when set, otherwise the image URL; this
                        // branch is entered only when one of them is not blank.
                        AsyncImage(
                            model = item.playlistCoverImage.ifBlank { item.imageUrl },
                            contentDescription = item.title,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier.size(58.dp)
                                .clip(RoundedCornerShape(14.dp))
                        )
                    } else {
                        // The fallback box keeps the same 58 dp size and 14 dp corner clip as the
                        // images, so rows line up whether or not art exists.
                        Box(
                            modifier = Modifier.size(58.dp)
                                .clip(RoundedCornerShape(14.dp))
                                .background(appSurfaceAlt),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = Icons.Rounded.MusicNote,
                                contentDescription = null,
                                tint = appMuted
                            )
                        }
                    }
                    // Weight 1f gives the text column all width left after the thumbnail and
                    // spacing, which lets the one-line ellipsis cut long titles.
                    Column(
                        modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Text(
                            text = item.title,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.titleSmall,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        // A non-blank subtitle wins; otherwise the type picks a label, and any
                        // type not listed, including a blank one, gets the final else label.
                        // Example: type album with an empty subtitle shows the album label.
                        val subtitle = item.subtitle.ifBlank {
                            when (item.type) {
                                "album" -> tx("search.b9699f", "آلبوم")
                                "artist" -> tx("search.595a06", "خواننده")
                                "genre" -> tx("search.79988e", "ژانر")
                                "playlist" -> tx("search.42c80e", "پلی\u200cلیست")
                                "video" -> tx("search.4a2a37", "ویدیو")
                                else -> tx("search.8e5cf5", "آهنگ")
                            }
                        }
                        Text(
                            text = subtitle,
                            style = MaterialTheme.typography.bodySmall,
                            color = appMuted,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
            else -> {
                // The {title} placeholder in the fallback template is filled from the pair
                // argument with the item's title; this branch only draws the text.
                Text(
                    tx(
                        "playlists.c6c9b2",
                        "«{title}» از پلی\u200cلیست\u200cهای دنبال\u200cشده حذف شود؟",
                        "title" to item.title
                    )
                )
            }
        }
    }
}
