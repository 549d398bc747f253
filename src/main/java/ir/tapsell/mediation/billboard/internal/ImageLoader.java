package ir.tapsell.mediation.billboard.internal;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Loads images from URLs into image views.
 */
public interface ImageLoader {
    /**
     * @param imageUrl The URL of the image.
     */
    void preload(String imageUrl);

    /**
     * @param imageView The ImageView where the image will be displayed.
     * @param imageUrl  The URL of the image to load.
     * @param onSuccess Runs once the image is shown.
     * @param onFailure Runs with the reason the image could not be loaded.
     */
    void load(ImageView imageView, String imageUrl, Function0<Unit> onSuccess, Function1<Throwable, Unit> onFailure);

    /**
     * Stops the load of imageUrl, if one is running.
     */
    void cancel(String imageUrl);
}
