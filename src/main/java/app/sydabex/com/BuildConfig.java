/*
 * Stand-in for the BuildConfig class that the Android build generates from its build script.
 * Only the fields the code reads are here. The API key halves are this build's own values (the
 * published build's are not in the tree): the second half is zero, so the key is the first half.
 */
package app.sydabex.com;

public final class BuildConfig {
    public static final String API_KEY_A = "musicsara-local-build-api-key-01";
    public static final String API_KEY_B = "\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0";

    private BuildConfig() {
    }
}
