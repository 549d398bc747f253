/*
 * A FrameLayout that native ad views are placed in; its only constructor forwards all four
 * arguments to FrameLayout, and getAttrs reports no attribute set.
 */
package ir.tapsell.mediation.ad.views.ntv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container view for native ads.
 */
public final class NativeAdViewContainer extends FrameLayout {

    public NativeAdViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @return always {@code null}.
     */
    public final AttributeSet getAttrs() {
        return null;
    }
}
