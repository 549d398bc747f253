/*
 * Wraps an optional no-argument callback so calling this object runs it; classId only decides what
 * happens when the callback is null.
 */
package app.sydabex.com.feature.collection

class PlayerScreenLambda34(
    val classId: Int,
    val function: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            // Ids 0 through 3 assert non-null, so a null callback throws NullPointerException on
            // invoke.
            0 -> function!!.invoke()
            1 -> function!!.invoke()
            2 -> function!!.invoke()
            3 -> function!!.invoke()
            // Id 4 and every other id skip a null callback silently instead of throwing.
            4 -> {
                val onClick = function
                if (onClick != null) {
                    onClick()
                }
            }
            else -> {
                val onSeekForward = function
                if (onSeekForward != null) {
                    onSeekForward()
                }
            }
        }
    }
}
