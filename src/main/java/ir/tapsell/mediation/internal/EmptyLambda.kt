package ir.tapsell.mediation.internal

// Does nothing when invoked.
class EmptyLambda(arity: Int) : () -> Unit {
    /**
     * Calling this has no effect, so it can fill any no-argument callback slot.
     */
    override fun invoke() {
    }
}
