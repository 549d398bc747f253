/*
 * Binds one DownloadItem, its selection state and five callbacks into a parameterless composable;
 * invoking it calls DownloadRow with every captured value in constructor order.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.runtime.Composable
import app.sydabex.com.core.model.DownloadItem

private class DownloadRowLambda(
    private val item: DownloadItem,
    private val selectionMode: Boolean,
    private val isSelected: Boolean,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val onPause: () -> Unit,
    private val onResume: () -> Unit,
    private val onDelete: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DownloadRow(
            item,
            selectionMode,
            isSelected,
            onClick,
            onLongClick,
            onPause,
            onResume,
            onDelete
        )
    }
}
