package ir.tapsell.mediation.billboard.internal;

import android.content.Context;

import ir.tapsell.mediation.core.internal.log.Tlog;
import ir.tapsell.mediation.di.dagger.internal.Factory;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

/**
 * Picks the image loader the billboard elements use: Glide when the app carries it, else Coil,
 * else a plain download over the SDK's HTTP client.
 */
public final class ImageLoaderFactory implements Factory {
    public final Context context;
    public final OkHttpClient client;

    public ImageLoaderFactory(Context context, OkHttpClient client) {
        this.context = context;
        this.client = client;
    }

    @Override
    public Object get() {
        ImageLoader loader = createImageLoader("Glide", () -> new GlideImageLoader());
        if (loader == null) {
            loader = createImageLoader("Coil", () -> new BillboardImageLoader(context));
        }
        return loader != null ? loader : new ImageDownloader(client);
    }

    /**
     * Runs the factory and catches any Throwable, so a failing image loader never propagates. It
     * logs the outcome and returns null on failure, which callers must handle.
     */
    public static ImageLoader createImageLoader(String name, Function0<? extends ImageLoader> factory) {
        ImageLoader result;
        try {
            result = factory.invoke();
        } catch (Throwable e) {
            Tlog.INSTANCE.debug("Utils", "Failed to initialize " + name + " image loader");
            return null;
        }
        // The "Start using" message is logged only when the factory returned normally.
        Tlog.INSTANCE.debug("Utils", "Start using " + name + " for image loader");
        return result;
    }
}
