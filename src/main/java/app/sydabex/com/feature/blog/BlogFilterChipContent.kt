package app.sydabex.com.feature.blog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.toExternalUrl
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.brandDanger

/** Text content shared by several blog composables, selected by [classId]. */
class BlogFilterChipContent(
    private val label: String,
    private val classId: Int,
) : (Composer, Int) -> Unit {
    /**
     * Each branch draws unless the low two flag bits equal 2, meaning not forced and unchanged,
     * while the composer is skipping.
     */
    override fun invoke(composer: Composer, mask: Int) {
        val content: @Composable () -> Unit = {
            when (classId) {
                0 -> Text(label)
                // Here label is a link, and its toExternalUrl form is cut to three lines with an
                // ellipsis.
                1 -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(tx("blog.8ad1c7", "این پیوند خارج از برنامه است و در مرورگر باز می\u200cشود."))
                    Text(
                        text = label.toExternalUrl(),
                        style = MaterialTheme.typography.bodySmall,
                        color = appPrimary,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // Same label, but smaller and in the brand danger colour.
                2 -> Text(
                    text = label,
                    style = MaterialTheme.typography.bodySmall,
                    color = brandDanger,
                )
                // Ids 3, 4, 5 and any unlisted id render the plain label exactly as 0 does.
                3 -> Text(label)
                4 -> Text(label)
                5 -> Text(label)
                else -> Text(label)
            }
        }
        // A composable lambda runs as (Composer, Int); passing the mask keeps its skip check.
        ((content as Any) as (Composer, Int) -> Any?).invoke(composer, mask)
    }
}
