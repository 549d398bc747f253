/*
 * Suspending effect that sets started to true when enterSettled is true; when enterSettled is
 * false, started is left unchanged.
 */
package app.sydabex.com.feature.webpage

import androidx.compose.runtime.MutableState

internal class WebPageScreenEnterEffect(
    private val enterSettled: kotlin.Boolean,
    private val started: MutableState<kotlin.Boolean>,
) {

    suspend operator fun invoke() {
        if (enterSettled) started.value = true
    }
}
