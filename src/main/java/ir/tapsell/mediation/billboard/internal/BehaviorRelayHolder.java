package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay;

public final class BehaviorRelayHolder {
    public static final ir.tapsell.mediation.billboard.internal.BehaviorRelayHolder INSTANCE = new ir.tapsell.mediation.billboard.internal.BehaviorRelayHolder();
    /**
     * One relay per process, shared by everything that reads this field.
     */
    public static final BehaviorRelay relay = new BehaviorRelay();
}
