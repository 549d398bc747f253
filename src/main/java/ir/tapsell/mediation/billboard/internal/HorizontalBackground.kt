package ir.tapsell.mediation.billboard.internal

/**
 * Each default instance builds its own drawable, whose animators start at once.
 */
internal data class HorizontalBackground(val drawable: LinearProgressDrawable2 = LinearProgressDrawable2()) : Background {
    override fun toString() = "Horizontal(background=$drawable)"
}
