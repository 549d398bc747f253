package ir.tapsell.mediation.core.internal;

public abstract class PlatformKt {

    public static Platform platform;

    static {
        // Reads get Unknown until some code assigns another value.
        platform = Platform.Unknown;
    }
}
