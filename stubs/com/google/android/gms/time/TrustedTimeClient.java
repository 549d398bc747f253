package com.google.android.gms.time;

/**
 * Stand-in for play-services-time's {@code TrustedTimeClient}, which Maven Central does not serve.
 * The ad SDK's clock only stores the client that {@link TrustedTime#createClient} hands it and calls
 * none of its members.
 */
public interface TrustedTimeClient {
}
