/*
 * Shows the amount to pay as one row, with a label from tx at the start and the amount, formatted
 * by formatMoney for the given currency, at the end. The amount uses a bolder and larger style in
 * the primary colour.
 */
package app.sydabex.com.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.profile.formatMoney
import app.sydabex.com.ui.theme.appPrimary

@Composable
fun HeaderTitle(
    amount: Long,
    currency: String,
) {
    // SpaceBetween pushes the label to the start edge and the amount to the end edge, whatever
    // their widths.
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        Text(text = tx("vip.24fa59", "مبلغ قابل پرداخت"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall)
        // The raw Long and the currency code both go to formatMoney, so the text shown depends
        // entirely on its output.
        Text(text = amount.formatMoney(currency), color = appPrimary,
            fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    }
}
