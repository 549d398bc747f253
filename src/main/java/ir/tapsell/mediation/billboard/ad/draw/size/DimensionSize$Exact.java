package ir.tapsell.mediation.billboard.ad.draw.size;

import androidx.compose.animation.Scale$$ExternalSyntheticOutline0;

import com.squareup.moshi.JsonClass;

/**
 * Value type: two instances are equal exactly when their amount is equal.
 */
@JsonClass(generateAdapter = true)
public final class DimensionSize$Exact implements DimensionSize {
    public final int amount;

    public DimensionSize$Exact(int amount) {
        this.amount = amount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DimensionSize$Exact)) {
            return false;
        }
        DimensionSize$Exact exact = (DimensionSize$Exact) other;
        // Only the amount is compared, so equal amounts give equal objects and equal hash codes.
        return this.amount == exact.amount;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.amount);
    }

    @Override
    public final String toString() {
        return Scale$$ExternalSyntheticOutline0.m(new StringBuilder("Exact(amount="), this.amount, ')');
    }
}
