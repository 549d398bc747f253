/*
 * Packs two unrelated two-argument behaviors into one class that shares seven untyped slots, and
 * the constructor used fixes which one runs. The first constructor sets classId 0, and invoke then
 * restarts HomeScreen with the stored callbacks, config and view model. The second constructor
 * sets classId 1, and invoke then handles a content click by routing it through handleContentClick
 * with the stored navigation, player, policy, alert, snackbar and scope objects. Every slot is
 * cast back on each call, so a slot that holds the other variant's object throws
 * ClassCastException.
 */
package app.sydabex.com.feature.home

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.HomeConfig
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.feature.archive.ArchiveSeed
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.navigation.AccessPolicyViewModel
import app.sydabex.com.ui.navigation.handleContentClick

import kotlinx.coroutines.CoroutineScope

// With classId 0 the slots hold HomeScreen's arguments; otherwise they hold what a content click needs.
class HomeScreenLambda16 : (Any, Any) -> Unit {
    /**
     * Selects the behavior in invoke; only the constructors set it, so it never changes after
     * construction.
     */
    private var classId: Int = 0

    /**
     * Each slot name lists what it holds under classId 1 first and under classId 0 second.
     */
    private var navControllerOrOnContentClick: Any? = null

    private var playerControllerOrOnOpenArchive: Any? = null

    private var alertStateOrOnOpenDownloads: Any? = null

    private var accessPolicyOrOnOpenSection: Any? = null

    private var snackbarHostStateOrModifier: Any? = null

    private var scopeOrConfig: Any? = null

    private var showAccountEditorOrViewModel: Any? = null

    /**
     * Builds the content-click handler; showAccountEditor is kept so a click can close the account
     * editor.
     */
    constructor(
        navController: NavHostController,
        playerController: PlayerController,
        accessPolicyViewModel: AccessPolicyViewModel,
        globalBottomSheetAlertState: GlobalBottomSheetAlertState,
        snackbarHostState: SnackbarHostState,
        scope: CoroutineScope,
        showAccountEditor: MutableState<Boolean>,
    ) : super() {
        classId = 1
        navControllerOrOnContentClick = navController
        playerControllerOrOnOpenArchive = playerController
        accessPolicyOrOnOpenSection = accessPolicyViewModel
        alertStateOrOnOpenDownloads = globalBottomSheetAlertState
        snackbarHostStateOrModifier = snackbarHostState
        scopeOrConfig = scope
        showAccountEditorOrViewModel = showAccountEditor
    }

    /**
     * Builds the HomeScreen restart lambda; changed is accepted but not stored.
     */
    constructor(
        onContentClick: (ContentSummary, PlaybackQueueContext) -> Unit,
        onOpenArchive: (ArchiveSeed) -> Unit,
        onOpenDownloads: () -> Unit,
        onOpenSection: (ContentSection) -> Unit,
        modifier: Modifier.Companion,
        config: HomeConfig,
        homeViewModel: HomeViewModel,
        changed: Int,
    ) : super() {
        classId = 0
        navControllerOrOnContentClick = onContentClick
        playerControllerOrOnOpenArchive = onOpenArchive
        alertStateOrOnOpenDownloads = onOpenDownloads
        accessPolicyOrOnOpenSection = onOpenSection
        snackbarHostStateOrModifier = modifier
        scopeOrConfig = config
        showAccountEditorOrViewModel = homeViewModel
    }

    /**
     * The casts back from Any cannot be checked for generic function types at runtime, so this
     * warning is silenced.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerOrItem: Any, changedOrQueueContext: Any) {
        when (classId) {
            0 -> {
              val composer = composerOrItem as Composer
              // The second argument is ignored here, and the fixed mask updateChangedFlags(3073)
              // is used, where 3073 = 2048 + 1024 + 1 sets bits 11, 10 and 0.
              HomeScreen(
                navControllerOrOnContentClick as (ContentSummary, PlaybackQueueContext) -> Unit,
                playerControllerOrOnOpenArchive as (ArchiveSeed) -> Unit,
                alertStateOrOnOpenDownloads as () -> Unit,
                accessPolicyOrOnOpenSection as (ContentSection) -> Unit,
                snackbarHostStateOrModifier as Modifier.Companion,
                scopeOrConfig as HomeConfig,
                showAccountEditorOrViewModel as HomeViewModel,
                composer,
                updateChangedFlags(3073),
              )
            }
            else -> {
              val summary = composerOrItem as ContentSummary
              val queueContext = changedOrQueueContext as PlaybackQueueContext
              // Collections and artists close the account editor before navigation; other content
              // leaves it open.
              if (summary.isCollection || summary.type == "artist") {
                  (showAccountEditorOrViewModel as MutableState<Boolean>).value = false
              }
              // Both the check above and this call use the same summary and queue context, so the
              // editor state is settled before the click is handled.
              handleContentClick(
                  summary = summary,
                  queueContext = queueContext,
                  navController = navControllerOrOnContentClick as NavHostController,
                  playerController = playerControllerOrOnOpenArchive as PlayerController,
                  accessPolicyViewModel = accessPolicyOrOnOpenSection as AccessPolicyViewModel,
                  globalBottomSheetAlertState = alertStateOrOnOpenDownloads as GlobalBottomSheetAlertState,
                  snackbarHostState = snackbarHostStateOrModifier as SnackbarHostState,
                  scope = scopeOrConfig as CoroutineScope,
              )
            }
        }
    }
}
