/*
 * Enumerates the two purposes a media URL can be requested for; each carries the lowercase string
 * that getValue returns.
 */
package app.sydabex.com.core.media;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MediaPurpose {
    Stream("stream"),
    Download("download");

    /**
     * Entries list built once from values() and shared by every getEntries call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    MediaPurpose(String value) {
       this.value = value;
    }

    public static EnumEntries getEntries() {
       return $ENTRIES;
    }

    public final String getValue() {
       return this.value;
    }
}
