/*
 * Draws the bottom payment bar: a thin divider, a rounded summary row with the payable amount, and
 * a full-width pay button. It holds no state of its own, since every value comes through the
 * constructor. The caller, such as SubscriptionPayFooter, therefore decides the amount, the
 * currency, whether the button is enabled and whether the spinner shows.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appSurface
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appPrimary

internal class PayFooterContent(
    private val onPay: () -> Unit,
    private val enabled: Boolean,
    private val amount: Long,
    private val currency: String,
    private val loading: Boolean
) {
    @Composable
    operator fun invoke() {
        // navigationBarsPadding keeps the bar above the system navigation bar, so the pay button
        // is not covered in edge-to-edge layouts.
        Column(Modifier.fillMaxWidth().navigationBarsPadding()) {
            // A 1.dp-high box filled with appBorder serves as the divider between the content
            // above and the footer.
            Box(Modifier.fillMaxWidth().height(1.dp).background(appBorder))
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(10.dp),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp)
            ) {
                Surface(color = appSurface, shape = RoundedCornerShape(20.dp)) {
                    // SpaceBetween pushes the label to the start edge and the formatted amount to
                    // the end edge, however wide the row is.
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(tx("vip.24fa59", "مبلغ قابل پرداخت"), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
                        // The amount and the currency string are both passed to formatMoney, so
                        // how the number and currency appear is decided there.
                        Text(amount.formatMoney(currency), color = appPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                    }
                }
                // The enabled and loading flags are independent here. The caller must also disable
                // the button while loading, or a tap during the spinner would still call onPay.
                Button(
                    onClick = onPay,
                    enabled = enabled,
                    shape = RoundedCornerShape(18.dp),
                    modifier = Modifier.fillMaxWidth().height(54.dp)
                ) {
                    // The fixed 54.dp button height keeps the bar from changing size when the
                    // 20.dp spinner replaces the label.
                    if (loading) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp, color = MaterialTheme.colorScheme.onPrimary)
                    } else {
                        Text(tx("vip.e9b4a7", "پرداخت"), fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}
