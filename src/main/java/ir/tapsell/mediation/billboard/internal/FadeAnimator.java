/*
 * Drives a 400 ms linear fade value between 0 and 1 and calls the given callback on every frame,
 * so the owner can read getProgress and redraw.
 */
package ir.tapsell.mediation.billboard.internal;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

public final class FadeAnimator {
    public final ValueAnimator animator;
    public boolean visible;
    public float progress;

    public FadeAnimator(Function0 callback) {
        super();
        this.visible = true;
        this.progress = 1F;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f);
        valueAnimator.setDuration(400L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            this.progress = (float) animation.getAnimatedValue();
            callback.invoke();
        });
        this.animator = valueAnimator;
    }

    public final float getProgress() {
        return progress;
    }

    /**
     * A call with the current state does nothing. Otherwise the animation starts from a fixed end,
     * 0 to 1 when shown and 1 to 0 when hidden, so reversing mid-fade jumps to that end.
     */
    public final void setVisible(boolean enabled) {
        if (this.visible == enabled) {
            return;
        }
        this.visible = enabled;
        float[] fArray = enabled ? new float[]{0.0f, 1.0f} : new float[]{1.0f, 0.0f};
        float[] fArray2 = Arrays.copyOf(fArray, fArray.length);
        this.animator.setFloatValues(fArray2);
        this.animator.start();
    }
}
