/*
 * Packages the selection count, the resumable, pausable and all-selected flags and five bar
 * callbacks as a parameterless composable that draws DownloadsSelectionBar. The fields are fixed,
 * so showing a changed count or flag needs a new instance.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.runtime.Composable

private class DownloadsSelectionBarLambda(
    private val count: Int,
    private val hasResumable: Boolean,
    private val hasPausable: Boolean,
    private val allSelected: Boolean,
    private val onClose: () -> Unit,
    private val onSelectAll: () -> Unit,
    private val onResume: () -> Unit,
    private val onPause: () -> Unit,
    private val onDelete: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DownloadsSelectionBar(
            count,
            hasResumable,
            hasPausable,
            allSelected,
            onClose,
            onSelectAll,
            onResume,
            onPause,
            onDelete
        )
    }
}
