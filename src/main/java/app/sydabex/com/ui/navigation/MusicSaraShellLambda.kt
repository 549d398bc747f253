/*
 * Supplies the composable content for one navigation destination as a four-argument function of
 * the animation scope, back-stack entry, composer and change flags. One class serves two pages.
 * The two public constructors fix `classId` and fill the loosely typed slots, and `invoke` casts
 * those slots back to the types that page needs. The blog branch wraps `ProfileEditScreenBlogPage`
 * in a remembered composable lambda and hands it to `RootDestination` under the route "blog". The
 * profile branch builds a long, fixed sequence of remembered callbacks, each in its own replace
 * group, and passes them by position to `ProfileScreen`. Both pages share
 * `topBarScrollProgressByRoute`.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.SpringSpec
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.feature.profile.ProfileEditScreenBlogPage
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import kotlin.ProfileScreen
import kotlinx.coroutines.sync.`SemaphoreAndMutexImpl$$ExternalSyntheticLambda0`

/**
 * Page content for the shell's navigation graph: [classId] 0 renders the blog destination,
 * any other value renders the profile screen.
 */
class MusicSaraShellLambda29 private constructor(
    val classId: Int,
    val rootTopBar: Any,
    val navController: NavHostController,
    val blogFilterRequestKey: MutableState<*>,
    val blogActiveFilterCount: Any,
    val topBarScrollProgressByRoute: SnapshotStateMap<String?, Float?>,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    /**
     * Builds the blog variant with `classId` 0. The primary constructor is private, so only these
     * two constructors can create instances. That keeps each `classId` paired with the slot types
     * that `invoke` later casts to. A blog instance holds a `ComposableLambdaImpl` in `rootTopBar`
     * and two `ParcelableSnapshotMutableIntState` values in the filter slots.
     */
    constructor(
        rootTopBar: ComposableLambdaImpl,
        navController: NavHostController,
        blogFilterRequestKey: ParcelableSnapshotMutableIntState,
        blogActiveFilterCount: ParcelableSnapshotMutableIntState,
        topBarScrollProgressByRoute: SnapshotStateMap<String?, Float?>,
    ) : this(0, rootTopBar, navController, blogFilterRequestKey, blogActiveFilterCount, topBarScrollProgressByRoute)

    // The profile page reuses the same slots: access state, profile state and the alert sheet state.
    constructor(
        navController: NavHostController,
        accessState: MutableState<*>,
        profileState: MutableState<*>,
        alertState: GlobalBottomSheetAlertState,
        topBarScrollProgressByRoute: SnapshotStateMap<String?, Float?>,
    ) : this(1, accessState, navController, profileState, alertState, topBarScrollProgressByRoute)

    /**
     * Called by the navigation host each time the destination composes or recomposes. The incoming
     * `changed` value is not passed on. The blog branch hands `RootDestination` the fixed flag
     * 438, and the profile branch hands `ProfileScreen` the fixed flag 0.
     */
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // Dispatch depends on the constructor pairing. If `classId` disagrees with what the slots
        // actually hold, the casts below throw `ClassCastException` during composition.
        when (classId) {
            0 -> {
                // `rememberComposableLambda` keeps one lambda instance per key, 350085172, at this
                // call site and updates its body on each pass. So `RootDestination` always sees
                // the same reference, while a fresh `ProfileEditScreenBlogPage` carries the
                // current entry, controller, filter states and scroll map.
                val blogContent = rememberComposableLambda(
                    350085172,
                    ProfileEditScreenBlogPage(
                        entry,
                        navController,
                        blogFilterRequestKey as ParcelableSnapshotMutableIntState,
                        blogActiveFilterCount as ParcelableSnapshotMutableIntState,
                        topBarScrollProgressByRoute,
                    ),
                    composer,
                )
                // The route string "blog" and the top bar from `rootTopBar` go to
                // `RootDestination` together with the remembered content.
                RootDestination("blog", rootTopBar as ComposableLambdaImpl, blogContent, composer, 438)
            }
            else -> {
                // The explicit group and slot calls below need the concrete `ComposerImpl`, so
                // this cast assumes the runtime passes that class. In the profile variant the
                // profile state was stored in the `blogFilterRequestKey` slot, which is why it is
                // read from there.
                val composerImpl = composer as ComposerImpl
                val profileState = blogFilterRequestKey
                // Every callback follows the same remember pattern inside a keyed replace group.
                // `rememberedValue` reads the group's slot. A new lambda is built and stored only
                // when the slot still holds `Composer.Empty` (the first composition) or when
                // `changedInstance` reports a different `navController` object. For example, on
                // first composition the slot is empty, so a lambda built from `navController` and
                // 22 is stored. On a later pass with the same controller, the stored lambda is
                // returned unchanged.
                composerImpl.startReplaceGroup(27503089)
                val navChanged22 = composerImpl.changedInstance(navController)
                var rememberedNav22 = composerImpl.rememberedValue()
                if (navChanged22 || rememberedNav22 === Composer.Empty) {
                    rememberedNav22 = `AppNavGraphKt$$ExternalSyntheticLambda29`(navController, 22)
                    composerImpl.updateRememberedValue(rememberedNav22)
                }
                val navigate22 = rememberedNav22 as () -> Unit
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(27506323)
                val navChanged25 = composerImpl.changedInstance(navController)
                var rememberedNav25 = composerImpl.rememberedValue()
                if (navChanged25 || rememberedNav25 === Composer.Empty) {
                    rememberedNav25 = `AppNavGraphKt$$ExternalSyntheticLambda29`(navController, 25)
                    composerImpl.updateRememberedValue(rememberedNav25)
                }
                val navigate25 = rememberedNav25 as () -> Unit
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(27509776)
                val navChanged26 = composerImpl.changedInstance(navController)
                var rememberedNav26 = composerImpl.rememberedValue()
                if (navChanged26 || rememberedNav26 === Composer.Empty) {
                    rememberedNav26 = `AppNavGraphKt$$ExternalSyntheticLambda29`(navController, 26)
                    composerImpl.updateRememberedValue(rememberedNav26)
                }
                val navigate26 = rememberedNav26 as () -> Unit
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(27513007)
                // Same pattern, but built from a different factory with argument 2. The result is
                // typed as a three-argument callback rather than a no-argument one.
                val navCallbackChanged = composerImpl.changedInstance(navController)
                var rememberedNavCallback = composerImpl.rememberedValue()
                if (navCallbackChanged || rememberedNavCallback === Composer.Empty) {
                    rememberedNavCallback = `SemaphoreAndMutexImpl$$ExternalSyntheticLambda0`(navController, 2)
                    composerImpl.updateRememberedValue(rememberedNavCallback)
                }
                val navigateCallback = rememberedNavCallback as (Any?, Any?, Any?) -> Unit
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(27519286)
                val navChanged23 = composerImpl.changedInstance(navController)
                var rememberedNav23 = composerImpl.rememberedValue()
                if (navChanged23 || rememberedNav23 === Composer.Empty) {
                    rememberedNav23 = `AppNavGraphKt$$ExternalSyntheticLambda29`(navController, 23)
                    composerImpl.updateRememberedValue(rememberedNav23)
                }
                val navigate23 = rememberedNav23 as () -> Unit
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(27522725)
                // The access state was stored in the `rootTopBar` slot by the profile constructor.
                // From here on, most callbacks also depend on `accessState` and `profileState`.
                // `changed` compares the state holder objects themselves, so a new value written
                // into the same holder does not rebuild the lambda; only a different holder object
                // does.
                val accessState = rootTopBar as MutableState<*>
                // The checks are joined with `or` rather than `||` so that all three calls always
                // run. Each `changed` call records its argument in the composer's slots.
                // Short-circuiting would skip some of those records and shift what later passes
                // compare against.
                val accessChanged4 = composerImpl.changed(accessState) or composerImpl.changed(profileState) or
                    composerImpl.changedInstance(navController)
                var rememberedAccess4 = composerImpl.rememberedValue()
                if (accessChanged4 || rememberedAccess4 === Composer.Empty) {
                    rememberedAccess4 = `AppNavGraphKt$MusicSaraShell$11$1$1$1$1$1$1$5$1$8$$ExternalSyntheticLambda1`(
                        navController, accessState, profileState, 4,
                    )
                    composerImpl.updateRememberedValue(rememberedAccess4)
                }
                val accessAction4 = rememberedAccess4 as () -> Unit
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(27525601)
                val accessChanged5 = composerImpl.changed(accessState) or composerImpl.changed(profileState) or
                    composerImpl.changedInstance(navController)
                var rememberedAccess5 = composerImpl.rememberedValue()
                if (accessChanged5 || rememberedAccess5 === Composer.Empty) {
                    rememberedAccess5 = `AppNavGraphKt$MusicSaraShell$11$1$1$1$1$1$1$5$1$8$$ExternalSyntheticLambda1`(
                        navController, accessState, profileState, 5,
                    )
                    composerImpl.updateRememberedValue(rememberedAccess5)
                }
                val accessAction5 = rememberedAccess5 as () -> Unit
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(27528523)
                val accessChanged6 = composerImpl.changed(accessState) or composerImpl.changed(profileState) or
                    composerImpl.changedInstance(navController)
                var rememberedAccess6 = composerImpl.rememberedValue()
                if (accessChanged6 || rememberedAccess6 === Composer.Empty) {
                    rememberedAccess6 = `AppNavGraphKt$MusicSaraShell$11$1$1$1$1$1$1$5$1$8$$ExternalSyntheticLambda1`(
                        navController, accessState, profileState, 6,
                    )
                    composerImpl.updateRememberedValue(rememberedAccess6)
                }
                val accessAction6 = rememberedAccess6 as () -> Unit
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(27531991)
                val spec: SpringSpec<*> = PushSlideSpec
                // Reading `accessState.value` during composition subscribes this scope to that
                // state. A change to the access config therefore recomposes the page and
                // reevaluates this flag.
                val followEnabled = (accessState.value as AccessState).config.playlists.followEnabled
                var openProfile: ((Any?) -> Unit)? = null
                val followAction: (() -> Unit)?
                // The follow action only exists while following playlists is enabled.
                if (followEnabled) {
                    // This inner group exists only while `followEnabled` is true. The outer group
                    // started with key 27531991 encloses both outcomes, so toggling the flag
                    // changes only that group's contents, and the groups after it keep their
                    // slots. With the flag false, `followAction` stays null and `ProfileScreen`
                    // receives null in that position.
                    composerImpl.startReplaceGroup(27534317)
                    val accessChanged7 = composerImpl.changed(accessState) or composerImpl.changed(profileState) or
                        composerImpl.changedInstance(navController)
                    var rememberedAccess7 = composerImpl.rememberedValue()
                    if (accessChanged7 || rememberedAccess7 === Composer.Empty) {
                        rememberedAccess7 = `AppNavGraphKt$MusicSaraShell$11$1$1$1$1$1$1$5$1$8$$ExternalSyntheticLambda1`(
                            navController, accessState, profileState, 7,
                        )
                        composerImpl.updateRememberedValue(rememberedAccess7)
                    }
                    followAction = rememberedAccess7 as () -> Unit
                    composerImpl.endReplaceGroup()
                } else {
                    followAction = null
                }
                // Closes the outer group around the follow branch. Every start must be matched in
                // the same order on every pass, whichever branch ran.
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(27540469)
                val navChanged24 = composerImpl.changedInstance(navController)
                var rememberedNav24 = composerImpl.rememberedValue()
                if (navChanged24 || rememberedNav24 === Composer.Empty) {
                    rememberedNav24 = `AppNavGraphKt$$ExternalSyntheticLambda29`(navController, 24)
                    composerImpl.updateRememberedValue(rememberedNav24)
                }
                val navigate24 = rememberedNav24 as () -> Unit
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(27543912)
                val accessChanged0 = composerImpl.changed(accessState) or composerImpl.changed(profileState) or
                    composerImpl.changedInstance(navController)
                var rememberedAccess0 = composerImpl.rememberedValue()
                if (accessChanged0 || rememberedAccess0 === Composer.Empty) {
                    rememberedAccess0 = `AppNavGraphKt$MusicSaraShell$11$1$1$1$1$1$1$5$1$8$$ExternalSyntheticLambda1`(
                        navController, accessState, profileState, 0,
                    )
                    composerImpl.updateRememberedValue(rememberedAccess0)
                }
                val accessAction0 = rememberedAccess0 as () -> Unit
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(27546912)
                val accessChanged8 = composerImpl.changed(accessState) or composerImpl.changed(profileState) or
                    composerImpl.changedInstance(navController)
                var rememberedAccess8 = composerImpl.rememberedValue()
                if (accessChanged8 || rememberedAccess8 === Composer.Empty) {
                    rememberedAccess8 = `AppNavGraphKt$MusicSaraShell$11$1$1$1$1$1$1$5$1$8$$ExternalSyntheticLambda1`(
                        navController, accessState, profileState, 8,
                    )
                    composerImpl.updateRememberedValue(rememberedAccess8)
                }
                val accessAction8 = rememberedAccess8 as () -> Unit
                composerImpl.endReplaceGroup()
                // This outer group wraps the profile-opening branch in the same way as the follow
                // branch. When `profilesEnabled` is false, no inner group is created and
                // `openProfile` keeps its initial null.
                composerImpl.startReplaceGroup(27549940)
                // Opening other profiles is only offered while profiles are enabled.
                if ((accessState.value as AccessState).config.playlists.profilesEnabled) {
                    // The profile opener depends only on `navController` and is typed as a
                    // one-argument callback. It comes from another factory, with argument 17.
                    composerImpl.startReplaceGroup(27552328)
                    val profileOpenerChanged = composerImpl.changedInstance(navController)
                    var rememberedProfileOpener = composerImpl.rememberedValue()
                    if (profileOpenerChanged || rememberedProfileOpener === Composer.Empty) {
                        rememberedProfileOpener = `AppNavGraphKt$$ExternalSyntheticLambda22`(navController, 17)
                        composerImpl.updateRememberedValue(rememberedProfileOpener)
                    }
                    openProfile = rememberedProfileOpener as (Any?) -> Unit
                    composerImpl.endReplaceGroup()
                }
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(27559047)
                // For actions 9 and 10 the order is reversed: `profileState` comes before
                // `accessState`, both in the change checks and in the factory arguments. The
                // factory therefore receives the two states in swapped positions compared with
                // actions 0 and 4 through 8.
                val accessChanged9 = composerImpl.changed(profileState) or composerImpl.changed(accessState) or
                    composerImpl.changedInstance(navController)
                var rememberedAccess9 = composerImpl.rememberedValue()
                if (accessChanged9 || rememberedAccess9 === Composer.Empty) {
                    rememberedAccess9 = `AppNavGraphKt$MusicSaraShell$11$1$1$1$1$1$1$5$1$8$$ExternalSyntheticLambda1`(
                        navController, profileState, accessState, 9,
                    )
                    composerImpl.updateRememberedValue(rememberedAccess9)
                }
                val accessAction9 = rememberedAccess9 as () -> Unit
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(27560918)
                val accessChanged10 = composerImpl.changed(profileState) or composerImpl.changed(accessState) or
                    composerImpl.changedInstance(navController)
                var rememberedAccess10 = composerImpl.rememberedValue()
                if (accessChanged10 || rememberedAccess10 === Composer.Empty) {
                    rememberedAccess10 = `AppNavGraphKt$MusicSaraShell$11$1$1$1$1$1$1$5$1$8$$ExternalSyntheticLambda1`(
                        navController, profileState, accessState, 10,
                    )
                    composerImpl.updateRememberedValue(rememberedAccess10)
                }
                val accessAction10 = rememberedAccess10 as () -> Unit
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(27565293)
                // This handler has no change check, so it is built only once, when its slot is
                // first empty. It keeps the `topBarScrollProgressByRoute` map it captured then,
                // for as long as the group stays in the composition.
                var rememberedScrollHandler = composerImpl.rememberedValue()
                if (rememberedScrollHandler === Composer.Empty) {
                    rememberedScrollHandler =
                        `AppNavGraphKt$MusicSaraShell$11$1$1$1$1$1$1$5$1$8$$ExternalSyntheticLambda6`(
                            topBarScrollProgressByRoute, 0,
                        )
                    composerImpl.updateRememberedValue(rememberedScrollHandler)
                }
                val onScrollProgress = rememberedScrollHandler as (Any?) -> Unit
                composerImpl.endReplaceGroup()
                // `ProfileScreen` takes every callback by position, so this argument order must
                // match its parameter list exactly. The alert state is recovered from the
                // `blogActiveFilterCount` slot, where the profile constructor stored it. The
                // nullable `followAction` and `openProfile` are passed as they stand.
                ProfileScreen(
                    navigate22, navigate25, navigate26, navigateCallback, navigate23, accessAction4, accessAction5,
                    accessAction6, followAction, navigate24, accessAction0, accessAction8, openProfile, accessAction9,
                    accessAction10, blogActiveFilterCount as GlobalBottomSheetAlertState, onScrollProgress, null, null,
                    composerImpl, 0,
                )
            }
        }
    }
}
