/*
 * Searches through the view model after a 350 ms pause, but only if search was open when run
 * began.
 */
package app.sydabex.com.feature.artistsarchive

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

class ArtistsArchiveSearchDebounce(private val viewModel: ArtistsArchiveViewModel, private val isSearchOpen: MutableState<Boolean>, private val query: MutableState<String>) {
    suspend fun run() {
        if (!isSearchOpen.value) return
        // delay can be cancelled, so a cancel during the wait drops this search; the query is read
        // only after the pause.
        delay(350L)
        viewModel.search(query.value)
    }
}
