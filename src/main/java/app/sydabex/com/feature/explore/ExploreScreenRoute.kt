/*
 * Wraps a call to one of three screens, Explore, Archive or the browse-archive tabs, as a
 * (Composer, Int) -> Unit that can run later. Each constructor stores its arguments in eight
 * untyped slots and fixes classId; invoke casts the slots back and calls the screen that classId
 * selects. A slot's meaning depends on the constructor that filled it, so the casts in a branch
 * are correct only when that branch is reached through the matching constructor.
 */
package app.sydabex.com.feature.explore

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import app.sydabex.com.core.model.ArchiveConfig
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.feature.archive.ArchiveScreen
import app.sydabex.com.feature.archive.ArchiveViewModel
import app.sydabex.com.feature.archive.BrowseArchiveTabsScreen
import app.sydabex.com.feature.archive.BrowseArchiveTabsViewModel

private class ExploreScreenRoute : (Composer, Int) -> Unit {
    /**
     * Set once in a constructor and read on each invoke; 0 selects the Explore screen, 1 Archive,
     * and any other value the browse-archive tabs.
     */
    private val classId: Int
    private var f0: Any? = null
    private var f1: Any? = null
    private var f2: Any? = null
    private var f3: Any? = null
    private var f4: Any? = null
    private var f5: Any? = null
    private var f6: Any? = null
    private var f7: Any? = null

    /**
     * Always selects classId 0; in this layout f3 and f4 hold the downloads and profile callbacks,
     * and f6 holds the modifier.
     */
    constructor(
        onContentClick: (String, String) -> Unit,
        onPlayChart: (String) -> Unit,
        onBack: () -> Unit,
        onOpenDownloads: () -> Unit,
        onOpenProfile: () -> Unit,
        onDeleteAccountOpenAuth: (String) -> Unit,
        modifier: Modifier,
        viewModel: ExploreViewModel
    ) {
        classId = 0
        f0 = onContentClick
        f1 = onPlayChart
        f2 = onBack
        f3 = onOpenDownloads
        f4 = onOpenProfile
        f5 = onDeleteAccountOpenAuth
        f6 = modifier
        f7 = viewModel
    }

    /**
     * Here f3 holds the player, f4 the modifier and f6 the archive config, so id must not be 0,
     * because branch 0 would cast the player to a callback and throw. With id 1 the view model
     * must be an ArchiveViewModel, and with any other id a BrowseArchiveTabsViewModel, since
     * invoke casts f7 to that type.
     */
    constructor(
        onBack: () -> Unit,
        onContentClick: (String, String) -> Unit,
        onPlayChart: (String) -> Unit,
        onDeleteAccountOpenAuth: (String) -> Unit,
        player: PlayerController,
        modifier: Modifier,
        config: ArchiveConfig,
        viewModel: ViewModel,
        id: Int
    ) {
        classId = id
        f2 = onBack
        f0 = onContentClick
        f1 = onPlayChart
        f5 = onDeleteAccountOpenAuth
        f3 = player
        f4 = modifier
        f6 = config
        f7 = viewModel
    }

    /**
     * The changed argument is not forwarded; each branch passes its own fixed flags through
     * updateChangedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> {
                ExploreScreen(
                    f0 as (String, String) -> Unit,
                    f1 as (String) -> Unit,
                    f2 as () -> Unit,
                    f3 as () -> Unit,
                    f4 as () -> Unit,
                    f5 as (String) -> Unit,
                    f6 as Modifier,
                    f7 as ExploreViewModel,
                    composer,
                    updateChangedFlags(196609)
                )
            }

            1 -> {
                // The two archive branches read the same slot layout and differ only in the
                // view-model type and the screen they call.
                val config = f6 as ArchiveConfig
                val vm = f7 as ArchiveViewModel
                ArchiveScreen(
                    f2 as () -> Unit,
                    f0 as (String, String) -> Unit,
                    f1 as (String) -> Unit,
                    f5 as (String) -> Unit,
                    f3 as PlayerController,
                    f4 as Modifier,
                    config,
                    vm,
                    composer,
                    updateChangedFlags(1)
                )
            }

            else -> {
                val config = f6 as ArchiveConfig
                val vm = f7 as BrowseArchiveTabsViewModel
                BrowseArchiveTabsScreen(
                    f2 as () -> Unit,
                    f0 as (String, String) -> Unit,
                    f1 as (String) -> Unit,
                    f5 as (String) -> Unit,
                    f3 as PlayerController,
                    f4 as Modifier,
                    config,
                    vm,
                    composer,
                    updateChangedFlags(1)
                )
            }
        }
    }
}
