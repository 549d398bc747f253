package app.sydabex.com.feature.downloads

import app.sydabex.com.core.model.DownloadItem

/**
 * Orders downloads by the rank that statusOrder gives their status.
 */
private class DownloadStatusComparator() : Comparator<DownloadItem> {
    /**
     * Equal ranks return 0, so a stable sort keeps items of the same status in their prior order.
     */
    override fun compare(a: DownloadItem, b: DownloadItem): Int {
        return compareValues(statusOrder(a.status), statusOrder(b.status))
    }
}
