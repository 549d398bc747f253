/*
 * Returns the inverse of its input when negate is true, else the input unchanged; NEGATE and
 * IDENTITY are shared instances.
 */
package ir.tapsell.mediation.session.internal

internal class BooleanTransform(private val negate: Boolean) : (Boolean) -> Boolean {
    companion object {
        val NEGATE = BooleanTransform(true)
        val IDENTITY = BooleanTransform(false)
    }

    override fun invoke(value: Boolean): Boolean = if (negate) !value else value
}
