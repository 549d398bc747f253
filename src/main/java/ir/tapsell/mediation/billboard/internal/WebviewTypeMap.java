/*
 * Lookup table from webview type ordinals to case numbers 1 to 4, built once when the class loads.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.network.model.ElementModel;

public abstract class WebviewTypeMap {

    // Maps each webview type ordinal to its switch case index
    public static final int[] webviewTypeCases;

    static {
        // Sized by the enum's current constant count; any type not listed below keeps 0.
        int[] cases = new int[ElementModel.Webview.Type.values().length];
        // Catching NoSuchFieldError lets the table still build if one of these constants is absent
        // at run time.
        try {
            cases[ElementModel.Webview.Type.BILLBOARD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            cases[ElementModel.Webview.Type.PLAYABLE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            cases[ElementModel.Webview.Type.LEGACY_PLAY_BANNER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            cases[ElementModel.Webview.Type.LEGACY_PLAY_DEFAULT_BANNER.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        webviewTypeCases = cases;
    }

}
