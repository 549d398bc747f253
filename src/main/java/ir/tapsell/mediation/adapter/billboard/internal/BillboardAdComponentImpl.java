package ir.tapsell.mediation.adapter.billboard.internal;

import androidx.emoji2.text.EmojiProcessor;
import androidx.emoji2.text.MetadataRepo;

import coil.network.RealNetworkObserver;
import coil.request.RequestService;

import ir.tapsell.mediation.billboard.internal.BillboardComponent;
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck;
import ir.tapsell.mediation.di.dagger.internal.InstanceFactory;
import ir.tapsell.mediation.di.dagger.internal.Provider;
import ir.tapsell.mediation.session.internal.SessionComponent;
import ir.tapsell.sdk.DelegatingProvider;
import ir.tapsell.sdk.ProviderFactory;

public final class BillboardAdComponentImpl implements BillboardAdComponent {
    public final Provider emojiProcessor;

    public final Provider networkObserver;

    public final Provider repoRequestService;

    public final Provider requestService;

    /**
     * Builds the four public providers from the session component, the billboard component and the
     * config. DoubleCheck wrapping means each is created once and then reused.
     */
    public BillboardAdComponentImpl(SessionComponent sessionComponent, BillboardComponent billboardComponent, BillboardConfig billboardConfig) {
        BillboardLoaderProvider billboardLoaderProvider = new BillboardLoaderProvider(billboardComponent, 0);
        DelegatingProvider delegatingProvider = new DelegatingProvider(billboardLoaderProvider, 12);
        // Id 1 yields the ShowCourier and id 0 yields the AdStateNotifier. Swapping these ids
        // would pass the wrong type to the factories below.
        BillboardNotifierProvider billboardNotifierProvider = new BillboardNotifierProvider(billboardComponent, 1);
        BillboardNotifierProvider billboardNotifierProvider2 = new BillboardNotifierProvider(billboardComponent, 0);
        InstanceFactory create = InstanceFactory.create(billboardConfig);
        // One cached provider is shared by all four services, so they all get the same instance.
        Provider provider = DoubleCheck.provider(new ProviderFactory(billboardNotifierProvider2, 16, create));
        this.emojiProcessor = DoubleCheck.provider(new EmojiProcessor(delegatingProvider, 13, billboardNotifierProvider, provider));
        this.requestService = DoubleCheck.provider(new RequestService(delegatingProvider, 14, billboardNotifierProvider, provider));
        this.networkObserver = DoubleCheck.provider(new RealNetworkObserver(delegatingProvider, 13, billboardNotifierProvider, provider));
        BillboardLoaderProvider billboardLoaderProvider2 = new BillboardLoaderProvider(billboardComponent, 1);
        // The session component feeds only the metadata repo chain.
        DelegatingProvider delegatingProvider2 = new DelegatingProvider(sessionComponent, 11);
        MetadataRepo metadataRepo =
                new MetadataRepo(billboardLoaderProvider2, create, billboardNotifierProvider2, delegatingProvider2, 5);
        this.repoRequestService = DoubleCheck.provider(new RequestService(metadataRepo, 13, provider, delegatingProvider));
    }
}
