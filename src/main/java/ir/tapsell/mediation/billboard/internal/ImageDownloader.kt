/*
 * Loads remote images into ImageViews by starting one NetworkImageLoadTask per URL on a background
 * IO scope. Each task receives this loader, the view and both callbacks. runningDownloads is the
 * record of in-flight calls by URL. load refuses to start a second download for a URL already in
 * it, and cancel stops and removes that entry. Nothing here adds entries, so both checks depend on
 * the task doing so.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.ImageView
import ir.tapsell.mediation.core.internal.log.Tlog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.OkHttpClient

internal class ImageDownloader(val client: OkHttpClient) : ImageLoader {

    /**
     * SupervisorJob keeps one failed download from cancelling the scope and the other downloads.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val runningDownloads = mutableMapOf<String, Call>()

    override fun load(
        view: ImageView,
        url: String,
        listener: () -> Unit,
        listenerDispatcher: (Throwable) -> Unit
    ) {
        // A blank URL is not downloaded; the error consumer is invoked instead.
        if (url.isBlank()) {
            listenerDispatcher(IllegalArgumentException("Image url is blank"))
            return
        }
        // A duplicate request returns without calling either callback.
        if (runningDownloads.containsKey(url)) {
            Tlog.warn("Utils", "A download for the provided image url was already running.")
            return
        }
        Tlog.trace("Utils", "Starting to download an image.")
        scope.launch {
            NetworkImageLoadTask(
                loader = this@ImageDownloader,
                url = url,
                view = view,
                onImageSet = listener,
                errorConsumer = listenerDispatcher
            ).load()
        }
    }

    override fun preload(url: String) = Unit

    override fun cancel(url: String) {
        // Removing the entry after cancelling lets a later load for the same URL start again; for
        // an unknown URL both steps do nothing.
        runningDownloads[url]?.cancel()
        runningDownloads.remove(url)
    }
}
