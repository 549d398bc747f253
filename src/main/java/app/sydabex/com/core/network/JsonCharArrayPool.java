package app.sydabex.com.core.network;

import com.google.android.gms.internal.time.zzgv;

import kotlin.collections.ArrayDeque;

public final class JsonCharArrayPool extends zzgv {
    public static final JsonCharArrayPool INSTANCE;

    static {
        // Shared instance, starting with an empty backing deque
        JsonCharArrayPool pool = new JsonCharArrayPool();
        pool.zzb = new ArrayDeque();
        // Published only after zzb is set, so INSTANCE never exposes a null deque.
        INSTANCE = pool;
    }
}
