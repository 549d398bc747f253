/*
 * Holds two captured values and sends each two-argument call to one of seventeen bodies chosen by
 * classId. Ids 0 through 14 cast the captured pair to the parameter types of one screen, card or
 * control function and call it with p1 as the Composer, ignoring p2. Id 15 turns a pointer
 * position into a clamped fraction for a callback. Any other id consumes a pointer change and
 * shifts an Animatable by a drag amount on a coroutine. Every call returns Unit, so callers see
 * only side effects.
 */
package app.sydabex.com

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputChange

import app.sydabex.com.core.model.AppConfig
import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.core.model.FollowedArtist
import app.sydabex.com.core.model.PublicUserProfile
import app.sydabex.com.core.model.SubscriptionTransaction
import app.sydabex.com.feature.blog.BlogPost
import app.sydabex.com.feature.collection.GhostCircleButton
import app.sydabex.com.feature.home.HomeBanner
import app.sydabex.com.feature.intro.IntroScreen
import app.sydabex.com.feature.intro.IntroViewModel
import app.sydabex.com.feature.profile.AuthMessageKind
import app.sydabex.com.feature.profile.AuthSnackbar
import app.sydabex.com.feature.profile.OtpCodeField
import app.sydabex.com.feature.profile.SectionCard
import app.sydabex.com.feature.video.SeekBubble
import app.sydabex.com.ui.theme.AppThemeViewModel

import ir.tapsell.sdk.tpslbl
import ir.tapsell.sdk.tpsle
import ir.tapsell.sdk.tpsly

import kotlin.ExceptionsKt
import kotlin.UnsignedKt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shared two-argument lambda holder; [classId] selects which body runs. */
class MainActivityLambda1(
    private val `value`: Any?,
    private val classId: Int,
    private val `value2`: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * Reorders its arguments into the primary constructor and discards the ignored Int, so both
     * constructors yield the same object.
     */
    constructor(`value`: Any?, `value2`: Any?, ignored: Int, classId: Int) : this(`value`, classId, `value2`)

    /**
     * No branch checks types before casting, so a classId paired with the wrong captured values
     * fails with a ClassCastException inside that branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.classId) {
            // The composable branches share one shape: the captured pair, p1 as the Composer, and
            // the result of updateChangedFlags on a literal fixed for that branch.
            0 -> {
                BuildConfig.MusicSaraAppContent(
                    this.`value` as MainActivity,
                    this.`value2` as AppThemeViewModel,
                    p1 as Composer,
                    AnchoredGroupPath.updateChangedFlags(1)
                )
            }
            1 -> {
                UnsignedKt.ArtistArchiveCard(
                    this.`value` as FollowedArtist,
                    this.`value2` as Function0<Unit>,
                    p1 as Composer,
                    AnchoredGroupPath.updateChangedFlags(1)
                )
            }
            2 -> {
                tpsly.SheetFilterSection(
                    this.`value` as String,
                    this.`value2` as ComposableLambdaImpl,
                    p1 as Composer,
                    AnchoredGroupPath.updateChangedFlags(49)
                )
            }
            3 -> {
                tpsly.RelatedPostCard(
                    this.`value` as BlogPost,
                    this.`value2` as Function0<Unit>,
                    p1 as Composer,
                    AnchoredGroupPath.updateChangedFlags(1)
                )
            }
            4 -> {
                GhostCircleButton(
                    this.`value` as Function0<Unit>,
                    this.`value2` as ComposableLambdaImpl,
                    p1 as Composer,
                    AnchoredGroupPath.updateChangedFlags(49)
                )
            }
            5 -> {
                // Unlike branches 1, 3, 12 and 13, which take a Function0, the second captured
                // value here must be a one-argument callback.
                tpslbl.CreateFolderDialog(
                    this.`value` as Function0<Unit>,
                    this.`value2` as Function1<Any?, Unit>,
                    p1 as Composer,
                    AnchoredGroupPath.updateChangedFlags(7)
                )
            }
            6 -> {
                HomeBanner(
                    this.`value` as ContentSection,
                    this.`value2` as Modifier,
                    p1 as Composer,
                    AnchoredGroupPath.updateChangedFlags(49)
                )
            }
            7 -> {
                IntroScreen(
                    this.`value` as Function0<Unit>,
                    this.`value2` as IntroViewModel,
                    p1 as Composer,
                    AnchoredGroupPath.updateChangedFlags(1)
                )
            }
            8 -> {
                ExceptionsKt.AuthGateScreen(
                    this.`value` as AppConfig,
                    this.`value2` as Modifier,
                    p1 as Composer,
                    AnchoredGroupPath.updateChangedFlags(1)
                )
            }
            9 -> {
                AuthSnackbar(
                    this.`value` as AuthMessageKind,
                    this.`value2` as String,
                    p1 as Composer,
                    AnchoredGroupPath.updateChangedFlags(1)
                )
            }
            10 -> {
                OtpCodeField(
                    this.`value` as String,
                    this.`value2` as Function1<Any?, Unit>,
                    p1 as Composer,
                    AnchoredGroupPath.updateChangedFlags(1)
                )
            }
            // The first captured value must be the Modifier.Companion object itself, so a chained
            // modifier would fail this cast.
            11 -> {
                SectionCard(
                    this.`value` as Modifier.Companion,
                    this.`value2` as ComposableLambdaImpl,
                    p1 as Composer,
                    AnchoredGroupPath.updateChangedFlags(49)
                )
            }
            12 -> {
                tpsle.TransactionCard(
                    this.`value` as SubscriptionTransaction,
                    this.`value2` as Function0<Unit>,
                    p1 as Composer,
                    AnchoredGroupPath.updateChangedFlags(1)
                )
            }
            13 -> {
                tpsly.ProfileHero(
                    this.`value` as PublicUserProfile,
                    this.`value2` as Function0<Unit>,
                    p1 as Composer,
                    AnchoredGroupPath.updateChangedFlags(1)
                )
            }
            14 -> {
                SeekBubble(
                    this.`value` as String,
                    this.`value2` as BiasAlignment,
                    p1 as Composer,
                    AnchoredGroupPath.updateChangedFlags(49)
                )
            }
            15 -> {
                // Pointer x as a fraction of the track width, clamped to 0..1
                val pointerInputChange = p1 as PointerInputChange
                // Pointer x is divided by the width held in the float state. For example, x 150 on
                // a width of 300 gives 0.5, x -20 clamps to 0, and x 420 clamps to 1.
                val fraction = (
                    pointerInputChange.position.x / (this.`value2` as ParcelableSnapshotMutableFloatState).floatValue
                ).coerceIn(0.0f, 1.0f)
                (this.`value` as Function1<Any?, Unit>).invoke(fraction)
            }
            else -> {
                // The pointer change comes in p1 and the drag delta comes in p2 as a Float.
                val pointerInputChange2 = p1 as PointerInputChange
                val f = p2 as Float
                // The change is consumed before the async update so that other pointer handlers
                // see this event as already handled.
                pointerInputChange2.consume()
                val animatable = this.`value2` as Animatable<Float, *>
                (this.`value` as CoroutineScope).launch {
                    // Each event adds its delta to the current value, so value 10 with f -3 snaps
                    // to 7; any clamping comes only from the Animatable's own bounds.
                    animatable.snapTo(animatable.value + f)
                }
            }
        }
        // Every branch ends here, and the results of the composable calls are discarded in favour
        // of Unit.
        return Unit
    }
}
