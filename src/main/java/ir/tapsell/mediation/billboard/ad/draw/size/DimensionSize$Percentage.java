package ir.tapsell.mediation.billboard.ad.draw.size;

import androidx.compose.animation.Scale$$ExternalSyntheticOutline0;

import com.squareup.moshi.JsonClass;

/**
 * Value type holding a float amount. Equality and hashing both follow the float's bit-level
 * comparison.
 */
@JsonClass(generateAdapter = true)
public final class DimensionSize$Percentage implements DimensionSize {
    public final float amount;

    public DimensionSize$Percentage(float amount) {
        this.amount = amount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DimensionSize$Percentage)) {
            return false;
        }
        DimensionSize$Percentage percentage = (DimensionSize$Percentage) other;
        // Float.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches Float.hashCode below.
        return Float.compare(this.amount, percentage.amount) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.amount);
    }

    @Override
    public final String toString() {
        return Scale$$ExternalSyntheticOutline0.m(new StringBuilder("Percentage(amount="), this.amount, ')');
    }
}
