/*
 * Routes a one-argument callback to one of many bodies chosen by variant. Most bodies cast the
 * argument to an expected type and store it in the shared state, and a few filter or derive the
 * value first. Each cast is unchecked, so a variant paired with the wrong argument type throws
 * ClassCastException. Every body returns Unit except variant 24, which returns an onDispose object
 * built over state.
 */
package app.sydabex.com.feature.blog

import androidx.activity.compose.`BackHandlerKt$BackHandler$2$1$invoke$$inlined$onDispose$1`
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import androidx.navigation.`Navigator$navigate$1`
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.feature.profile.NotificationFilter
import app.sydabex.com.feature.profile.toAsciiDigits
import java.util.Locale

/**
 * Callbacks that write their argument (or a value derived from it) into [state].
 * [variant] selects which body runs.
 */
class BlogScreenLambda24(
    val state: MutableState<Any?>,
    val variant: Int,
) : (Any?) -> Any {

    override fun invoke(arg: Any?): Any {
        val unit = Unit
        when (variant) {
            // These variants store the text exactly as given, with no filtering or length limit.
            0, 1, 2, 4, 6, 9, 10, 12, 13, 14, 15, 17, 18, 19, 20, 23 -> {
                state.value = arg as String
                return unit
            }
            3 -> {
                val content = arg as LazyListIntervalContent
                // Variant 3 adds one lazy-list item per BlogOrder entry, in enum order, and hands
                // the entries and this same state to the item content.
                val entries = BlogOrder.entries
                val size = entries.size
                val contentType = `Navigator$navigate$1`(entries, 23)
                val itemContent = BlogFilterSheetOrderItems(entries, state, 0)
                content.items(size, null, contentType, ComposableLambdaImpl(-632812321, itemContent, true))
                return unit
            }
            5 -> {
                // Ignores the argument and always stores false.
                state.value = false
                return unit
            }
            7 -> {
                state.value = arg as IntSize
                return unit
            }
            8 -> {
                val focusState = arg as FocusState
                state.value = focusState.isFocused
                return unit
            }
            11 -> {
                // Phone number: ASCII digits only, at most 11 of them
                val value = arg as String
                // take(11) keeps the first 11 characters of the converted string, so a
                // 14-character result is cut to 11 and shorter results are stored whole.
                state.value = toAsciiDigits(value).take(11)
                return unit
            }
            16 -> {
                // Username: lowercase a-z, digits, '_' and '-', at most 30 characters
                val value = arg as String
                // Lowercasing runs first so uppercase letters pass the a-z test instead of being
                // dropped. Locale.ROOT avoids locale-specific case rules such as the Turkish
                // dotless i.
                val lower = value.lowercase(Locale.ROOT)
                val builder = StringBuilder()
                val length = lower.length
                for (i in 0 until length) {
                    val charAt = lower[i]
                    // The character '{' comes right after 'z', so the first test admits exactly a
                    // to z. Character.isDigit also accepts non-ASCII digits. For example,
                    // "John.Doe_99" becomes "johndoe_99".
                    if ('a' <= charAt && charAt < '{' || Character.isDigit(charAt) || charAt == '_' ||
                        charAt == '-'
                    ) {
                        builder.append(charAt)
                    }
                }
                // Filtering runs before truncation, so dropped characters do not count toward the
                // 30-character limit.
                state.value = builder.toString().take(30)
                return unit
            }
            21 -> {
                state.value = arg as NotificationFilter
                return unit
            }
            22 -> {
                state.value = arg as ContentSummary
                return unit
            }
            24 -> {
                arg as DisposableEffectScope
                // The scope argument is only cast, not used. Cleanup is left to the returned
                // object built from state.
                return `BackHandlerKt$BackHandler$2$1$invoke$$inlined$onDispose$1`(state, 12)
            }
            else -> {
                val coordinates = arg as LayoutCoordinates
                // Stores the measured height in pixels as an Int.
                state.value = coordinates.size.height
                return unit
            }
        }
    }
}
