/*
 * Renders one of three composable bodies chosen by classId: the artist hero, the sleep timer
 * option sheet, or the phone number login form. Each public constructor fixes classId and packs
 * its five arguments into the same six private slots, so a slot such as bioExpanded or artist
 * holds a different type per variant, and invoke casts it back inside its branch. Compose calls
 * invoke with a scope, a Composer and a changed-flags number. Each branch may skip itself;
 * otherwise it remembers its click lambdas in the composer and emits shared widgets.
 */
package app.sydabex.com.feature.artist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.app.NavUtils
import androidx.core.os.BundleKt
import androidx.work.WorkManager
import app.sydabex.com.core.model.ArtistProfile
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.collection.SLEEP_TIMER_MINUTE_OPTIONS
import app.sydabex.com.feature.profile.AuthDivider
import app.sydabex.com.feature.profile.AuthPrimaryButton
import app.sydabex.com.feature.profile.AuthSwitchLink
import app.sydabex.com.feature.profile.AuthTextField
import app.sydabex.com.feature.profile.ProfileAuthUiState
import app.sydabex.com.ui.theme.ColorKt
import kotlin.UnsignedKt

/**
 * Shared composable content block:
 * 0 = artist hero list item, 1 = sleep timer sheet content, 2 = phone login form.
 */
