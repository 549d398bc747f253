package ir.tapsell.mediation.internal

import androidx.fragment.app.BackStackRecord

// Reports a failure with the given code.
class FailureCallbackLambda(
    private val transaction: BackStackRecord,
    private val reason: Int,
    private val classId: Int,
) : () -> Unit {
    /**
     * Both branches pass reason unchanged, so classId does not change the outcome.
     */
    override fun invoke() {
        when (classId) {
            0 -> transaction.onFailure(reason)
            else -> transaction.onFailure(reason)

        }
    }
}
