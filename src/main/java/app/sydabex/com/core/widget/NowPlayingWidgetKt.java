/*
 * Holds the text color for the artist line: white at alpha 180 out of 255.
 */
package app.sydabex.com.core.widget;

import android.graphics.Color;

public abstract class NowPlayingWidgetKt {
    public static final int ARTIST_COLOR = Color.argb(180, 255, 255, 255);
}
