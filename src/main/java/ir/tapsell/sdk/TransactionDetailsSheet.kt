/*
 * Fills a bottom sheet's column with one subscription payment's details. A header built from
 * transactionStatusMeta shows the status tile and its label in the status colour. Below it comes a
 * stack of ProfileChip rows, each an icon and one line. The id, day count and price always show.
 * Discount, gateway, tracking code and creation date show only when their text is not blank. The
 * ColumnScope receiver means it must be called inside a column scope, such as sheet content.
 */
package ir.tapsell.sdk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.CreditCard
import androidx.compose.material.icons.rounded.Discount
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material.icons.rounded.Tag
import androidx.compose.material.icons.rounded.Timelapse
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.SubscriptionTransaction
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.profile.StatusIconTile
import app.sydabex.com.feature.profile.transactionStatusMeta
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appSurfaceAlt

// App code (the profile's transaction details) under the package its callers import it from.

/** Every field of one payment, as the server reported it, in a bottom sheet's column. */
@Composable
fun ColumnScope.TransactionDetailsSheet(txn: SubscriptionTransaction) {
    // The status metadata is looked up once and shared by the icon tile and the label's colour.
    val meta = transactionStatusMeta(txn.status)
    // navigationBarsPadding keeps the last chip above the system navigation bar.
    Column(
        modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 20.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            StatusIconTile(meta, 44.dp)
            Text(meta.label, color = meta.color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        }
        ProfileChip(Icons.Rounded.Tag, tx("vip.0a5c3e", "شناسه: {id}", "id" to txn.id))
        ProfileChip(Icons.Rounded.Timelapse, tx("vip.1f8a2b", "اشتراک {days} روزه", "days" to txn.days))
        // "%,d" groups thousands using the default locale's separator, so 150000 shows as
        // "150,000" in an English locale. txn.price must be an integral number for %d.
        ProfileChip(Icons.Rounded.Payments, tx("vip.6a0e93", "{price} تومان", "price" to "%,d".format(txn.price)))
        // Either value alone is enough to show the chip. trim drops the whitespace left at either
        // end when one of the two values is empty.
        if (txn.discount.isNotBlank() || txn.percentage.isNotBlank()) {
            ProfileChip(
                Icons.Rounded.Discount,
                tx("vip.c8e412", "تخفیف: {discount} {percentage}", "discount" to txn.discount, "percentage" to txn.percentage).trim(),
            )
        }
        if (txn.gatewayId.isNotBlank()) ProfileChip(Icons.Rounded.CreditCard, tx("vip.52b7d0", "درگاه: {gateway}", "gateway" to txn.gatewayId))
        if (txn.transactionCode.isNotBlank()) ProfileChip(Icons.Rounded.Tag, tx("vip.f03a9e", "کد پیگیری: {code}", "code" to txn.transactionCode))
        // createdAt is shown exactly as the server sent it, with no date parsing or Jalali
        // formatting.
        if (txn.createdAt.isNotBlank()) ProfileChip(Icons.Rounded.CalendarMonth, txn.createdAt)
    }
}

/** A small rounded chip of an icon and one line of text. */
@Composable
fun ProfileChip(icon: ImageVector, text: String) {
    Row(
        modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(appSurfaceAlt).padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = appMuted, modifier = Modifier.size(18.dp))
        Text(text, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
    }
}
