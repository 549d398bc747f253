package app.sydabex.com.feature.video

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.Fullscreen
import androidx.compose.material.icons.rounded.FullscreenExit
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.brandPrimary

// One lambda class shared by several slots; classId picks the slot and isLiked carries that slot's flag.
class `VideoPlayerScreenKt$VideoControls$1$1$2`(
  private val isLiked: Boolean,
  private val classId: Int,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Any classId other than 0 to 3 falls through to the fullscreen icon, so a new slot needs its
    // own branch added above else.
    when (classId) {
      0 -> Icon(
        if (isLiked) Icons.Rounded.Favorite else Icons.Rounded.FavoriteBorder,
        tx("video.ff3114", "پسندیدن"),
        tint = if (isLiked) brandPrimary else Color.White,
      )
      // In this slot, a true isLiked shows an 18-unit progress spinner in place of the options
      // icon.
      1 -> if (isLiked) {
        CircularProgressIndicator(modifier = Modifier.size(18.dp), color = appPrimary, strokeWidth = 2.dp)
      } else {
        Icon(Icons.Rounded.MoreVert, tx("playlists.4f3f0a", "گزینه\u200cها"), tint = MaterialTheme.colorScheme.onSurface)
      }
      // Here isLiked selects both the icon and the text key, so the visibility icon and its
      // description always switch together.
      2 -> Icon(
        if (isLiked) Icons.Rounded.VisibilityOff else Icons.Rounded.Visibility,
        tx(if (isLiked) "auth.39e920" else "auth.329b10", if (isLiked) "پنهان کردن رمز" else "نمایش رمز"),
        tint = appMuted,
      )
      // The key and the literal passed to tx switch as a pair, so a label is never paired with
      // the other state's key.
      3 -> Text(
        tx(if (isLiked) "profile.74a84f" else "profile.149670", if (isLiked) "تمدید" else "خرید"),
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelMedium,
      )
      // The fullscreen icon is always white, whichever vector was picked.
      else -> Icon(
        if (isLiked) Icons.Rounded.FullscreenExit else Icons.Rounded.Fullscreen,
        tx("video.a6a93e", "تمام\u200cصفحه"),
        tint = Color.White,
      )
    }
  }
}
