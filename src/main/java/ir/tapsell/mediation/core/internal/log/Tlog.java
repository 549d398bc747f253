package ir.tapsell.mediation.core.internal.log;

import com.google.android.gms.internal.time.zzbb;

public final class Tlog extends zzbb {

    /**
     * Shared instance; the constructor argument goes unchanged to the superclass.
     */
    public static final Tlog INSTANCE = new Tlog(2);

    public Tlog(int i) {
        super(i);
    }

}
