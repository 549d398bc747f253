package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.os.Build
import android.widget.ImageView
import coil.decode.Decoder
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import ir.tapsell.mediation.internal.CallbackDispatcher

class BillboardImageLoader(context: Context) : ImageLoader {
    private val imageLoader: coil.ImageLoader = coil.ImageLoader.Builder(context).apply {
        components {
            // From API 28, animated images are decoded by the platform ImageDecoder. Older
            // versions fall back to Coil's GifDecoder.
            val gifDecoderFactory: Decoder.Factory = if (Build.VERSION.SDK_INT >= 28) {
                ImageDecoderDecoder.Factory()
            } else {
                GifDecoder.Factory()
            }
            add(gifDecoderFactory)
        }
    }.build()

    /**
     * Preloading does nothing here. Images are only fetched when load targets a view.
     */
    override fun preload(url: String) = Unit

    override fun load(view: ImageView, url: String, callback: Callback, callbackDispatcher: CallbackDispatcher) {
        // The callback runs whenever the request job completes. If the job is cancelled, it
        // receives a non-null cause.
        imageLoader.enqueue(ImageRequest.Builder(view.context).apply {
            data(url)
            target(view)
        }.build()).job.invokeOnCompletion { cause -> callback.onLoadCompleted(cause, callbackDispatcher) }
    }
}
