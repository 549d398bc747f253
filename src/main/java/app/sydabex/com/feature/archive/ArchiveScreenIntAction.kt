/*
 * Binds a tab index to an Int callback, giving a no-argument lambda.
 */
package app.sydabex.com.feature.archive

fun intAction(callback: (Int) -> Unit, tab: Int) = {
    callback(tab)
}
