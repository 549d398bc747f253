package ir.tapsell.mediation.billboard.ad.draw.shape

/**
 * A circle on the shorter side of its view; the ad JSON names it "Circle" and it carries no
 * values.
 */
object CircleShape : Shape
