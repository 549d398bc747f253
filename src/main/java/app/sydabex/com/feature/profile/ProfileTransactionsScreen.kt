package app.sydabex.com.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.model.SubscriptionTransaction
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.ErrorBlock
import app.sydabex.com.ui.components.LoadingBlock
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSuccess
import app.sydabex.com.ui.theme.appWarning
import app.sydabex.com.ui.theme.brandDanger
import coil.util.AppEmptyState
import ir.tapsell.sdk.TransactionDetailsSheet

/**
 * The signed-in user's subscription payments, newest first and paged. A card opens the details
 * sheet. Each status is shown as the server reports it.
 */
@Composable
fun ProfileTransactionsScreen(
    onBack: () -> Unit,
    onLoginRequired: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SubscriptionTransactionsViewModel = hiltViewModel(),
) {
    val uiStateHolder = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    val listState = rememberLazyListState()
    val selected = remember { mutableStateOf<SubscriptionTransaction?>(null) }

    // Asks for the next page when the last card is near the bottom of the viewport.
    LaunchedEffect(listState) { observeListState(listState, uiStateHolder, viewModel) }

    Column(modifier = modifier.fillMaxSize().background(appBackground)) {
        TransactionsScaffoldTitleLambda(onBack, tx("vip.5d8e07", "تراکنش‌های اشتراک"))()
        val state = uiState
        when {
            state.isLoading -> TransactionsLoadingState()
            state.requiresLogin -> {
                // Fires once each time this branch enters composition; the loader stays meanwhile.
                LaunchedEffect(Unit) { onLoginRequired() }
                TransactionsLoadingState()
            }
            state.error != null && state.items.isEmpty() ->
                ErrorBlock(state.error, Modifier.fillMaxSize(), viewModel::refresh)
            state.items.isEmpty() -> TransactionsInfoState(
                tx("vip.614b5a", "تراکنشی وجود ندارد"),
                tx("vip.46c3cf", "بعد از خرید اشتراک، تراکنش‌ها اینجا نمایش داده می‌شوند."),
            )
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(20.dp, 8.dp, 20.dp, LocalBottomChromeInset.current + 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                item(key = "summary", content = transactionsSurfaceItem)
                items(state.items, key = { it.id }) { transaction ->
                    TransactionCard(transaction, onClick = { selected.value = transaction })
                }
                item(key = "footer") {
                    ProfileTransactionsScreenFooterLambda(
                        state.items.size,
                        state.totalPages,
                        state.isLoadingMore,
                        state.hasNextPage,
                        state.error,
                        viewModel::loadNextPage,
                    )()
                }
            }
        }
    }

    selected.value?.let { transaction ->
        ModalBottomSheet(onDismissRequest = { selected.value = null }, containerColor = MaterialTheme.colorScheme.surface) {
            TransactionDetailsSheet(txn = transaction)
        }
    }
}

/** Static content of the card that heads the transaction list. */
internal val profileTransactionsSurfaceContent: @Composable () -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        StatusIconTile(TransactionStatusMeta("", appPrimary, Icons.AutoMirrored.Rounded.ReceiptLong), 40.dp)
        Text(
            text = tx("vip.7c21d4", "وضعیت هر پرداخت همان است که درگاه و سرور گزارش داده‌اند."),
            color = appMuted,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** One payment: status tile, amount and date; a tap calls [onClick]. */
@Composable
fun TransactionCard(transaction: SubscriptionTransaction, onClick: () -> Unit) {
    val meta = transactionStatusMeta(transaction.status)
    Surface(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).clickable(onClick = onClick),
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Row(
            modifier = Modifier.padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ProfileTransactionsScreenStatusIconLambda(meta, 42.dp)()
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = tx("vip.1f8a2b", "اشتراک {days} روزه", "days" to transaction.days),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall,
                )
                Text(
                    text = transaction.createdAt,
                    color = appMuted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = tx("vip.6a0e93", "{price} تومان", "price" to "%,d".format(transaction.price)),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(text = meta.label, color = meta.color, style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}

/** Label, tint and icon for a status string as the server sends it ("paid", "pending", ...). */
@Composable
fun transactionStatusMeta(status: String): TransactionStatusMeta = when (status.trim().lowercase()) {
    "paid", "success", "successful", "completed", "complete", "active" ->
        TransactionStatusMeta(tx("vip.e3c1a7", "پرداخت موفق"), appSuccess, Icons.Rounded.CheckCircle)
    "pending", "waiting", "processing", "" ->
        TransactionStatusMeta(tx("vip.2b9d60", "در انتظار پرداخت"), appWarning, Icons.Rounded.Schedule)
    else -> TransactionStatusMeta(tx("vip.9c04f5", "ناموفق"), brandDanger, Icons.Rounded.ErrorOutline)
}

/** A rounded tile tinted with the status colour, holding the status icon. */
@Composable
internal fun StatusIconTile(meta: TransactionStatusMeta, size: Dp) {
    Box(
        modifier = Modifier.size(size).clip(RoundedCornerShape(size / 3)).background(meta.color.copy(alpha = 0.14f)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(meta.icon, contentDescription = meta.label.ifBlank { null }, tint = meta.color, modifier = Modifier.size(size / 2))
    }
}

/**
 * The list footer: a spinner while the next page loads, a load-more button while more pages
 * exist, or the error of the last page request.
 */
@Composable
internal fun TransactionsFooter(
    loadedCount: Int,
    totalPages: Int,
    isLoading: Boolean,
    hasMore: Boolean,
    message: String?,
    onAction: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        when {
            isLoading -> CircularProgressIndicator(modifier = Modifier.size(24.dp), color = appPrimary, strokeWidth = 2.dp)
            hasMore -> {
                if (!message.isNullOrBlank()) {
                    Text(message, color = brandDanger, style = MaterialTheme.typography.bodySmall)
                }
                TextButton(onClick = onAction, content = loadMoreTextButtonLabel)
            }
            else -> Text(
                text = tx("vip.48d2e1", "{count} تراکنش از {pages} صفحه", "count" to loadedCount, "pages" to totalPages),
                color = appMuted,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
internal fun TransactionsLoadingState() {
    LoadingBlock(Modifier.fillMaxSize())
}

@Composable
internal fun TransactionsInfoState(title: String, message: String) {
    AppEmptyState(Icons.AutoMirrored.Rounded.ReceiptLong, title, Modifier.fillMaxSize(), message)
}
