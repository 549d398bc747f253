package ir.tapsell.mediation.internal

// Reports a failure with the given code.
class FailureCallbackLambda(
    private val listener: TapsellForkJoinCallback,
    private val index: Int,
    private val classId: Int,
) : (Throwable) -> Unit {
    /**
     * Both branches pass index unchanged, so classId does not change the outcome.
     */
    override fun invoke(error: Throwable) {
        when (classId) {
            0 -> listener.onFailure(index)
            else -> listener.onFailure(index)

        }
    }
}
