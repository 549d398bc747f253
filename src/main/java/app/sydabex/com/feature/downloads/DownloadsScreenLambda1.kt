/*
 * Holds receiver-less composable bodies that the three numbered-property objects forward to: a
 * header row, icons, dialog texts and a drag-handle bar. Texts go through tx with a key and a
 * literal text. Icons take their tint from theme values or from a fixed colour.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appBorder
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DeleteOutline
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.MoreHoriz

// Composable bodies without a receiver, shared by the downloads screens.
internal object DownloadsScreenLambda1 {
    val downloadedHeader: @Composable () -> Unit = top@{
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description because the text next to it already names the
            // row, so screen readers announce it only once.
            Icon(imageVector =
                    Icons.Rounded.Folder
                    , contentDescription = null, modifier =
                    Modifier
                    .size(18.dp), tint = MaterialTheme.colorScheme.onSurface)
            Text(text = tx("downloads.9d93d6", "دانلود شده‌ها"), color =
                    MaterialTheme.colorScheme.onSurface, style =
                    MaterialTheme.typography.labelLarge)
        }
        return@top
    }
    val moveToFolderLabel: @Composable () -> Unit = top@{
        Text(tx("downloads.1813e3", "انتقال به پوشه"))
        return@top
    }
    val deleteFileTitle: @Composable () -> Unit = top@{
        Text(tx("downloads.98827c", "حذف فایل"))
        return@top
    }
    val deleteFileMessage: @Composable () -> Unit = top@{
        Text(tx("downloads.becaff",
                "فایل از حافظه گوشی و فهرست دانلودها حذف می‌شود."))
        return@top
    }
    val redownloadIcon: @Composable () -> Unit = top@{
        // Unlike the header icon, this one stands alone, so it carries a tx description for screen
        // readers.
        Icon(imageVector = Icons.Rounded.Download, contentDescription =
                tx("downloads.02c188", "دانلود دوباره")
                , tint = appPrimary)
        return@top
    }
    val moreOptionsIcon: @Composable () -> Unit = top@{
        Icon(imageVector = Icons.Rounded.MoreHoriz, contentDescription =
                tx("downloads.4f3f0a", "گزینه‌ها")
                , tint = appMuted)
        return@top
    }
    /**
     * Left empty. It is reached through DownloadedFolderScreenComposables.`lambda-7` as
     * sheetDragHandle's Surface content, so the bar shows nothing inside.
     */
    val dragHandleContent: @Composable () -> Unit = {}
    val sheetDragHandle: @Composable () -> Unit = top@{
        // A 999 dp corner radius exceeds half of the 4 dp height, so the corners are clamped to
        // full semicircles and the 36 by 4 dp bar becomes a pill. `lambda-7` is read inside this
        // body at composition time, not in a field initializer. That avoids an initialization
        // cycle with DownloadedFolderScreenComposables, whose `lambda-7` is itself set from
        // dragHandleContent.
        Surface(shape = RoundedCornerShape(999.dp),
            color = appBorder, modifier = Modifier.padding(top = 10.dp).size(36.dp, height =
            4.dp), content = DownloadedFolderScreenComposables.`lambda-7`)
        return@top
    }
    /**
     * Empty body, forwarded as DownloadedFolderScreenComposables.`lambda-9`.
     */
    val emptyContent: @Composable () -> Unit = {}
    val folderNameLabel: @Composable () -> Unit = top@{
        Text(tx("downloads.364d17", "نام پوشه"))
        return@top
    }
    val deleteFolderTitle: @Composable () -> Unit = top@{
        Text(tx("downloads.4a6d69", "حذف پوشه"))
        return@top
    }
    val deleteFolderMessage: @Composable () -> Unit = top@{
        Text(tx("downloads.c34981",
                "اگر این پوشه فایل داشته باشد، آهنگ‌ها به پوشه پیش‌فرض منتقل می‌شوند."))
        return@top
    }
    val deleteFolderIcon: @Composable () -> Unit = top@{
        // Reuses the deleteFolderTitle key for its description. The tint is a fixed ARGB colour
        // rather than a theme value, so it does not follow theme changes.
        Icon(imageVector = Icons.Rounded.DeleteOutline, contentDescription =
                tx("downloads.4a6d69", "حذف پوشه")
                , tint = Color(0xFFFF6B6B))
        return@top
    }
    val createFolderTitle: @Composable () -> Unit = top@{
        Text(tx("downloads.9f1e30", "ساخت پوشه جدید"))
        return@top
    }
}
