/*
 * Holds one final value, either passed in or built from an int selector, and leaves the state
 * methods to subclasses. offer treats the value as a queue capped at 20 entries.
 */
package ir.tapsell.mediation.internal;

import androidx.compose.animation.core.Transition;
import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.NeverEqualPolicy;

import com.bumptech.glide.load.engine.bitmap_recycle.Poolable;
import com.bumptech.glide.util.Util;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;

public abstract class ValueHolder {
    public final Object value;

    public ValueHolder(Object has) {
        this.value = has;
    }

    /**
     * Selector 2 gives an empty LinkedHashMap, 4 an ArrayDeque with initial capacity 20, and any
     * other value, e.g. 0, the result of AnchoredGroupPath.mutableStateOf(FALSE,
     * NeverEqualPolicy.INSTANCE$3).
     */
    public ValueHolder(int i) {
        switch (i) {
            case 2:
                value = new LinkedHashMap<>();
                return;
            case 4:
                {
                    char[] cs = Util.HEX_CHAR_ARRAY;
                    value = new ArrayDeque<>(20);
                    return;
                }
            default:
                value = AnchoredGroupPath.mutableStateOf(Boolean.FALSE, NeverEqualPolicy.INSTANCE$3);
                return;
        }
    }

    public abstract Object getCurrentState();

    public abstract Object getTargetState();

    /**
     * Requires value to be an ArrayDeque or the cast throws ClassCastException; with 19 items the
     * offer is stored, with 20 it is dropped silently.
     */
    public void offer(Poolable poolable) {
        ArrayDeque<Poolable> sizeMultiplier = (ArrayDeque<Poolable>) value;
        if (sizeMultiplier.size() < 20) {
            sizeMultiplier.offer(poolable);
        }
    }

    public abstract void setCurrentState$animation_core_release(Object state);

    public abstract void transitionConfigured$animation_core_release(Transition transition);

    public abstract void transitionRemoved$animation_core_release();

}
