package ir.tapsell.mediation.ad.views.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view that banner ads are rendered into.
 */
public final class BannerContainer extends FrameLayout {

    /**
     * Forwards every argument to FrameLayout; the four-argument constructor needs API level 21 or
     * higher.
     */
    public BannerContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
