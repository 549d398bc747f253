/*
 * Wraps one of eleven screen or sheet composables as a (Composer, Int) -> Unit value so it can be
 * invoked later with arguments captured at construction. Each public constructor stores its
 * arguments in the five generic slots arg0 to arg4, and either fixes classId or takes it from the
 * caller. invoke then switches on classId and casts each slot back to the parameter type that
 * composable needs. The slot a constructor writes and the slot invoke reads must stay paired,
 * because the casts are unchecked at compile time and a mismatch fails only at runtime with a
 * ClassCastException. The changed counts given to the constructors and to invoke are not used;
 * each branch passes its own constant to updateChangedFlags.
 */
package app.sydabex.com.feature.blog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.ViewModel
import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.PublicUserProfile
import app.sydabex.com.feature.artist.ArtistScreen
import app.sydabex.com.feature.artist.ArtistViewModel
import app.sydabex.com.feature.downloads.DownloadedFolderScreen
import app.sydabex.com.feature.downloads.DownloadedFolderViewModel
import app.sydabex.com.feature.downloads.DownloadedFoldersViewModel
import app.sydabex.com.feature.downloads.TrackOptionsSheet
import app.sydabex.com.feature.search.ActiveSearchBar
import app.sydabex.com.feature.search.SearchScreen
import app.sydabex.com.feature.search.SearchViewModel
import app.sydabex.com.feature.userprofile.UserProfileUiState
import app.sydabex.com.feature.userprofile.UserProfileViewModel
import app.sydabex.com.feature.video.OptionsSheet
import ir.tapsell.sdk.ArticleBody
import ir.tapsell.sdk.BlogDetailScreen
import ir.tapsell.sdk.UserProfileContent
import ir.tapsell.sdk.UserProfileScreen
import ir.tapsell.sdk.tpslbl

