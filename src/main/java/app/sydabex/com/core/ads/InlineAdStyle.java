/*
 * Holds the colour ints and corner radius for styling a native inline ad, with value-based equals,
 * hashCode and toString over all seven fields.
 */
package app.sydabex.com.core.ads;

/**
 * Colours and corner radius used to style a native inline ad.
 */
public final class InlineAdStyle {
    public final int surface;
    public final int text;
    public final int muted;
    public final int accent;
    public final int onAccent;
    public final int placeholder;
    public final float cornerRadiusPx;

    public InlineAdStyle(int surface, int text, int muted, int accent, int onAccent, int placeholder,
            float cornerRadiusPx) {
        this.surface = surface;
        this.text = text;
        this.muted = muted;
        this.accent = accent;
        this.onAccent = onAccent;
        this.placeholder = placeholder;
        this.cornerRadiusPx = cornerRadiusPx;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InlineAdStyle)) return false;
        InlineAdStyle r = (InlineAdStyle) other;
        if (surface != r.surface) return false;
        if (text != r.text) return false;
        if (muted != r.muted) return false;
        if (accent != r.accent) return false;
        if (onAccent != r.onAccent) return false;
        if (placeholder != r.placeholder) return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // Float.hashCode, so equal styles always hash equally.
        return Float.compare(cornerRadiusPx, r.cornerRadiusPx) == 0;
    }

    @Override
    public int hashCode() {
        // Each int field is added and the running total multiplied by 31, so surface is multiplied
        // six times; with surface = 1, all other fields 0 and radius 0.0f, the result is 31^6 =
        // 887503681. Sums past the int range wrap around rather than fail.
        int result = Integer.hashCode(surface) * 31;
        result = (result + Integer.hashCode(text)) * 31;
        result = (result + Integer.hashCode(muted)) * 31;
        result = (result + Integer.hashCode(accent)) * 31;
        result = (result + Integer.hashCode(onAccent)) * 31;
        result = (result + Integer.hashCode(placeholder)) * 31;
        // The radius hash is added last without a further multiply.
        return Float.hashCode(cornerRadiusPx) + result;
    }

    @Override
    public String toString() {
        return "InlineAdStyle(surface=" + surface + ", text=" + text + ", muted=" + muted +
                ", accent=" + accent + ", onAccent=" + onAccent +
                ", placeholder=" + placeholder + ", cornerRadiusPx=" + cornerRadiusPx + ")";
    }
}
