/*
 * Lays out the body of one subscription plan card: a round selection indicator, the plan name, the
 * prices and an optional description. The card only reads its constructor values. Whether it is
 * selected, whether a discount applies and both prices are worked out by the caller. The indicator
 * colour arrives as a State and is read here, so a change in that colour recomposes this card.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.model.SubscriptionPlan
import app.sydabex.com.core.text.tx

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check

import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary

internal class PlanCardContent(
    private val plan: SubscriptionPlan,
    private val indicatorColor: State<Color>,
    private val selected: Boolean,
    private val hasDiscount: Boolean,
    private val originalPrice: Long,
    private val currentPrice: Long
) {
    @Composable
    operator fun invoke() {
        Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier.fillMaxWidth()
            ) {
                // A 26.dp circle filled with the current indicator colour; unselected plans show
                // just the coloured circle, with nothing inside.
                Box(
                    Modifier.size(26.dp).clip(CircleShape).background(indicatorColor.value),
                    contentAlignment = Alignment.Center
                ) {
                    if (selected) {
                        // The check icon has a content description, so accessibility services can
                        // announce the selected plan, while the empty circle of other plans has no
                        // label.
                        Icon(Icons.Rounded.Check, tx("vip.5e7f20", "\u067e\u0644\u0646 \u0627\u0646\u062a\u062e\u0627\u0628\u200c\u0634\u062f\u0647"), Modifier.size(17.dp), tint = MaterialTheme.colorScheme.onPrimary)
                    }
                }
                // weight(1f) gives the name all the width left after the indicator and the price
                // group, so a long name wraps instead of pushing the prices off the row.
                Text(plan.name, Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // With a discount, the original price is struck through and followed by a 1.dp
                    // vertical divider before the current price. Without one, only currentPrice
                    // appears and originalPrice is not used.
                    if (hasDiscount) {
                        Text(originalPrice.formatMoney(plan.currency), color = appMuted, style = MaterialTheme.typography.labelSmall, textDecoration = TextDecoration.LineThrough, maxLines = 1)
                        Box(Modifier.height(14.dp).width(1.dp).background(appBorder))
                    }
                    // Both prices are formatted with plan.currency and limited to one line, so the
                    // price group keeps its height.
                    Text(currentPrice.formatMoney(plan.currency), color = appPrimary, style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Bold, maxLines = 1)
                }
            }
            // A blank description is left out entirely, so plans without text leave no empty gap
            // under the header row.
            if (plan.description.isNotBlank()) Text(plan.description, color = appMuted, style = MaterialTheme.typography.bodySmall)
        }
    }
}
