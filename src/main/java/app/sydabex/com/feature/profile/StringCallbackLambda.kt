/*
 * Binds one fixed string to a callback as a no-argument function.
 */
package app.sydabex.com.feature.profile

internal class StringCallbackLambda(
    private val callback: (String) -> Unit,
    private val value: String,
) : Function0<Unit> {
    override fun invoke(): Unit = callback(value)
}
