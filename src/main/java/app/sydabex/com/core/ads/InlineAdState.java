package app.sydabex.com.core.ads;

import kotlin.UnsignedKt;
import kotlin.enums.EnumEntries;

/**
 * The states an inline ad can be in.
 */
public enum InlineAdState
{
    Loading,
    Shown,
    Failed;

    private static final EnumEntries $ENTRIES = UnsignedKt.enumEntries(values());

    /**
     * Returns the entry list built once from values(), in declaration order.
     */
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
