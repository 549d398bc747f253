/*
 * Builds the offline banner's content and its small control buttons, choosing one of three layouts
 * by an integer. Case 0 shows a warning icon, a title with an explanation, and a retry text
 * button. Case 1 is a refresh icon button, and any other value gives an icon button that shows
 * pause or play. Every branch sends clicks to the same onRetry callback and reads the same
 * isRetrying flag. invoke wraps the chosen layout in a composable lambda and runs it with the
 * caller's composer and change flags, so it has to be called from inside an active composition.
 */
package app.sydabex.com.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appText
import app.sydabex.com.ui.theme.appWarning

// One class serves three call sites; classId picks the content to compose.
class OfflineBannerLambda1(private val classId: Int, private val onRetry: () -> Unit, private val isRetrying: Boolean) : Function2<Composer, Int, Unit> {
    /**
     * This is the Function2 entry point. The composer and changed values arrive from the caller
     * and are passed on untouched to the lambda built below.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // The lambda is rebuilt on every invoke and captures classId, onRetry and isRetrying, so
        // the branch taken is fixed for the life of this instance.
        val content: @Composable () -> Unit = {
            when (classId) {
                // The end padding is 6dp against 14dp at the start, which puts the text button
                // closer to the trailing edge than the icon is to the leading edge.
                0 -> Row(
                    modifier = Modifier.padding(start = 14.dp, top = 12.dp, end = 6.dp, bottom = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    // The 40dp circle is tinted with the warning colour at 0.16 alpha behind a
                    // 22dp icon, which leaves (40 − 22) / 2 = 9dp of tint on each side.
                    Box(
                        modifier = Modifier.size(40.dp).background(
                            color = (appWarning.copy(0.16f)),
                            shape = CircleShape,
                        ),
                        contentAlignment = (Alignment.Center),
                    ) {
                        Icon(
                            imageVector = (Icons.Default.CloudOff),
                            contentDescription = (null),
                            modifier = (Modifier.size(22.dp)),
                            tint = (appWarning),
                        )
                    }
                    // weight(1f) gives the text column all the row width left over after the icon
                    // and button, so long text wraps instead of pushing the button off screen.
                    Column(
                        verticalArrangement = (Arrangement.spacedBy(2.dp)),
                        horizontalAlignment = (Alignment.Start),
                        modifier = (Modifier.weight(1f))) {
                        // Each string is passed to tx as a key together with a literal.
                        Text(
                            text = (tx("common.e1e1ee", "حالت آفلاین")),
                            style = (MaterialTheme.typography.titleSmall),
                            color = (appText),
                            fontWeight = (FontWeight.SemiBold),
                        )
                        // The fixed 16sp line height keeps wrapped lines of the small body text
                        // evenly spaced.
                        Text(
                            text = (tx("common.944dd4", "اینترنت در دسترس نیست؛ آخرین نسخه ذخیره\u200cشده صفحات نمایش داده می\u200cشود.")),
                            style = (MaterialTheme.typography.bodySmall),
                            color = (appMuted),
                            lineHeight = (16.sp),
                        )
                    }
                    // Unlike case 1, this button is disabled while isRetrying is true, which
                    // blocks repeat taps during a retry. Its label comes from
                    // OfflineBannerButtonLambda.
                    TextButton(
                        onClick = (onRetry),
                        enabled = (!isRetrying),
                        colors = (ButtonDefaults.textButtonColors(contentColor = (appWarning))),
                        content = (OfflineBannerButtonLambda),
                    )
                }
                // Case 1 is a refresh icon button, enabled by the flag.
                1 -> IconButton(
                    onClick = (onRetry),
                    enabled = (isRetrying),
                ) { Icon(Icons.Rounded.Refresh, contentDescription = tx("common.047b2c", "تلاش مجدد")) }
                // Case 2 toggles between pause (flag set) and play.
                else -> IconButton(
                    onClick = (onRetry),
                ) { Icon(if (isRetrying) Icons.Rounded.Pause else Icons.Rounded.PlayArrow, contentDescription = null) }
            }
        }
        // A composable lambda runs as (Composer, Int); passing changed keeps its skip check.
        @Suppress("UNCHECKED_CAST")
        ((content as Any) as (Composer, Int) -> Any?).invoke(composer, changed)
    }
}
