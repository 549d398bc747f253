package ir.tapsell.mediation.billboard.ad.draw.size

/**
 * The dimension ratios an element size may give, in ConstraintLayout's form: "16:9", "1.5", or
 * either with the constrained side first, as in "W,16:9".
 */
internal object DimensionRatio {
    val pattern = Regex("^([WHwh],)?\\d+(\\.\\d+)?(:\\d+(\\.\\d+)?)?$")
}
