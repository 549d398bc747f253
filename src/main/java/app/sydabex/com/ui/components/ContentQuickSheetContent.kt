/*
 * Renders the body of a content quick-action sheet: a header with cover art, title and subtitle, a
 * divider, then option rows for play, an optional playlist follow toggle, a view-artist option and
 * two share actions. All data and callbacks come in through the constructor and are only read, so
 * the sheet keeps no state of its own. The play and share rows fire a haptic tap, run their
 * action, then call the dismiss callback. The follow row hands the same haptics and dismiss
 * callback to sheetAction instead.
 */
package app.sydabex.com.ui.components

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BookmarkAdd
import androidx.compose.material.icons.rounded.BookmarkAdded
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaylistFollowState
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.haptics.AppHaptics
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appPrimary

/**
 * Holds every value the sheet body reads and implements a composable function over ColumnScope, so
 * an instance can stand wherever such a content lambda is expected.
 */
internal class ContentQuickSheetContent(
    private val `$haptics`: AppHaptics,
    private val `$onPlay`: () -> Unit,
    private val `$onDismiss`: () -> Unit,
    private val `$contentColor`: Color,
    private val `$followState`: PlaylistFollowState?,
    private val `$summary`: ContentSummary,
    private val `$artists`: List<ArtistCredit>,
    private val `$onOpenArtist`: (ContentSummary) -> Unit,
    private val `$mutedColor`: Color,
    private val `$containerColor`: Color,
    private val `$context`: Context,
    private val `$followViewModel`: PlaylistFollowViewModel,
) : @Composable (ColumnScope) -> Unit {
  /**
   * The ColumnScope argument is not used; the layout is built inside its own Column.
   */
  @Composable
  override operator fun invoke(
    `$this$AppModalBottomSheet`: ColumnScope,
  ) {
    // navigationBarsPadding keeps the last rows clear of the system navigation bar; the padding is
    // 18dp horizontally and 14dp vertically, with 6dp between children.
    Column(
        modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(18.dp, 14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
      Row(
          modifier = Modifier.fillMaxWidth(),
          verticalAlignment = Alignment.CenterVertically,
      ) {
        Box(modifier = Modifier.size(54.dp).clip(RoundedCornerShape(14.dp))) {
          // The playlist cover wins unless it is blank or whitespace, in which case imageUrl is
          // shown; for example a cover of "" falls back to imageUrl. The Box clip and the Artwork
          // corner radius both use 14dp, so the corners match.
          Artwork(
              url = `$summary`.playlistCoverImage.ifBlank { `$summary`.imageUrl },
              modifier = Modifier.fillMaxSize(),
              cornerRadius = 14.dp,
          )
        }
        Spacer(modifier = Modifier.size(12.dp))
        // weight(1f) gives the text column the width left after the 54dp artwork and 12dp spacer,
        // which is what lets the one-line ellipsis take effect.
        Column(modifier = Modifier.weight(1f)) {
          Text(
              text = `$summary`.title,
              color = `$contentColor`,
              style = MaterialTheme.typography.titleLarge,
              fontWeight = FontWeight.SemiBold,
              maxLines = 1,
              overflow = TextOverflow.Ellipsis,
          )
          // A blank subtitle falls back to ownerName; the share rows below apply the same rule, so
          // the shared text matches the header.
          Text(
              text = `$summary`.subtitle.ifBlank { `$summary`.ownerName },
              color = `$mutedColor`,
              style = MaterialTheme.typography.bodyMedium,
              maxLines = 1,
              overflow = TextOverflow.Ellipsis,
          )
        }
      }
      Spacer(modifier = Modifier.height(8.dp))
      HorizontalDivider(
          color = appBorder.copy(alpha = 0.26f),
      )
      Spacer(modifier = Modifier.height(4.dp))
      // The handler order is haptic tap, then the play callback, then dismiss, so playback is
      // requested before the sheet is asked to close.
      SheetOptionRow(
          label = tx(key = "content.7083cf", fallback = "پخش"),
          icon = Icons.Rounded.PlayArrow,
          onClick = onPlay@ {
            `$haptics`.tap()
            `$onPlay`()
            `$onDismiss`()
          },
          tint = `$contentColor`,
      )
      // The row is omitted entirely when no follow state is given; the local is captured by the
      // click lambda, so the action receives the state seen at this composition.
      val followState: PlaylistFollowState? = `$followState`
      if (followState != null) {
        SheetOptionRow(
            label = if (followState.isFollowed) {
                    tx(key = "content.c8d947", fallback = "لغو دنبال کردن پلی‌لیست")
                } else {
                    tx(key = "content.464465", fallback = "دنبال کردن پلی‌لیست")
                },
            icon = if (followState.isFollowed) Icons.Rounded.BookmarkAdded else Icons.Rounded.BookmarkAdd,
            onClick = onClick@ {
                // The toggle work is delegated to sheetAction together with the haptics, view
                // model, summary and dismiss callback.
                sheetAction(
                    followState = followState,
                    haptics = `$haptics`,
                    followViewModel = `$followViewModel`,
                    summary = `$summary`,
                    onDismiss = `$onDismiss`,
                )
            },
            tint = `$contentColor`,
            iconTint = appPrimary,
        )
      }
      // The check is an exact, case-sensitive comparison, so only a type of exactly "artist" hides
      // this option; onViewArtist is always passed as null here.
      if (`$summary`.type != "artist") {
        ViewArtistOption(
            artists = `$artists`,
            onOpenArtist = `$onOpenArtist`,
            onViewArtist = null,
            onDismiss = `$onDismiss`,
            contentColor = `$contentColor`,
            mutedColor = `$mutedColor`,
            containerColor = `$containerColor`,
        )
      }
      SheetOptionRow(
          label = tx(key = "content.06b5d8", fallback = "اشتراک‌گذاری"),
          icon = Icons.Rounded.Share,
          onClick = onClick@ {
              `$haptics`.tap()
              // The chooser title reuses the row label's key and fallback, so the share dialog
              // title matches the row text; the link comes from shareLink on the same summary.
              `$context`.shareContentLink(
                  postId = `$summary`.id,
                  title = `$summary`.title,
                  subtitle = `$summary`.subtitle.ifBlank { `$summary`.ownerName },
                  chooserTitle = tx(key = "content.06b5d8", fallback = "اشتراک‌گذاری"),
                  link = shareLink(summary = `$summary`),
              )
              `$onDismiss`()
          },
          tint = `$contentColor`,
      )
      SheetOptionRow(
          label = tx(key = "content.92cef1", fallback = "اشتراک‌گذاری تصویر (استوری)"),
          icon = Icons.Rounded.Image,
          onClick = onClick@ {
              `$haptics`.tap()
              // Unlike the header, the story card always uses imageUrl and does not apply the
              // playlist-cover fallback.
              `$context`.shareStoryCard(
                  postId = `$summary`.id,
                  title = `$summary`.title,
                  artist = `$summary`.subtitle.ifBlank { `$summary`.ownerName },
                  artworkUrl = `$summary`.imageUrl,
                  link = shareLink(summary = `$summary`),
              )
              `$onDismiss`()
          },
          tint = `$contentColor`,
      )
      // Adds trailing space below the last option row.
      Spacer(modifier = Modifier.height(8.dp))
    }
  }
}
