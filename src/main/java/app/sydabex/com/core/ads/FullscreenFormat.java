/*
 * Names the two fullscreen ad formats and exposes them as a read-only entries list built once from
 * values().
 */
package app.sydabex.com.core.ads;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

/**
 * The fullscreen ad formats.
 */
public enum FullscreenFormat {
    Interstitial,
    Rewarded;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
