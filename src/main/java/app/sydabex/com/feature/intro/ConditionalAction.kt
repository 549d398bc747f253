package app.sydabex.com.feature.intro

// Kind 0 runs the action when the flag is off; any other kind runs it when the flag is on.
class ConditionalAction(
    private val kind: Int,
    private val action: () -> Unit,
    private val flag: Boolean,
) : () -> Unit {
    /**
     * The flag is copied in at construction, so later changes to its source never reach this
     * check.
     */
    override fun invoke() {
        when (kind) {
            0 -> if (!flag) action()
            else -> if (flag) action()
        }
    }
}