class ArtistContentLambda private constructor(
    private val bioExpanded: Any?,
    private val onToggleFollow: () -> Unit,
    private val isFollowBusy: Boolean,
    private val artist: Any?,
    private val collapseProgress: Any?,
    private val classId: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Phone form variant (classId 2). phoneState goes into bioExpanded, onSendCode into
     * onToggleFollow, showUsernameLink into isFollowBusy, onSwitchToUsername into artist, and
     * uiState into collapseProgress.
     */
    constructor(
        phoneState: MutableState<String>,
        onSendCode: () -> Unit,
        showUsernameLink: Boolean,
        onSwitchToUsername: () -> Unit,
        uiState: MutableState<ProfileAuthUiState>,
    ) : this(phoneState, onSendCode, showUsernameLink, onSwitchToUsername, uiState, 2)

    /**
     * Hero variant (classId 0). Here the slots keep their own meaning: collapseProgress is read as
     * a State<Float>, and bioExpanded is toggled in place.
     */
    constructor(
        artist: ArtistProfile,
        isFollowBusy: Boolean,
        onToggleFollow: () -> Unit,
        collapseProgress: State<Float>,
        bioExpanded: MutableState<Boolean>,
    ) : this(bioExpanded, onToggleFollow, isFollowBusy, artist, collapseProgress, 0)

    /**
     * Sleep timer variant (classId 1). The parameter order differs from the slot order:
     * onSelectMinutes lands in bioExpanded, onEndOfTrack in onToggleFollow, isTimerActive in
     * isFollowBusy, onDismiss in artist and onCancelTimer in collapseProgress. Callers must
     * therefore pass arguments in this constructor's order.
     */
    constructor(
        onEndOfTrack: () -> Unit,
        onDismiss: () -> Unit,
        isTimerActive: Boolean,
        onCancelTimer: () -> Unit,
        onSelectMinutes: (Int) -> Unit,
    ) : this(onSelectMinutes, onEndOfTrack, isTimerActive, onDismiss, onCancelTimer, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?) {
        // Only the three public constructors can build an instance, so classId is 0, 1 or 2, and
        // the else branch serves the phone form.
        when (classId) {
            0 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // If changed masked with 0x11 equals 16 and the composer reports skipping, the
                // previous output is kept and nothing below runs. Any other flag value makes the
                // body run.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Reading collapseProgress.value and bioExpanded.value during composition
                    // makes this block recompose when either state changes.
                    val progress = ((collapseProgress as State<*>).value as Number).toFloat()
                    val bioState = bioExpanded as MutableState<Boolean>
                    val expanded = bioState.value
                    composer.startReplaceGroup(-251711310)
                    // The bio toggle is created on the first composition only and reused
                    // afterwards, because this group never checks for changed inputs. It flips the
                    // captured MutableState, for example from false to true.
                    var onToggleBio = composer.rememberedValue()
                    if (onToggleBio === Composer.Empty) {
                        onToggleBio = { bioState.value = !bioState.value }
                        composer.updateRememberedValue(onToggleBio)
                    }
                    composer.endReplaceGroup()
                    ArtistHero(
                        artist as ArtistProfile,
                        progress,
                        isFollowBusy,
                        onToggleFollow,
                        expanded,
                        onToggleBio as () -> Unit,
                        composer,
                        196608,
                    )
                }
            }
            1 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds a full-width column kept above the navigation bar, with 18dp side
                    // padding and 14dp vertical padding. The measure policy below spaces its
                    // children 2dp apart.
                    val modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .padding(horizontal = 18.dp, vertical = 14.dp)
                    val measurePolicy = columnMeasurePolicy(Arrangement.spacedBy(2.dp), Alignment.Start, composer, 6)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = Modifier_jvmKt.materializeModifier(composer, modifier)
                    val factory = ComposeUiNode.Constructor
                    // Emits the column's layout node by hand. While inserting, a new node is
                    // created; otherwise the existing one is reused. Its measure policy,
                    // composition locals, key hash and modifier are written before any child is
                    // emitted, and endNode closes it after the last row.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The compound key hash is kept as a remembered value. It is written to the
                    // node only on insertion or when it differs from the last stored hash.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        composer.updateRememberedValue(compoundKeyHash)
                        composer.apply(compoundKeyHash, setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)

                    val title = tx(
                        "player.e3355d",
                        "\u0632\u0645\u0627\u0646\u200c\u0633\u0646\u062c \u062e\u0648\u0627\u0628",
                    )
                    val appText = ColorKt.getAppText(composer)
                    // The title style comes from the current LocalTypography and the color from
                    // ColorKt.getAppText, with semibold weight and 8dp of space below.
                    val titleSmall = (composer.consume(TypographyKt.LocalTypography) as Typography).titleSmall
                    TextKt.Text__4IGK_g(
                        title, Modifier.padding(bottom = 8.dp), appText, 0L, FontWeight.SemiBold, 0L, null,
                        null, 0L, 0, false, 0, 0, null, titleSmall, composer, 196656, 0, 65496,
                    )

                    val onDismiss = artist as () -> Unit
                    // This replace group wraps the loop, so a change in the number of minute
                    // options does not shift the slots of the rows that follow.
                    composer.startReplaceGroup(-501934555)
                    for (minutes in SLEEP_TIMER_MINUTE_OPTIONS) {
                        // The minute value is passed under the key minutes, which the fallback
                        // text references as {minutes}.
                        val label = tx(
                            "player.0e1f13",
                            "{minutes} \u062f\u0642\u06cc\u0642\u0647",
                            "minutes" to minutes,
                        )
                        val timer = WorkManager.getTimer()
                        composer.startReplaceGroup(-1785367098)
                        val onSelectMinutes = bioExpanded as (Int) -> Unit
                        // The non-short-circuit or makes every changed call run and record its
                        // value. The click is rebuilt when onSelectMinutes, this minute value or
                        // onDismiss changes. For an entry of 30 it calls onSelectMinutes(30) and
                        // then onDismiss, so choosing an option also closes the sheet.
                        val invalid = composer.changed(onSelectMinutes) or composer.changed(minutes) or
                            composer.changed(onDismiss)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === Composer.Empty) {
                            onClick = { onSelectMinutes(minutes); onDismiss() }
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        UnsignedKt.SheetOptionRow_xWeB9_s(
                            label, timer, onClick as () -> Unit, null, 0L, 0L, 0.0f, composer, 0, 120,
                        )
                    }
                    composer.endReplaceGroup()

                    val endLabel = tx(
                        "player.1f2b71",
                        "\u067e\u0627\u06cc\u0627\u0646 \u0622\u0647\u0646\u06af",
                    )
                    val queueMusic = WorkManager.getQueueMusic()
                    composer.startReplaceGroup(-501919741)
                    // The end-of-track row follows the same pattern: onEndOfTrack runs first, then
                    // onDismiss. The lambda is rebuilt when either callback changes.
                    val onEndOfTrack = onToggleFollow
                    val invalidEnd = composer.changed(onEndOfTrack) or composer.changed(onDismiss)
                    var onEndClick = composer.rememberedValue()
                    if (invalidEnd || onEndClick === Composer.Empty) {
                        onEndClick = { onEndOfTrack(); onDismiss() }
                        composer.updateRememberedValue(onEndClick)
                    }
                    composer.endReplaceGroup()
                    UnsignedKt.SheetOptionRow_xWeB9_s(
                        endLabel, queueMusic, onEndClick as () -> Unit, null, 0L, 0L, 0.0f, composer, 0, 120,
                    )

                    // This group keeps the slot layout the same whether or not the cancel row is
                    // present.
                    composer.startReplaceGroup(-501917390)
                    // In this variant isFollowBusy carries isTimerActive, so the cancel row
                    // appears only while a timer is active.
                    if (isFollowBusy) {
                        val cancelLabel = tx(
                            "player.1a1a03",
                            "\u062e\u0627\u0645\u0648\u0634 \u06a9\u0631\u062f\u0646 \u0632\u0645\u0627\u0646\u200c\u0633\u0646\u062c",
                        )
                        val close = NavUtils.getClose()
                        val color = androidx.compose.ui.graphics.ColorKt.Color(4293870660L)
                        composer.startReplaceGroup(-501909735)
                        // Cancelling calls onCancelTimer and then onDismiss. Unlike the other
                        // rows, which pass 0L, this row is given a fixed color.
                        val onCancelTimer = collapseProgress as () -> Unit
                        val invalidCancel = composer.changed(onCancelTimer) or composer.changed(onDismiss)
                        var onCancelClick = composer.rememberedValue()
                        if (invalidCancel || onCancelClick === Composer.Empty) {
                            onCancelClick = { onCancelTimer(); onDismiss() }
                            composer.updateRememberedValue(onCancelClick)
                        }
                        composer.endReplaceGroup()
                        UnsignedKt.SheetOptionRow_xWeB9_s(
                            cancelLabel, close, onCancelClick as () -> Unit, null, 0L, color, 0.0f, composer,
                            196608, 88,
                        )
                    }
                    composer.endReplaceGroup()
                    // An 8dp spacer ends the column before endNode closes the node opened above.
                    OffsetKt.Spacer(composer, Modifier.height(8.dp))
                    composer.endNode()
                }
            }
            else -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // bioExpanded holds phoneState here. Reading its value during composition ties
                    // the field's text to recomposition.
                    val phoneState = bioExpanded as MutableState<String>
                    val value = phoneState.value
                    composer.startReplaceGroup(-536661025)
                    // The value-change lambda writes each edit back into phoneState. It is rebuilt
                    // only when the composer sees a changed phoneState argument.
                    val invalidPhone = composer.changed(phoneState)
                    var onValueChange = composer.rememberedValue()
                    if (invalidPhone || onValueChange === Composer.Empty) {
                        onValueChange = { text: String -> phoneState.value = text }
                        composer.updateRememberedValue(onValueChange)
                    }
                    composer.endReplaceGroup()
                    val label = tx(
                        "auth.1d0204",
                        "\u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644",
                    )
                    val phoneAndroid = BundleKt.getPhoneAndroid()
                    // Uses a phone keyboard with a Done action. Pressing Done runs the same
                    // onSendCode as the button below, through a remembered lambda rebuilt only
                    // when onSendCode changes.
                    val keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done,
                    )
                    composer.startReplaceGroup(-536647784)
                    val onSendCode = onToggleFollow
                    val invalidSend = composer.changed(onSendCode)
                    var onImeAction = composer.rememberedValue()
                    if (invalidSend || onImeAction === Composer.Empty) {
                        onImeAction = { _: KeyboardActionScope -> onSendCode() }
                        composer.updateRememberedValue(onImeAction)
                    }
                    composer.endReplaceGroup()
                    AuthTextField(
                        value,
                        onValueChange as (String) -> Unit,
                        label,
                        "09123456789",
                        null,
                        phoneAndroid,
                        null,
                        keyboardOptions,
                        KeyboardActions(onDone = onImeAction as KeyboardActionScope.() -> Unit),
                        null,
                        false,
                        null,
                        true,
                        composer,
                        12585984,
                        384,
                        3664,
                    )
                    OffsetKt.Spacer(composer, Modifier.height(20.dp))
                    // The button's loading flag is read from uiState on each composition. Its
                    // click is onSendCode taken straight from the onToggleFollow slot, with no
                    // remembered wrapper.
                    AuthPrimaryButton(
                        tx(
                            "auth.a22004",
                            "\u0627\u0631\u0633\u0627\u0644 \u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f",
                        ),
                        (collapseProgress as MutableState<ProfileAuthUiState>).value.isLoading,
                        null,
                        false,
                        onToggleFollow,
                        composer,
                        0,
                        12,
                    )
                    // Here isFollowBusy carries showUsernameLink. When it is true, a divider
                    // framed by 16dp and 10dp spacers is added, followed by a link whose click is
                    // onSwitchToUsername, stored in artist.
                    if (isFollowBusy) {
                        OffsetKt.Spacer(composer, Modifier.height(16.dp))
                        AuthDivider(composer, 0)
                        OffsetKt.Spacer(composer, Modifier.height(10.dp))
                        AuthSwitchLink(
                            tx(
                                "auth.611fa3",
                                "\u062a\u0631\u062c\u06cc\u062d \u0645\u06cc\u200c\u062f\u0647\u06cc\u062f \u0631\u0645\u0632 \u0639\u0628\u0648\u0631\u061f",
                            ),
                            tx(
                                "auth.5a12e4",
                                "\u0648\u0631\u0648\u062f \u0628\u0627 \u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc",
                            ),
                            artist as () -> Unit,
                            composer,
                            0,
                        )
                    }
                }
            }
        }
    }
}
