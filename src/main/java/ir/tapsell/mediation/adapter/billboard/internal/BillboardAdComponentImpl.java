/*
 * Builds the billboard ad network's four adapters from the session and billboard components plus a
 * config object. Small providers pull the loader, available-ads holder, state notifier and show
 * courier out of the billboard component on demand. These feed an AdLoadCoordinator factory and a
 * shared AdStateListenerNotifier, and each adapter provider combines them. No adapter or
 * coordinator is created in the constructor: each lambda runs only when its provider's get is
 * called, and DoubleCheck keeps the first result for later calls.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import ir.tapsell.mediation.billboard.ad.ShowCourier;
import ir.tapsell.mediation.billboard.ad.load.AdLoader;
import ir.tapsell.mediation.billboard.ad.load.AvailableAdsHolder;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.billboard.internal.BillboardComponent;
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.InstanceFactory;
import ir.tapsell.mediation.di.dagger.internal.Provider;
import ir.tapsell.mediation.session.internal.SessionComponent;
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier;

public final class BillboardAdComponentImpl implements BillboardAdComponent {
    /**
     * Provider of the one OnboardRewardedAdapter, cached by DoubleCheck after the first get.
     */
    public final Provider emojiProcessor;

    /**
     * Provider of the cached OnboardBannerAdapter.
     */
    public final Provider networkObserver;

    /**
     * Provider of the cached OnboardNativeAdapter, the only adapter built on AdapterDependencies.
     */
    public final Provider repoRequestService;

    /**
     * Provider of the cached BillboardInterstitialAdapter.
     */
    public final Provider requestService;

    public BillboardAdComponentImpl(SessionComponent sessionComponent, BillboardComponent billboardComponent, OnboardAdsHolder billboardConfig) {
        BillboardLoaderProvider billboardLoaderProvider = new BillboardLoaderProvider(billboardComponent, 0);
        // Not wrapped in DoubleCheck, so each adapter gets its own AdLoadCoordinator around the
        // component's AdLoader.
        Factory delegatingProvider = () -> new AdLoadCoordinator((AdLoader) billboardLoaderProvider.get());
        // Id 1 yields the ShowCourier; the next line's id 0 yields the AdStateNotifier.
        BillboardNotifierProvider billboardNotifierProvider = new BillboardNotifierProvider(billboardComponent, 1);
        BillboardNotifierProvider billboardNotifierProvider2 = new BillboardNotifierProvider(billboardComponent, 0);
        // Lets the config object be passed wherever a provider is expected; get returns that same
        // object.
        InstanceFactory create = InstanceFactory.create(billboardConfig);
        // Cached, so all four adapters share one AdStateListenerNotifier.
        Provider provider = DoubleCheck.provider((Factory) () -> new AdStateListenerNotifier((AdStateNotifier) billboardNotifierProvider2.get(),
                (OnboardAdsHolder) create.get()));
        this.emojiProcessor = DoubleCheck.provider((Factory) () -> new OnboardRewardedAdapter((AdLoadCoordinator) delegatingProvider.get(),
                (ShowCourier) billboardNotifierProvider.get(), (AdStateListenerNotifier) provider.get()));
        this.requestService = DoubleCheck.provider((Factory) () -> new BillboardInterstitialAdapter((AdLoadCoordinator) delegatingProvider.get(),
                (ShowCourier) billboardNotifierProvider.get(), (AdStateListenerNotifier) provider.get()));
        this.networkObserver = DoubleCheck.provider((Factory) () -> new OnboardBannerAdapter((AdLoadCoordinator) delegatingProvider.get(),
                (ShowCourier) billboardNotifierProvider.get(), (AdStateListenerNotifier) provider.get()));
        BillboardLoaderProvider billboardLoaderProvider2 = new BillboardLoaderProvider(billboardComponent, 1);
        // The session component feeds only the adapter dependencies chain.
        Provider delegatingProvider2 = sessionComponent.getLifecycleNotifierProvider();
        // Uncached factory whose only caller is the native adapter's provider, so it runs once,
        // when that adapter is first built.
        Factory metadataRepo = () -> new AdapterDependencies((AvailableAdsHolder) billboardLoaderProvider2.get(),
                (OnboardAdsHolder) create.get(), (AdStateNotifier) billboardNotifierProvider2.get(), (AppLifecycleNotifier) delegatingProvider2.get());
        this.repoRequestService = DoubleCheck.provider((Factory) () -> new OnboardNativeAdapter((AdapterDependencies) metadataRepo.get(),
                (AdStateListenerNotifier) provider.get(), (AdLoadCoordinator) delegatingProvider.get()));
    }
}
