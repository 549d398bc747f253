/*
 * Downloads an image over HTTP with the loader's shared client and puts it into an ImageView, as
 * an animated GIF when the bytes parse as one and as a bitmap otherwise. The call stays in the
 * loader's runningDownloads under its URL while it runs, and every callback and view update is
 * switched to the main dispatcher.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.BitmapFactory
import android.widget.ImageView

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.network.NoStandardHeaders

import java.io.ByteArrayInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Request

import pl.droidsonroids.gif.GifDrawable

internal class NetworkImageLoadTask(
    private val loader: ImageDownloader,
    private val url: String,
    private val view: ImageView,
    private val onImageSet: () -> Unit,
    private val errorConsumer: (Throwable) -> Unit
) {

    suspend fun load() {
        val call = loader.client.newCall(
            Request.Builder().url(url).tag(NoStandardHeaders::class.java, NoStandardHeaders()).build()
        )
        // The entry is keyed by URL and is only removed at the end of load.
        loader.runningDownloads[url] = call
        // runCatching turns a network failure into a Result, so the failure reaches errorConsumer
        // instead of propagating.
        val response = runCatching { call.await() }

        val error = response.exceptionOrNull()
        if (error != null) {
            Tlog.error("Utils", "Unable to fetch image from network.", error, "Url" to url)
            withContext(Dispatchers.Main) {
                errorConsumer(error)
            }
        } else {
            val body = response.getOrThrow()
            Tlog.trace("Utils", "Image loaded from network successfully.", "Url" to url)
            // The whole body is read into memory so that both decoders can try the same bytes.
            val data = body.bytes()

            // Try GIF first, fall back to a plain bitmap
            val gifDrawable = runCatching {
                // If GifDrawable cannot parse the bytes it throws, and getOrNull turns that into
                // the bitmap fallback.
                GifDrawable(data)
            }.getOrNull()

            if (gifDrawable == null) {
                // decodeStream returns null for undecodable bytes, which is reported as an error.
                val bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(data))
                withContext(Dispatchers.Main) {
                    if (bitmap == null) {
                        errorConsumer(IllegalStateException("Unable to decode image."))
                    } else {
                        view.setImageBitmap(bitmap)
                        onImageSet()
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    view.setImageDrawable(gifDrawable)
                    onImageSet()
                }
            }
        }

        loader.runningDownloads.remove(url)
    }

}
