/*
 * Exposes numbered composable bodies for the downloaded-folders screen: the empty-state list item,
 * plus the delete-folder and create-folder labels, titles, message and icon. Every property is a
 * direct alias of a body in DownloadedFolderScreenLambda1 or DownloadsScreenLambda1, so its
 * declared receiver type must match that body's.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

public object DownloadedFoldersScreenComposables {
    /**
     * This has a LazyItemScope receiver, so it can only be invoked as an item inside a lazy list.
     */
    public val `lambda-1`: @Composable LazyItemScope.() -> Unit =
            DownloadedFolderScreenLambda1.emptyStateItem

    public val `lambda-2`: @Composable RowScope.() -> Unit =
            DownloadedFolderScreenLambda1.deleteFolderConfirmLabel

    public val `lambda-3`: @Composable RowScope.() -> Unit =
            DownloadedFolderScreenLambda1.deleteFolderCancelLabel

    public val `lambda-4`: @Composable () -> Unit = DownloadsScreenLambda1.deleteFolderTitle

    public val `lambda-5`: @Composable () -> Unit = DownloadsScreenLambda1.deleteFolderMessage

    public val `lambda-6`: @Composable () -> Unit = DownloadsScreenLambda1.deleteFolderIcon

    public val `lambda-7`: @Composable RowScope.() -> Unit =
            DownloadedFolderScreenLambda1.createFolderConfirmLabel

    public val `lambda-8`: @Composable RowScope.() -> Unit =
            DownloadedFolderScreenLambda1.createFolderCancelLabel

    public val `lambda-9`: @Composable () -> Unit = DownloadsScreenLambda1.createFolderTitle

    public val `lambda-10`: @Composable () -> Unit = DownloadsScreenLambda1.folderNameLabel
}
