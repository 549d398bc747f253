/*
 * Recomposes one content row, with classId 0 choosing HomePosterCard and any other value choosing
 * SearchResultRow. The changed argument is not stored, and both branches pass
 * updateChangedFlags(1) regardless.
 */
package app.sydabex.com.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.feature.search.SearchResultRow

class HomeScreenLambda13(
    private val summary: ContentSummary,
    private val onClick: () -> Unit,
    changed: Int,
    private val classId: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(it: Composer, changedFlags: Int) {
        when (classId) {
            0 -> { HomePosterCard(summary, onClick, it, updateChangedFlags(1)) }
            else -> { SearchResultRow(summary, onClick, it, updateChangedFlags(1)) }
        }
    }
}
