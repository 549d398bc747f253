/*
 * Renders one of several text layouts for a Compose content slot, chosen by classId: the label
 * plain, under an external-link notice, or in the danger colour. The instance itself is the slot
 * lambda, so Compose calls invoke with the composer and a change mask.
 */
package app.sydabex.com.feature.blog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.toExternalUrl
import app.sydabex.com.ui.theme.getAppPrimary
import app.sydabex.com.ui.theme.getBrandDanger

/** Text content shared by several blog composables, selected by [classId]. */
class BlogFilterChipContent(
    private val label: String,
    private val classId: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, mask: Int) {
        when (classId) {
            // Each branch draws only when the low two mask bits differ from 2 or the composer is
            // not skipping, so mask 2 while skipping draws nothing.
            0 -> if (mask and 3 != 2 || !composer.skipping) Text(label)
            1 -> if (mask and 3 != 2 || !composer.skipping) Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // A notice line sits above the label, which goes through toExternalUrl and is
                // capped at three ellipsized lines.
                Text(tx("blog.8ad1c7", "این پیوند خارج از برنامه است و در مرورگر باز می\u200cشود."))
                Text(
                    text = label.toExternalUrl(),
                    style = MaterialTheme.typography.bodySmall,
                    color = getAppPrimary(),
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            2 -> if (mask and 3 != 2 || !composer.skipping) Text(
                text = label,
                style = MaterialTheme.typography.bodySmall,
                color = getBrandDanger(),
            )
            3 -> if (mask and 3 != 2 || !composer.skipping) Text(label)
            4 -> if (mask and 3 != 2 || !composer.skipping) Text(label)
            5 -> if (mask and 3 != 2 || !composer.skipping) Text(label)
            else -> if (mask and 3 != 2 || !composer.skipping) Text(label)
        }
    }
}
