/*
 * Takes a string, ignores it, and writes a fixed foreground value into the given LifecycleFlag.
 */
package ir.tapsell.mediation.session.internal

internal class FlagSetter(
    private val lifecycleFlag: LifecycleFlag,
    private val foreground: Boolean
) : (String) -> Unit {

    override fun invoke(it: String) {
        this.lifecycleFlag.foreground = foreground
    }
}
