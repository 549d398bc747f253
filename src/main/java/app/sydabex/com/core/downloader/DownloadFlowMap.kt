/*
 * Converts each list of download rows to models as it is collected.
 */
package app.sydabex.com.core.downloader

import app.sydabex.com.core.database.DownloadedTrackEntity
import app.sydabex.com.core.model.DownloadItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The download rows of [upstream] as the app's download models. */
class DownloadFlowMap(
    private val upstream: Flow<List<DownloadedTrackEntity>>,
) : Flow<List<DownloadItem>> {
    override suspend fun collect(collector: FlowCollector<List<DownloadItem>>) {
        // Each upstream list is mapped in full before one emit, so an empty list emits an empty
        // list.
        upstream.collect { rows -> collector.emit(rows.map { it.toModel() }) }
    }
}
