/*
 * A string callback that runs its action only when given exactly the expected string.
 */
package ir.tapsell.mediation.billboard.internal

internal class MatchAction(
    private val expected: String,
    private val action: () -> Unit
) : (String) -> Unit {

    override fun invoke(action: String) {
        if (action == expected) {
            this.action()
        }
    }
}
