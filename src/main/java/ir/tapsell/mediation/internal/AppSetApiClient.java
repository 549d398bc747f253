/*
 * Defines a Google API client for the "AppSet.API" API, built on a descriptor shared across the
 * class. Each instance passes that descriptor to GoogleApi with no options and default settings.
 * It also keeps the context and the availability checker it was given.
 */
package ir.tapsell.mediation.internal;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api$ApiOptions;
import com.google.android.gms.common.api.Api$ClientKey;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApi$Settings;
import com.google.android.gms.signin.zaa;

import ir.tapsell.sdk.tpsla$tpsla;

public final class AppSetApiClient extends GoogleApi {
    public static final tpsla$tpsla zzc;
    public final Context zzd;
    public final GoogleApiAvailabilityLight zze;

    static {
        Api$ClientKey api$ClientKey = new Api$ClientKey();
        // Built once when the class loads and shared by every instance. The client key ties this
        // API to the connections it creates.
        zzc = new tpsla$tpsla("AppSet.API", new zaa(3), api$ClientKey);
    }

    public AppSetApiClient(Context context, GoogleApiAvailabilityLight googleApiAvailabilityLight) {
        // The superclass must be built first, so the fields are set only after the shared
        // descriptor is registered.
        super(context, zzc, Api$ApiOptions.NO_OPTIONS, GoogleApi$Settings.DEFAULT_SETTINGS);
        this.zzd = context;
        this.zze = googleApiAvailabilityLight;
    }
}
