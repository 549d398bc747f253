/*
 * Interface whose implementers return a map of named values.
 */
package ir.tapsell.mediation.sentry.data;

import java.util.Map;

public interface SentryDataProvider {
    Map<String, Object> provideData();
}
