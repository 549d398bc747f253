package app.sydabex.com.core.auth;

import kotlin.text.Regex;

/**
 * For example, "code 123456." matches, while "1234567" and "+123456" do not.
 */
public abstract class OtpSmsRetrieverKt {

    /**
     * Matches a standalone 6-digit code that is not directly preceded or followed by a letter, digit, '+' or '/'.
     */
    public static final Regex OtpCodePattern = new Regex("(?<![0-9A-Za-z+/])[0-9]{6}(?![0-9A-Za-z+/])");
}
