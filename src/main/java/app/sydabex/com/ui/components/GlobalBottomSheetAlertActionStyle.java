/*
 * Three button styles for a bottom-sheet alert action, with an entries list built once from
 * values().
 */
package app.sydabex.com.ui.components;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum GlobalBottomSheetAlertActionStyle {
    Primary,
    Secondary,
    Dismiss;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
