package ir.tapsell.mediation.adnetwork.adapter.init;

import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry;

/**
 * Hears how an ad network's initialization ended: with the registry of its adapters, or with an
 * error message.
 */
public interface AdNetworkInitializationListener {
    void onSuccess(AdapterRegistry registry);

    void onFailure(String errorMessage);
}
