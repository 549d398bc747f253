/*
 * Fills in the activity's deep-link bus once a context becomes available. The listener keeps the
 * activity, checks its injected flag, and then takes the bus from the singleton component's
 * provider.
 */
package app.sydabex.com;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.sydabex.com.core.deeplink.DeepLinkBus;

public final class Hilt_MainActivity$1 implements OnContextAvailableListener {
    public final MainActivity mainActivity;

    public Hilt_MainActivity$1(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        MainActivity mainActivity = this.mainActivity;
        // The flag makes injection run at most once, even if the listener fires again.
        if (mainActivity.injected) {
            return;
        }
        // Because the flag is set before the lookup, a lookup that throws still leaves it true.
        mainActivity.injected = true;
        mainActivity.deepLinkBus = (DeepLinkBus) ((DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityCImpl) (MainActivity_GeneratedInjector) mainActivity.generatedComponent()).getSingletonCImpl().getDeepLinkBusProvider()
                .get();
    }
}
