/*
 * Exposes the downloads header body from DownloadsScreenLambda1 as one numbered property.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.runtime.Composable

public object DownloadsScreenComposables {
    public val `lambda-1`: @Composable () -> Unit = DownloadsScreenLambda1.downloadedHeader
}
