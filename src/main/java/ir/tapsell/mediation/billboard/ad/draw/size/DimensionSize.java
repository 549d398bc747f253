package ir.tapsell.mediation.billboard.ad.draw.size;

/**
 * Size of one dimension. Implementations include an exact amount, a percentage and the constant
 * instances in DimensionSizeConstant.
 */
public interface DimensionSize {
}
