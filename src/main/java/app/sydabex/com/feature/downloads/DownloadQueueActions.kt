/*
 * Binds one download item and one queue operation into a no-argument callback that passes the
 * item's remoteUrl to the matching view model call.
 */
package app.sydabex.com.feature.downloads

import app.sydabex.com.core.model.DownloadItem

internal class DownloadQueueActions(
    private val viewModel: DownloadsViewModel,
    private val item: DownloadItem,
    private val action: Action,
) : () -> Unit {
    enum class Action { PAUSE, RESUME, REMOVE }

    override fun invoke() {
        // The when is exhaustive over Action, so adding a constant requires a new branch here.
        when (action) {
            Action.PAUSE -> viewModel.pause(item.remoteUrl)
            Action.RESUME -> viewModel.resume(item.remoteUrl)
            Action.REMOVE -> viewModel.remove(item.remoteUrl)
        }
    }
}
