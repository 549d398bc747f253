/*
 * Lists the sort orders for the blog list. Each order pairs a fixed wire string, returned by
 * getApiValue, with a display label. The label is looked up through AppTextsKt.tx, so the override
 * map can replace the built-in text.
 */
package app.sydabex.com.feature.blog;

import app.sydabex.com.core.text.AppTextsKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BlogOrder {
    Latest("date"),
    Popular("popular"),
    MostCommented("comment_count");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * The wire string is fixed per constant: "date", "popular" or "comment_count".
     */
    private final String apiValue;

    BlogOrder(String apiValue) {
        this.apiValue = apiValue;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getApiValue() {
        return apiValue;
    }

    /**
     * Each constant uses its own text key. A blank or absent override yields the built-in fallback
     * label.
     */
    public final String getLabel() {
        switch (this) {
            case Latest:
                return AppTextsKt.tx("blog.ca3e0f", "\u062c\u062f\u06cc\u062f\u062a\u0631\u06cc\u0646");
            case Popular:
                return AppTextsKt.tx("blog.d6c9a6", "\u0645\u062d\u0628\u0648\u0628\u200c\u062a\u0631\u06cc\u0646");
            case MostCommented:
                return AppTextsKt.tx("blog.009a1a", "\u067e\u0631\u0628\u062d\u062b\u200c\u062a\u0631\u06cc\u0646");
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
