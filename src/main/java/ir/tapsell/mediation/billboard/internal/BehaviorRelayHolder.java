package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay;

public final class BehaviorRelayHolder {
    public static final ir.tapsell.mediation.billboard.internal.BehaviorRelayHolder INSTANCE = new ir.tapsell.mediation.billboard.internal.BehaviorRelayHolder();
    /**
     * One relay per process, shared by everything that reads this field.
     */
    public static final BehaviorRelay<Boolean> relay = new BehaviorRelay<>();

    /**
     * A playable ad's page reports itself ready; whatever waits for that runs now, and whatever
     * subscribes later runs at once.
     */
    public final void setPlayableReady() {
        relay.accept(true);
    }
}