// Renders one of several composables, chosen by classId, with the captured arguments.
class BlogScreenLambda12 private constructor(
    private val classId: Int,
    private val arg0: Any?,
    private val arg1: Function<*>,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?
) : (Composer, Int) -> Unit {

    /**
     * Fixes classId 9 and stores onSubmit in arg1 but profile in arg2, and branch 9 reads them
     * back from those swapped slots, so reordering the slots here needs the same change there.
     */
    constructor(
        state: UserProfileUiState,
        profile: PublicUserProfile,
        onSubmit: Function1<*, *>,
        onRetry: Function0<*>,
        onBack: Function0<*>,
        changed: Int
    ) : this(9, state, onSubmit, profile, onRetry, onBack)

    /**
     * Generic form where the caller picks classId. Slots are stored in parameter order, so the
     * caller must supply exactly the types the chosen branch casts; for example, branch 4 needs a
     * DownloadItem in arg0 and a no-argument callback in each of the other four slots.
     */
    constructor(
        arg0: Any?,
        arg1: Function<*>,
        arg2: Function<*>,
        arg3: Function<*>,
        arg4: Any?,
        changed: Int,
        classId: Int
    ) : this(classId, arg0, arg1, arg2, arg3, arg4)

    /**
     * For the view-model screens, branches 1, 2, 5 and 8 read this layout: the view model goes
     * into arg3 and the modifier into arg4, the reverse of their order in this parameter list.
     */
    constructor(
        arg0: Function<*>,
        arg1: Function1<*, *>,
        arg2: Function<*>,
        modifier: Modifier,
        viewModel: ViewModel,
        changed: Int,
        classId: Int
    ) : this(classId, arg0, arg1, arg2, viewModel, modifier)

    /**
     * Fixes classId 3, putting onSelect in arg1 and onItem in arg2; branch 3 then passes the slots
     * to DownloadedFolderScreen in the order arg0, arg2, arg4, arg1, arg3.
     */
    constructor(
        onBack: Function0<*>,
        onItem: Function3<*, *, *, *>,
        modifier: Modifier,
        onSelect: Function1<*, *>,
        viewModel: DownloadedFolderViewModel,
        changed: Int
    ) : this(3, onBack, onSelect, onItem, viewModel, modifier)

    /**
     * Fixes classId 6 and, unlike the constructor above, puts the view model first in arg0; branch
     * 6 accordingly passes arg0 last as the SearchViewModel.
     */
    constructor(
        arg1: Function1<*, *>,
        arg2: Function1<*, *>,
        arg3: Function1<*, *>,
        modifier: Modifier,
        viewModel: SearchViewModel,
        changed: Int
    ) : this(6, viewModel, arg1, arg2, arg3, modifier)

    /**
     * The incoming changed value is ignored; only the composer is forwarded to the selected
     * composable.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> {
                // arg4 must hold a Modifier here, even though the generic constructor types that
                // slot as Any?.
                ArticleBody(
                    arg0 as BlogPost,
                    arg1 as (ArtistCredit) -> Unit,
                    arg2 as (String) -> Unit,
                    arg3 as (BlogPost) -> Unit,
                    arg4 as Modifier,
                    composer,
                    updateChangedFlags(0x6001)
                )
            }
            1 -> {
                ArtistScreen(
                    arg0 as (ContentSummary, List<ContentSummary>) -> Unit,
                    arg1 as (String) -> Unit,
                    arg2 as () -> Unit,
                    arg4 as Modifier,
                    arg3 as ArtistViewModel,
                    composer,
                    updateChangedFlags(1)
                )
            }
            2 -> {
                BlogDetailScreen(
                    arg0 as () -> Unit,
                    arg1 as (ArtistCredit) -> Unit,
                    arg2 as (ContentSummary) -> Unit,
                    arg4 as Modifier,
                    arg3 as BlogDetailViewModel,
                    composer,
                    updateChangedFlags(1)
                )
            }
            3 -> {
                DownloadedFolderScreen(
                    arg0 as () -> Unit,
                    arg2 as (Any?, Any?, Any?) -> Unit,
                    arg4 as Modifier,
                    arg1 as (Any?) -> Unit,
                    arg3 as DownloadedFolderViewModel,
                    composer,
                    updateChangedFlags(1)
                )
            }
            4 -> {
                TrackOptionsSheet(
                    arg0 as DownloadItem,
                    arg1 as () -> Unit,
                    arg2 as () -> Unit,
                    arg3 as () -> Unit,
                    arg4 as () -> Unit,
                    composer,
                    updateChangedFlags(49)
                )
            }
            5 -> {
                tpslbl.DownloadedFoldersScreen(
                    arg0 as () -> Unit,
                    arg1 as (String) -> Unit,
                    arg2 as () -> Unit,
                    arg4 as Modifier,
                    arg3 as DownloadedFoldersViewModel,
                    composer,
                    updateChangedFlags(1)
                )
            }
            6 -> {
                SearchScreen(
                    arg1 as (String) -> Unit,
                    arg2 as (Any?) -> Unit,
                    arg3 as (String) -> Unit,
                    arg4 as Modifier,
                    arg0 as SearchViewModel,
                    composer,
                    updateChangedFlags(385)
                )
            }
            7 -> {
                // This is the only branch that reads arg0 as a String together with arg4 as a
                // FocusRequester.
                ActiveSearchBar(
                    arg0 as String,
                    arg1 as (String) -> Unit,
                    arg2 as () -> Unit,
                    arg3 as () -> Unit,
                    arg4 as FocusRequester,
                    composer,
                    updateChangedFlags(0x6001)
                )
            }
            8 -> {
                UserProfileScreen(
                    arg0 as () -> Unit,
                    arg1 as (ContentSummary) -> Unit,
                    arg2 as () -> Unit,
                    arg4 as Modifier,
                    arg3 as UserProfileViewModel,
                    composer,
                    updateChangedFlags(1)
                )
            }
            9 -> {
                UserProfileContent(
                    arg0 as UserProfileUiState,
                    arg2 as PublicUserProfile,
                    arg1 as (PublicUserProfile) -> Unit,
                    arg3 as () -> Unit,
                    arg4 as () -> Unit,
                    composer,
                    updateChangedFlags(1)
                )
            }
            else -> {
                // Taken for any classId outside 0 to 9, including negative values; it expects a
                // String in arg0 and a no-argument callback in each remaining slot.
                OptionsSheet(
                    arg0 as String,
                    arg1 as () -> Unit,
                    arg2 as () -> Unit,
                    arg3 as () -> Unit,
                    arg4 as () -> Unit,
                    composer,
                    updateChangedFlags(25009)
                )
            }
        }
    }
}
