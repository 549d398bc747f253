package kotlinx.serialization.json.internal;

import com.google.android.gms.internal.time.zzgv;

import kotlin.collections.ArrayDeque;

public final class CharArrayPool extends zzgv {
    public static final CharArrayPool INSTANCE;

    static {
        // Shared instance, starting with an empty backing deque
        CharArrayPool pool = new CharArrayPool();
        pool.zzb = new ArrayDeque();
        // Published only after zzb is set, so INSTANCE never exposes a null deque.
        INSTANCE = pool;
    }
}
