/*
 * Loads images, animated GIFs included, into an ImageView through one Coil loader built when the
 * instance is created. It reports each request's outcome through two callbacks: one with no
 * arguments on success, and one that takes the error on failure.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.os.Build
import android.widget.ImageView
import coil.decode.Decoder
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest

class BillboardImageLoader(context: Context) : ImageLoader {
    private val imageLoader: coil.ImageLoader = coil.ImageLoader.Builder(context).apply {
        components {
            // On API 28 and above, animations are decoded with the platform ImageDecoder. Older
            // versions fall back to Coil's own GIF decoder.
            val gifDecoderFactory: Decoder.Factory = if (Build.VERSION.SDK_INT >= 28) {
                ImageDecoderDecoder.Factory()
            } else {
                GifDecoder.Factory()
            }
            add(gifDecoderFactory)
        }
    }.build()

    override fun preload(url: String) = Unit

    override fun cancel(url: String) = Unit

    override fun load(view: ImageView, url: String, callback: () -> Unit, callbackDispatcher: (Throwable) -> Unit) {
        // Success and failure are told apart by the request's own listener; a failed request
        // still completes its job normally.
        imageLoader.enqueue(ImageRequest.Builder(view.context).apply {
            data(url)
            target(view)
            listener(onSuccess = { _, _ -> callback() }, onError = { _, result -> callbackDispatcher(result.throwable) })
        }.build())
    }
}
