/*
 * Hands out either the billboard component's AdStateNotifier or its ShowCourier, choosing by the
 * id fixed at construction and looking it up again on each get call.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import dagger.internal.Preconditions;

import ir.tapsell.mediation.billboard.ad.ShowCourier;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.billboard.internal.BillboardComponent;
import ir.tapsell.mediation.di.dagger.internal.Provider;

/**
 * Provides the billboard component's AdStateNotifier (id 0) or its ShowCourier (any other id).
 */
public final class BillboardNotifierProvider implements Provider {
    public final int classId;
    public final BillboardComponent component;

    public BillboardNotifierProvider(BillboardComponent component, int i) {
        classId = i;
        this.component = component;
    }

    @Override
    public final Object get() {
        switch (classId) {
            case 0:
                // Unlike the courier, the notifier comes from a component method rather than a
                // provider field.
                AdStateNotifier notifier = component.adStateNotifier();
                // A null from the component throws here instead of reaching callers.
                Preconditions.checkNotNullFromComponent(notifier);
                return notifier;
            default:
                ShowCourier courier = (ShowCourier) component.metadataRepoProvider.get();
                Preconditions.checkNotNullFromComponent(courier);
                return courier;
        }
    }
}
