/*
 * Holds the tx-backed text labels and the empty-state list item that
 * DownloadedFolderScreenComposables and DownloadedFoldersScreenComposables forward to. Each label
 * is a single Text built from tx with a key and a literal text.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Folder

// Composable bodies with a row or lazy-item receiver, shared by the downloaded-folder screens.
internal object DownloadedFolderScreenLambda1 {
    val deleteFileConfirmLabel: @Composable RowScope.() -> Unit = top@{
        // Uses the same key as deleteFolderConfirmLabel, and the three cancel labels below also
        // share one key. Any edit to one key or text needs mirroring in its twins.
        Text(tx("downloads.3b9854", "حذف"))
        return@top
    }
    val closeLabel: @Composable RowScope.() -> Unit = top@{
        Text(tx("downloads.fa8827", "بستن"))
        return@top
    }
    val deleteFileCancelLabel: @Composable RowScope.() -> Unit = top@{
        Text(tx("downloads.c8d2a1", "انصراف"))
        return@top
    }
    val emptyStateItem: @Composable LazyItemScope.() -> Unit = top@{
        // Passes the folder icon, two tx strings and a modifier by position, so their order must
        // match DownloadsEmptyState's parameters. The 48 dp top padding moves it down from the top
        // of its list item.
        DownloadsEmptyState(
                Icons.Rounded.Folder
                , tx("downloads.16307c", "هنوز چیزی دانلود نکرده‌اید"),
                tx("downloads.288db8", "آهنگ‌هایی که دانلود می‌کنید، در پوشه‌ها همین‌جا می‌آیند."),
                Modifier
                .padding(top = 48.dp))
        return@top
    }
    val deleteFolderConfirmLabel: @Composable RowScope.() -> Unit = top@{
        Text(tx("downloads.3b9854", "حذف"))
        return@top
    }
    val deleteFolderCancelLabel: @Composable RowScope.() -> Unit = top@{
        Text(tx("downloads.c8d2a1", "انصراف"))
        return@top
    }
    val createFolderConfirmLabel: @Composable RowScope.() -> Unit = top@{
        Text(tx("downloads.a7e6a4", "ساخت"))
        return@top
    }
    val createFolderCancelLabel: @Composable RowScope.() -> Unit = top@{
        Text(tx("downloads.c8d2a1", "انصراف"))
        return@top
    }
}
