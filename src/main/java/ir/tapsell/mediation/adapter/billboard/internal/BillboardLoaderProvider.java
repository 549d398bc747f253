/*
 * Hands out one of two objects taken from the billboard component, choosing by the id fixed at
 * construction; the lookup happens on every get call, not at construction.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import dagger.internal.Preconditions;

import ir.tapsell.mediation.billboard.ad.load.AdLoader;
import ir.tapsell.mediation.billboard.ad.load.AvailableAdsHolder;
import ir.tapsell.mediation.billboard.internal.BillboardComponent;
import ir.tapsell.mediation.di.dagger.internal.Provider;

/**
 * Provides the billboard component's AdLoader (id 0) or its AvailableAdsHolder (any other id).
 */
public final class BillboardLoaderProvider implements Provider {
    public final int classId;
    public final BillboardComponent component;

    public BillboardLoaderProvider(BillboardComponent component, int i) {
        classId = i;
        this.component = component;
    }

    @Override
    public final Object get() {
        // Example: id 0 returns the AdLoader, while 1 or any other value returns the
        // AvailableAdsHolder.
        switch (classId) {
            case 0:
                AdLoader loader = (AdLoader) component.pairedCompositeProvider.get();
                // Throws if the component's provider gave null, so callers never receive null.
                Preconditions.checkNotNullFromComponent(loader);
                return loader;
            default:
                AvailableAdsHolder holder = (AvailableAdsHolder) component.linkedNotifierProvider.get();
                Preconditions.checkNotNullFromComponent(holder);
                return holder;
        }
    }
}
