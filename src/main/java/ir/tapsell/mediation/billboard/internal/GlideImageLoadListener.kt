/*
 * Adapts Glide's request listener to two plain callbacks. A failure passes Glide's exception, or a
 * generic one when Glide supplies none, and a success runs onLoaded.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.drawable.Drawable
import android.widget.ImageView


import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target


internal class GlideImageLoadListener(
    private val callback: (Throwable) -> Unit,
    val onLoaded: () -> Unit
) : RequestListener<Drawable> {


    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
    ): Boolean {
        callback(e ?: Exception("failed without information"))
        // Returning false in both methods lets Glide go on to update the target itself.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onLoaded()
        return false
    }
}
