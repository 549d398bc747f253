package com.google.android.gms.time;

/**
 * Stand-in for play-services-time's {@code TrustedTimeClient}, which Maven Central does not serve.
 * The ad SDK's clock stores the client that {@link TrustedTime#createClient} hands it and reads the
 * trusted time from it for its reports; since the stand-in's createClient always fails, no client
 * is ever stored here.
 */
public interface TrustedTimeClient {
    /** The current Unix time in milliseconds, or null while the trusted time is not known. */
    Long computeCurrentUnixEpochMillis();
}
