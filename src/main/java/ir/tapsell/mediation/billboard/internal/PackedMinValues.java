package ir.tapsell.mediation.billboard.internal;

public abstract class PackedMinValues {

    // Integer.MIN_VALUE packed into both the high and the low 32 bits
    public static final long packedMin;

    static {

        // The mask stops sign extension from filling the high half, giving 0x8000000080000000.
        packedMin = ((long)Integer.MIN_VALUE & 0xFFFFFFFFL) | (long)Integer.MIN_VALUE << 32;

    }

}
