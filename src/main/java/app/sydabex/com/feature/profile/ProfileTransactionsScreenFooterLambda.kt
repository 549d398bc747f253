/*
 * Wraps the footer's counts, loading state, message and action callback so that calling this
 * object renders TransactionsFooter with exactly those values.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composable


internal class ProfileTransactionsScreenFooterLambda(
    private val loadedCount: Int,
    private val totalCount: Int,
    private val isLoading: Boolean,
    private val hasMore: Boolean,
    private val message: String?,
    private val onAction: () -> Unit
) {
    @Composable
    operator fun invoke() {
        TransactionsFooter(loadedCount, totalCount, isLoading, hasMore, message, onAction)
    }
}
