/*
 * Immutable pair of flags saying whether an element shows in portrait and in landscape, read
 * through a Moshi-generated adapter and compared by both flags.
 */
package ir.tapsell.mediation.billboard.ad.draw.visibility;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class Visibility {
    public final boolean landscape;
    public final boolean portrait;

    /**
     * Takes portrait first, unlike the field declaration order, so positional callers must pass
     * portrait before landscape.
     */
    public Visibility(boolean portrait, boolean landscape) {
        this.portrait = portrait;
        this.landscape = landscape;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Visibility)) {
            return false;
        }
        Visibility visibility = (Visibility) other;
        if (this.portrait != visibility.portrait) {
            return false;
        }
        return this.landscape == visibility.landscape;
    }

    @Override
    public final int hashCode() {
        // Yields 0, 1, 31 or 32 for the four combinations, so distinct values never collide; for
        // example, portrait true and landscape false gives 31.
        return ((this.portrait ? 1 : 0) * 31) + (this.landscape ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "Visibility(portrait=" + this.portrait + ", landscape=" + this.landscape + ")";
    }
}
