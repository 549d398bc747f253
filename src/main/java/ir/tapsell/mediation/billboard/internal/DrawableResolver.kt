package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import ir.tapsell.mediation.core.internal.TapsellException

/**
 * Finds the drawable of an icon named in the ad JSON.
 */
internal object DrawableResolver {

    /**
     * The names of the SDK's icons and their drawables, read on first use.
     */
    val lazyResolver: Lazy<Map<*, *>> = lazy { BillboardValues.iconResources.invoke() as Map<*, *> }

    fun resolve(context: Context, name: String): Drawable {
        val id = lazyResolver.value[name] as Int? ?: throw TapsellException("No icon was found with the provided name: $name")
        return ContextCompat.getDrawable(context, id) ?: throw TapsellException("Icon drawable could not be loaded: $name")
    }
}

/**
 * The merged lambdas of the SDK reach [DrawableResolver] under this name.
 */
internal typealias DrawableLoader = DrawableResolver
