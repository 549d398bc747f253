package app.sydabex.com.feature.blog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.ads.TapsellAdNetworkAction
import app.sydabex.com.core.downloader.displayFolderName
import app.sydabex.com.core.model.DownloadFolder

// Two composable bodies; the constructor used picks which one runs.
class SheetTermRailLambda : Function2<Composer, Int, Unit> {
    /**
     * The value is 0 or 1, fixed by which constructor ran. No setter changes it.
     */
    val classId: Int
    val selectedSlug: String?
    val onSelect: Function1<*, *>
    val terms: List<*>

    /**
     * Argument order selects the body: this order gives the lazy row (0).
     */
    constructor(selectedSlug: String?, onSelect: Function1<*, *>, terms: List<*>) {
        classId = 0
        this.selectedSlug = selectedSlug
        this.onSelect = onSelect
        this.terms = terms
    }

    /**
     * This order gives the folder column (1). Swapping arguments silently switches layouts.
     */
    constructor(terms: List<*>, selectedSlug: String?, onSelect: Function1<*, *>) {
        classId = 1
        this.terms = terms
        this.selectedSlug = selectedSlug
        this.onSelect = onSelect
    }

    override fun invoke(composer: Composer, flags: Int) {
        val content: @Composable () -> Unit = {
            when (classId) {
                // A lazy row with 8 dp between items: the "all" chip, then one chip per term.
                0 -> TermChipsRow(terms as List<BlogTerm>, selectedSlug.orEmpty(), onSelect as (String) -> Unit)
                else -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Every folder except the currently selected one. Every element must be a
                    // DownloadFolder or the cast throws. For folders A, B and C with selectedSlug
                    // "B", the rows are A and C. With selectedSlug null, only a folder whose name
                    // is also null is dropped.
                    for (folder in terms.map { it as DownloadFolder }.filter { it.name != selectedSlug }) {
                        // The click lambda is rebuilt only when onSelect or this row's folder
                        // changes. Otherwise the remembered one is reused.
                        val onClick = remember(onSelect, folder) { TapsellAdNetworkAction(onSelect, 22, folder) }
                        // Clickable sits outside the padding, so the 8 dp above and below the row
                        // are tappable too. Row content starts at the leading edge and is centred
                        // vertically.
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable { onClick() }.padding(vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The shown text is the display form of the folder's name, not the
                            // raw name.
                            Text(
                                displayFolderName(folder.name),
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        }
                    }
                }
            }
        }
        // A composable lambda runs as (Composer, Int); passing the flags keeps its skip check.
        ((content as Any) as (Composer, Int) -> Any?).invoke(composer, flags)
    }
}
