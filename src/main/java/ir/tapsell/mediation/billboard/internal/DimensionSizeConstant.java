package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize;

/**
 * Stateless instances compared by identity. FIRST and SECOND differ only by reference.
 */
public final class DimensionSizeConstant implements DimensionSize {

    public static final DimensionSizeConstant FIRST = new DimensionSizeConstant();
    public static final DimensionSizeConstant SECOND = new DimensionSizeConstant();
}
