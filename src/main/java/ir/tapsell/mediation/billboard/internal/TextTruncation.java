/*
 * Lists where overflowing text is cut, gives each constant a numeric code from 1 to 3, and
 * converts a constant to Android's TruncateAt.
 */
package ir.tapsell.mediation.billboard.internal;

import android.text.TextUtils;

import kotlin.NoWhenBranchMatchedException;

/**
 * Where text that does not fit is cut off, mapped to {@link TextUtils.TruncateAt}.
 */
public enum TextTruncation {
    START(1),
    END(2),
    MARQUEE(3);

    private final int value;

    TextTruncation(int v) {
        value = v;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Switches on the constant itself, not on its code, so changing the codes leaves this mapping
     * unchanged.
     */
    public final TextUtils.TruncateAt getTruncateAt() {
        switch (this) {
            case START:
                return TextUtils.TruncateAt.START;
            case MARQUEE:
                return TextUtils.TruncateAt.MARQUEE;
            case END:
                return TextUtils.TruncateAt.END;
        }
        throw new NoWhenBranchMatchedException();
    }
}
