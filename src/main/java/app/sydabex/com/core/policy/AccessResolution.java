/*
 * Lists the four outcomes of an access decision: allowed, demo, login required or subscription
 * required; getEntries returns them in declaration order as a Kotlin EnumEntries list.
 */
package app.sydabex.com.core.policy;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum AccessResolution {
    Allowed,
    Demo,
    LoginRequired,
    SubscriptionRequired;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
