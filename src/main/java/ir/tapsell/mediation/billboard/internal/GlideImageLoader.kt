package ir.tapsell.mediation.billboard.internal

import android.widget.ImageView


import com.bumptech.glide.Glide


internal class GlideImageLoader : ImageLoader {

    /**
     * Deliberately does nothing. Images are fetched only when load is called.
     */
    override fun preload(url: String) {
        // preloading is not supported by this loader
    }

    override fun cancel(url: String) {
        // Glide ties each request to its view's lifecycle and clears it with the view.
    }

    override fun load(
        view: ImageView,
        url: String,
        scope: () -> Unit,
        callback: (Throwable) -> Unit
    ) {
        // Glide.with(view) ties the request to the view's lifecycle. Failures go to the callback,
        // and success goes only to scope.
        Glide.with(view).load(url)
            .listener(GlideImageLoadListener(callback, scope))
            .into(view)
    }
}
