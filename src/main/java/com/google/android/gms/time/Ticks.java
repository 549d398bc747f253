/*
 * Pairs a raw tick value with the ticker that produced it as an immutable value object. Two
 * instances are equal only when both the value and the ticker match, and hashing and the text form
 * use the same two fields.
 */
package com.google.android.gms.time;

import java.util.Objects;

public final class Ticks {
    public final Ticker zza;
    public final long zzb;

    public Ticks(Ticker ticker, long j) {
        // A null ticker fails here with NullPointerException, so every instance holds a ticker.
        Objects.requireNonNull(ticker);
        this.zza = ticker;
        this.zzb = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Ticks)) {
            return false;
        }
        Ticks ticks = (Ticks) obj;
        // The long is compared first as the cheap check. The tickers are then compared by their
        // own equals.
        return this.zzb == ticks.zzb && Objects.equals(this.zza, ticks.zza);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.zza, Long.valueOf(this.zzb));
    }

    @Override
    public final String toString() {
        StringBuilder m = new StringBuilder("Ticks{originalTicker=").append(String.valueOf(this.zza)).append(", value=");
        m.append(this.zzb);
        m.append("}");
        return m.toString();
    }
}
