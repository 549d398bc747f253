/*
 * Describes a size along one dimension: either an exact integer amount or a percentage stored as a
 * float. Both are immutable value classes with field-based equality and Moshi-generated JSON
 * adapters, so two instances with the same amount are interchangeable.
 */
package ir.tapsell.mediation.billboard.ad.draw.size;

import com.squareup.moshi.JsonClass;

public interface DimensionSize {

/**
 * Equal to another Exact only when the int amounts match; hashCode is the amount itself, so
 * Exact(12) hashes to 12.
 */
@JsonClass(generateAdapter = true)
final class Exact implements DimensionSize {
    public final int amount;

    public Exact(int amount) {
        this.amount = amount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Exact)) {
            return false;
        }
        Exact exact = (Exact) other;
        return this.amount == exact.amount;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.amount);
    }

    @Override
    public final String toString() {
        return "Exact(amount=" + this.amount + ')';
    }
}

@JsonClass(generateAdapter = true)
final class Percentage implements DimensionSize {
    public final float amount;

    public Percentage(float amount) {
        this.amount = amount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Percentage)) {
            return false;
        }
        Percentage percentage = (Percentage) other;
        // Float.compare rather than == keeps equals consistent with Float.hashCode: two NaN
        // amounts count as equal, while 0.0f and -0.0f do not.
        return Float.compare(this.amount, percentage.amount) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.amount);
    }

    @Override
    public final String toString() {
        return "Percentage(amount=" + this.amount + ')';
    }
}
}
