/*
 * Renders one feed section as a list item, either an announcement card or a home banner depending
 * on classId, with both inset by ScreenHorizontalPadding.
 */
package app.sydabex.com.feature.explore

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.home.AnnouncementCard
import app.sydabex.com.feature.home.HomeBanner
import app.sydabex.com.ui.theme.ScreenHorizontalPadding

internal class ExploreSectionItem(private val section: ContentSection, private val classId: Int) :
    (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        when (classId) {
            0 -> {
                val title = section.title
                // A blank title, including one that is only whitespace, is replaced by the text tx
                // returns for key explore.aaa197.
                val computed = if (title.isBlank()) tx(
                    "explore.aaa197",
                    "پیام امروز"
                ) else title
                val mod =
                    Modifier.padding(horizontal = ScreenHorizontalPadding)
                // The message body is passed as it is, with no blank check.
                AnnouncementCard(computed, section.message, mod, composer, 384)
            }

            else -> {
                // Any classId other than 0 renders a banner, which receives the whole section
                // rather than only its title and message.
                val mod2 =
                    Modifier.padding(horizontal = ScreenHorizontalPadding)
                HomeBanner(section, mod2, composer, 48)
            }
        }
    }
}
