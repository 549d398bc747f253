/*
 * Resolves user-facing text by key. The text comes from the override map in AppTexts when it holds
 * a non-blank entry, and otherwise from the caller's fallback. The chosen string always goes
 * through AppTexts.format$app_release, with any name/value pairs given.
 */
package app.sydabex.com.core.text;

import java.util.Map;

import kotlin.Pair;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class AppTextsKt {
    /**
     * Matches brace-wrapped names made of letters, digits and underscores, such as {count}.
     */
    public static final Regex PLACEHOLDER = new Regex("\\{([A-Za-z0-9_]+)\\}");
    /**
     * One shared empty argument array, so calls without arguments don't allocate a new one.
     */
    public static final Pair[] NO_ARGS = new Pair[0];

    /** متن کلید را از overrideها برمی‌گرداند؛ اگر خالی بود fallback استفاده می‌شود. */
    public static final String tx(String key, String fallback) {
        String override = AppTexts.INSTANCE.getOverrides().get(key);
        // A blank override counts as missing, so whitespace-only entries in the map fall back to
        // the default text.
        if (override == null || StringsKt.isBlank(override)) {
            override = null;
        }
        String value = override != null ? override : fallback;
        return AppTexts.format$app_release(value, NO_ARGS);
    }

    public static final String tx(String key, String fallback, Pair... args) {
        String override = AppTexts.INSTANCE.getOverrides().get(key);
        if (override == null || StringsKt.isBlank(override)) {
            override = null;
        }
        String selected = override != null ? override : fallback;
        return AppTexts.format$app_release(selected, args);
    }

    /**
     * اگر override غیرخالی بود همان؛ در غیر این صورت اگر مقدار panel غیرخالی بود
     * از آن، وگرنه fallback پایه استفاده می‌شود.
     */
    public static final String txPanel(String key,
            String fallback,
            String panelFallback) {
        String override = AppTexts.INSTANCE.getOverrides().get(key);
        if (override != null && StringsKt.isBlank(override)) {
            override = null;
        }
        String value;
        if (override != null) {
            value = override;
        } else {
            // There are three levels of fallback. For example, an override of "  " and a panel
            // value of "X" give "X". A null or blank panel value drops to the base fallback.
            String panel = panelFallback != null
                    ? (StringsKt.isBlank(panelFallback) ? null : panelFallback)
                    : null;
            value = panel != null ? panel : fallback;
        }
        return AppTexts.format$app_release(value, NO_ARGS);
    }
}
