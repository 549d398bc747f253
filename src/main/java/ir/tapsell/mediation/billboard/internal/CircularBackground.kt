/*
 * Wraps a SpinnerDrawable as a Background; toString labels it Circular.
 */
package ir.tapsell.mediation.billboard.internal

internal data class CircularBackground(val drawable: SpinnerDrawable = SpinnerDrawable()) : Background {
    override fun toString() = "Circular(background=$drawable)"
}
