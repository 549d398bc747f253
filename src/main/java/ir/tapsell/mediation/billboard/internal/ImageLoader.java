package ir.tapsell.mediation.billboard.internal;

import android.widget.ImageView;

import androidx.room.SharedSQLiteStatement$stmt$2;

import ir.tapsell.mediation.internal.CallbackDispatcher;

/**
 * Loads images from URLs into image views.
 */
public interface ImageLoader {
    /**
     * @param imageUrl The URL of the image.
     */
    void preloadImage(String imageUrl);

    /**
     * @param imageView The ImageView where the image will be displayed.
     * @param imageUrl  The URL of the image to load.
     */
    void loadImage(ImageView imageView, String imageUrl, SharedSQLiteStatement$stmt$2 options, CallbackDispatcher callback);
}
