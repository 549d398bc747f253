/*
 * Builds a snapshotFlow from a TapsellAdNetworkLambda4 over the grid state and the given UI state,
 * and sends each emitted value to an AdsManagerCollector bound to the view model. The flow emits
 * only when the computed value changes, and run suspends until its coroutine is cancelled.
 */
package app.sydabex.com.feature.artistsarchive

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow

import app.sydabex.com.core.ads.AdsManagerCollector
import app.sydabex.com.core.ads.TapsellAdNetworkLambda4

class ArtistsArchiveStateCollector(private val gridState: LazyGridState, private val state: ArtistsArchiveUiState, private val viewModel: ArtistsArchiveViewModel) {
    suspend fun run() {
        snapshotFlow(TapsellAdNetworkLambda4(gridState, 6, state)).collect(
            AdsManagerCollector(viewModel, 8))
    }
}
