/*
 * Three groups of drawer menu entries, each able to give a heading through AppTextsKt.tx with a
 * key and a fallback string.
 */
package app.sydabex.com.ui.navigation;

import app.sydabex.com.core.text.AppTextsKt;

import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum DrawerMenuGroup {
    Discover,
    Library,
    Account;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getTitle() {
        switch (this) {
            case Discover:
                // Discover has no heading, so callers of getTitle must handle null.
                return null;
            case Library:
                return AppTextsKt.tx("nav.8ece76", "کتابخانه من");
            case Account:
                return AppTextsKt.tx("nav.a802ae", "حساب کاربری");
            default:
                // Unreachable while only the three constants exist.
                throw new NoWhenBranchMatchedException();
        }
    }
}
