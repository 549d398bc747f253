/*
 * Holds fixed composable contents, white icons and short text labels, that the video player screen
 * passes into its buttons as content slots. Each field is built once, when the object is first
 * used, and takes no parameters, so callers reuse the same instance on every recomposition. Every
 * description or label goes through tx with a key and a fallback text, and the same key repeats
 * wherever a label is shared.
 */
package app.sydabex.com.feature.video

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBackIos
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.rounded.Forward10
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.LockOpen
import androidx.compose.material.icons.rounded.PictureInPictureAlt
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Replay
import androidx.compose.material.icons.rounded.Replay10
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.brandPrimary

// Shared, state-free icon and button-label contents of the video player screen.
object `ComposableSingletons$VideoPlayerScreenKt` {

    @JvmField
    val lambda_1: @Composable () -> Unit = {
        Icon(Icons.Rounded.LockOpen, tx("video.9d2677", "باز کردن قفل"), tint = Color.White)
    }

    @JvmField
    val lambda_2: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Rounded.ArrowBackIos, tx("video.a7976d", "بازگشت"), tint = Color.White)
    }

    @JvmField
    val lambda_3: @Composable () -> Unit = {
        Icon(Icons.Rounded.Share, tx("video.06b5d8", "اشتراک\u200cگذاری"), tint = Color.White)
    }

    @JvmField
    val lambda_4: @Composable () -> Unit = {
        Icon(Icons.Default.MoreVert, tx("video.972f0d", "بیشتر"), tint = Color.White)
    }

    /**
     * The two seek icons are enlarged to 32.dp, while the other icons keep Material3's default
     * 24.dp.
     */
    @JvmField
    val lambda_5: @Composable () -> Unit = {
        Icon(Icons.Rounded.Replay10, tx("video.02336f", "۱۰ ثانیه عقب"), Modifier.size(32.dp), tint = Color.White)
    }

    @JvmField
    val lambda_6: @Composable () -> Unit = {
        Icon(Icons.Rounded.Forward10, tx("video.11cb4a", "۱۰ ثانیه جلو"), Modifier.size(32.dp), tint = Color.White)
    }

    @JvmField
    val lambda_7: @Composable () -> Unit = {
        Icon(Icons.Rounded.Lock, tx("video.d66ce7", "قفل کنترل\u200cها"), tint = Color.White)
    }

    @JvmField
    val lambda_8: @Composable () -> Unit = {
        Icon(Icons.Rounded.PictureInPictureAlt, tx("video.1bf0cc", "تصویر در تصویر"), tint = Color.White)
    }

    /**
     * The RowScope receiver lets this text fill a Material3 button's content slot, which is typed
     * as RowScope; white at 0.8 alpha keeps it slightly muted.
     */
    @JvmField
    val lambda_9: @Composable RowScope.() -> Unit = {
        Text(tx("video.a7976d", "بازگشت"), color = Color.White.copy(alpha = 0.8f))
    }

    @JvmField
    val lambda_10: @Composable () -> Unit = {
        Icon(Icons.Rounded.Replay, tx("video.6363f6", "پخش دوباره"), tint = Color.White)
    }

    /**
     * Unlike the white labels, this one uses brandPrimary and the labelMedium style.
     */
    @JvmField
    val lambda_11: @Composable RowScope.() -> Unit = {
        Text(
            tx("video.55a1d8", "از ابتدا"),
            color = brandPrimary,
            style = MaterialTheme.typography.labelMedium
        )
    }

    /**
     * Same key and styling as lambda_9, but kept as a separate instance.
     */
    @JvmField
    val lambda_12: @Composable RowScope.() -> Unit = {
        Text(tx("video.a7976d", "بازگشت"), color = Color.White.copy(alpha = 0.8f))
    }

    /**
     * Uses the PlayArrow icon, not the Replay icon from lambda_10, with its own label key.
     */
    @JvmField
    val lambda_13: @Composable () -> Unit = {
        Icon(Icons.Rounded.PlayArrow, tx("video.5bdddf", "تلاش دوباره"), tint = Color.White)
    }

    /**
     * Reuses the back label key, but colored brandPrimary rather than translucent white.
     */
    @JvmField
    val lambda_14: @Composable RowScope.() -> Unit = {
        Text(tx("video.a7976d", "بازگشت"), color = brandPrimary)
    }
}
