package app.sydabex.com.ui.navigation

/** Callback that hands one fixed value, chosen by [kind], to [callback]. */
internal class DrawerCallbackLambda(
    private val kind: Int,
    private val callback: (Any) -> Unit,
) : () -> Unit {
    /**
     * callback must accept whatever type each kind sends: Boolean for 2 and 3, Long for 5 and 6,
     * and String for all others.
     */
    override fun invoke() {
        when (kind) {
            0 -> callback("profile/subscription")
            1 -> callback("")
            2 -> callback(false)
            3 -> callback(true)
            4 -> callback("")
            // Seek back or forward by ten seconds.
            5 -> callback(-10000L)
            6 -> callback(10000L)
            7 -> callback("profile/login")
            else -> callback("profile/register")
        }
    }
}
