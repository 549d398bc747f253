/*
 * Wraps an IndeterminateBarDrawable as a Background; toString labels it Horizontal.
 */
package ir.tapsell.mediation.billboard.internal

internal data class HorizontalBackground(val drawable: IndeterminateBarDrawable = IndeterminateBarDrawable()) : Background {
    override fun toString() = "Horizontal(background=$drawable)"
}
