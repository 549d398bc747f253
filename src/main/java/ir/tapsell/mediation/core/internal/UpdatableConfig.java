package ir.tapsell.mediation.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Configuration that can be updated.
 */
public interface UpdatableConfig {

    void updateConfig();

    /**
     * The completion is a Kotlin no-argument function.
     */
    void onConfigUpdate(Function0 completion);
}
