package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize;

/**
 * Stateless instances compared by identity. WRAP_CONTENT and MATCH_CONSTRAINT differ only by reference.
 */
public final class DimensionSizeConstant implements DimensionSize {

    public static final DimensionSizeConstant WRAP_CONTENT = new DimensionSizeConstant();
    public static final DimensionSizeConstant MATCH_CONSTRAINT = new DimensionSizeConstant();
}
