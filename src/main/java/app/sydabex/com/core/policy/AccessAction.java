/*
 * Names the two kinds of access a policy decides on, streaming and downloading, with getEntries
 * returning both in declaration order.
 */
package app.sydabex.com.core.policy;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum AccessAction {
    Stream,
    Download;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
