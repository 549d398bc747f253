/*
 * Fills the available area with one seek bubble, pushed to one side by a weighted spacer according
 * to the sign of dir.
 */
package app.sydabex.com.feature.video

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.sydabex.com.core.text.tx

@Composable
internal fun SeekFeedbackRow(dir: Int) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only a negative dir goes to the start side. Zero falls into the else branch and shows
        // the forward bubble at the end. Under the LTR layout set in SeekFeedbackEnter, start
        // means left.
        if (dir < 0) {
            SeekBubble(tx("video.ca78e7", "\u2212\u06f1\u06f0"), Alignment.CenterStart)
            // The weighted spacer takes all leftover width, pinning the bubble to the start edge.
            // The else branch mirrors this for the end edge.
            Spacer(Modifier.weight(1f))
        } else {
            Spacer(Modifier.weight(1f))
            SeekBubble(tx("video.261c71", "+\u06f1\u06f0"), Alignment.CenterEnd)
        }
    }
}
