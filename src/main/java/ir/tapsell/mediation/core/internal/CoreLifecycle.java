/*
 * Owns four startup lifecycle state objects, each created with the instance and never reassigned
 * because the fields are final.
 */
package ir.tapsell.mediation.core.internal;

import ir.tapsell.mediation.core.utils.common.LifecycleState;

public final class CoreLifecycle {

    public final LifecycleState postInitState = new LifecycleState();

    public final LifecycleState workManagerInitState = new LifecycleState();

    public final LifecycleState userIdAvailabilityState = new LifecycleState();

    public final LifecycleState configFetchState = new LifecycleState();

}
