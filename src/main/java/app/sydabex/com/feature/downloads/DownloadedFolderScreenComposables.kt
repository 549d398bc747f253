/*
 * Exposes numbered composable bodies for the downloaded-folder screen by pointing each property at
 * a named body in DownloadedFolderScreenLambda1 or DownloadsScreenLambda1, so the bodies are built
 * once and shared rather than re-created here.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

public object DownloadedFolderScreenComposables {
    public val `lambda-1`: @Composable RowScope.() -> Unit =
            DownloadedFolderScreenLambda1.deleteFileConfirmLabel

    public val `lambda-2`: @Composable RowScope.() -> Unit =
            DownloadedFolderScreenLambda1.deleteFileCancelLabel

    public val `lambda-3`: @Composable () -> Unit = DownloadsScreenLambda1.deleteFileTitle

    public val `lambda-4`: @Composable () -> Unit = DownloadsScreenLambda1.deleteFileMessage

    public val `lambda-5`: @Composable () -> Unit = DownloadsScreenLambda1.redownloadIcon

    public val `lambda-6`: @Composable () -> Unit = DownloadsScreenLambda1.moreOptionsIcon

    /**
     * DownloadsScreenLambda1.sheetDragHandle reads this as its Surface content. It resolves to an
     * empty body, so that handle draws only its own shape.
     */
    public val `lambda-7`: @Composable () -> Unit = DownloadsScreenLambda1.dragHandleContent

    public val `lambda-8`: @Composable () -> Unit = DownloadsScreenLambda1.sheetDragHandle

    public val `lambda-9`: @Composable () -> Unit = DownloadsScreenLambda1.emptyContent

    public val `lambda-10`: @Composable RowScope.() -> Unit =
            DownloadedFolderScreenLambda1.closeLabel

    public val `lambda-11`: @Composable () -> Unit = DownloadsScreenLambda1.moveToFolderLabel
}
