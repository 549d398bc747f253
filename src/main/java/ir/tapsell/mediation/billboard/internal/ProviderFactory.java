/*
 * Dagger-style factory whose shared instances are chosen by an integer id; get builds a new object
 * on each call.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.di.dagger.internal.Factory;

public final class ProviderFactory implements TimerOwner, Factory {
    public static final ir.tapsell.mediation.billboard.internal.ProviderFactory AD
         = new ir.tapsell.mediation.billboard.internal.ProviderFactory(0);
    public static final ir.tapsell.mediation.billboard.internal.ProviderFactory PAGE
         = new ir.tapsell.mediation.billboard.internal.ProviderFactory(1);

    public final int classId;

    public ProviderFactory(int classId) {
        this.classId = classId;
    }

    @Override
    public Object get() {
        // Only id 2 yields an AdStateNotifier. Every other id, including the AD and PAGE ids 0 and
        // 1, yields a new BillboardProvider.
        switch (this.classId) {
            case 2:
                return new AdStateNotifier();
            default:
                return new BillboardProvider();
        }
    }
}
