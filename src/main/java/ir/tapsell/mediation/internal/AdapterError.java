/*
 * Fixed adapter error values, each keeping its message as the status reason.
 */
package ir.tapsell.mediation.internal;

public final class AdapterError extends AdapterStatus {
    /**
     * Created once when the class loads, so each constant is a single shared instance that can be
     * matched by reference.
     */
    public static final AdapterError ADNETWORK_DISABLED = new AdapterError("The adNetworks was not enabled.");
    public static final AdapterError ADAPTER_NOT_INSTANTIATED = new AdapterError("Could not instantiate adapter class. Probably not implemented.");
    public static final AdapterError UNSUPPORTED_AD_TYPE = new AdapterError("Adapter does not support the requested ad type.");

    public AdapterError(String errorName) {
        super(errorName);
    }

}
