package ir.tapsell.mediation.billboard.internal

import android.widget.ImageView

import androidx.room.`SharedSQLiteStatement$stmt$2`

import com.bumptech.glide.Glide

import ir.tapsell.mediation.internal.CallbackDispatcher

internal class GlideImageLoader : ImageLoader {

    /**
     * Deliberately does nothing. Images are fetched only when load is called.
     */
    override fun preload(url: String) {
        // preloading is not supported by this loader
    }

    override fun load(
        view: ImageView,
        url: String,
        scope: `SharedSQLiteStatement$stmt$2`,
        callback: CallbackDispatcher
    ) {
        // Glide.with(view) ties the request to the view's lifecycle. Failures go to the callback,
        // and success goes only to scope.
        Glide.with(view).load(url)
            .listener(GlideImageLoadListener(callback, scope))
            .into(view)
    }
}
