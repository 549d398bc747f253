package com.google.android.gms.time;

/**
 * Stand-in for play-services-time's {@code Ticker}, the clock that a {@link Ticks} value was read
 * from; Maven Central does not serve that library. {@link Ticks} only compares and prints its
 * ticker, so no member of it is called here.
 */
public interface Ticker {
}
