/*
 * Runs two no-argument actions in sequence, with the first stored action always before the second.
 */
package app.sydabex.com.feature.collection

private class ChainedActionLambda(
    private val current: () -> Unit,
    private val actionCurrentPosition: () -> Unit,
    private val actionSelectedSongId: Int
) : () -> Unit {
    override fun invoke() {
        current()
        actionCurrentPosition()
    }
}
