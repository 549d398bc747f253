/*
 * Suspend wrapper that calls the given callback once and returns; it never suspends itself.
 */
package app.sydabex.com.feature.profile

suspend fun invokeOnLoginRequired(onLoginRequired: () -> Unit) {
    onLoginRequired()
}
