package app.sydabex.com.ui.components;

import app.sydabex.com.core.ads.AdsManager;

/**
 * Hilt entry point through which composables reach the singleton ad manager.
 */
public interface AdsEntryPoint {
    AdsManager adsManager();
}
