package com.google.android.gms.time;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for play-services-time's entry point, which Maven Central does not serve. Google Play
 * services' time keeping is a device service that is not rebuilt here: the client task fails as it
 * does on a device where the service cannot be reached, and callers take their failure path.
 */
public final class TrustedTime {

    private TrustedTime() {
    }

    public static Task<TrustedTimeClient> createClient(Context context) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "Trusted time is served by Google Play services, which this build does not hold")));
    }
}
