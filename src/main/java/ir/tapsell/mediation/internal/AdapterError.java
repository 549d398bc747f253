/*
 * Fixed adapter error values, each keeping its message in ValueHolder.value; every state method
 * throws UnsupportedOperationException, so only value carries meaning.
 */
package ir.tapsell.mediation.internal;

import androidx.compose.animation.core.Transition;

public final class AdapterError extends ValueHolder {
    /**
     * Created once when the class loads, so each constant is a single shared instance that can be
     * matched by reference.
     */
    public static final AdapterError ADNETWORK_DISABLED = new AdapterError("The adNetworks was not enabled.");
    public static final AdapterError ADAPTER_NOT_INSTANTIATED = new AdapterError("Could not instantiate adapter class. Probably not implemented.");
    public static final AdapterError UNSUPPORTED_AD_TYPE = new AdapterError("Adapter does not support the requested ad type.");

    /**
     * Accepts any object as the name, null included, with no check.
     */
    public AdapterError(Object errorName) {
        super(errorName);
    }

    // An error carries no transition state.
    @Override
    public Object getCurrentState() {
        throw new UnsupportedOperationException();
    }

    /**
     * As with getCurrentState, any state call on an error fails at runtime.
     */
    @Override
    public Object getTargetState() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setCurrentState$animation_core_release(Object state) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void transitionConfigured$animation_core_release(Transition transition) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void transitionRemoved$animation_core_release() {
        throw new UnsupportedOperationException();
    }
}
