/*
 * Calling this object composes StatusIconTile with the status meta and size it was built with.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp


internal class ProfileTransactionsScreenStatusIconLambda(
    private val meta: TransactionStatusMeta,
    private val size: Dp
) {
    @Composable
    operator fun invoke() {
        StatusIconTile(meta, size)
    }
}
