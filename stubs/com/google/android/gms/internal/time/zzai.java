package com.google.android.gms.internal.time;

/**
 * Stand-in for a type of play-services-time, which no registry reachable here serves: the ticker
 * that {@link com.google.android.gms.time.Ticks} records as its original ticker. Ticks compares and
 * prints it but calls none of its members, so it has none here.
 */
public abstract class zzai {
}
