/*
 * Four visual styles for the tab bar, with an entries list built once from values() and returned
 * as is.
 */
package app.sydabex.com.ui.navigation;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum TabBarStyle {
    Minimal,
    Floating,
    Pill,
    Classic;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
