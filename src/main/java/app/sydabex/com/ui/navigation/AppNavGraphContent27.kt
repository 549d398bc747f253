/*
 * Wraps one of three composable calls (the tab bar, the archive top bar or a profile toolbar
 * button) as a (Composer, Int) -> Unit, so that the same call can run again with its captured
 * arguments. Each secondary constructor packs its arguments into the generic slots and tags them
 * with a kind. invoke switches on that kind and casts the slots back. The slot order differs per
 * kind, so a constructor and its branch in invoke must be changed together.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import app.sydabex.com.feature.archive.ArchivePlayAction
import app.sydabex.com.feature.archive.ArchiveTopBar

/** Recomposes the tab bar, the archive top bar or a profile toolbar button, chosen by [kind]. */
internal class AppNavGraphContent27 private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val text: String,
    private val fourth: Any?,
    private val changed: Int,
) : (androidx.compose.runtime.Composer, Int) -> Unit {

  /**
   * Kind 2 puts the icon in first and onClick in second, and the content description travels in
   * text.
   */
  constructor(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier,
    changed: Int,
  ) : this(2, icon, onClick, contentDescription, modifier, changed)

  constructor(
    style: TabBarStyle,
    destinations: List<BottomDestination>,
    currentRoute: String,
    onTabSelected: (String) -> Unit,
    changed: Int,
  ) : this(0, style, destinations, currentRoute, onTabSelected, changed)

  /**
   * Kind 1 puts onSearch and onNotifications in first and second, and the title travels in text.
   */
  constructor(
    title: String,
    onSearch: () -> Unit,
    onNotifications: () -> Unit,
    playAction: ArchivePlayAction?,
    changed: Int,
  ) : this(1, onSearch, onNotifications, title, playAction, changed)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(composer: androidx.compose.runtime.Composer, changedFlags: Int) {
    // The changedFlags argument is ignored; each branch instead passes the stored changed value
    // with its lowest bit set, run through updateChangedFlags.
    when (kind) {
      0 -> AppTabBar(
        first as TabBarStyle,
        second as List<BottomDestination>,
        text,
        fourth as (String) -> Unit,
        composer,
        updateChangedFlags(changed or 1),
      )
      1 -> ArchiveTopBar(
        text,
        first as () -> Unit,
        second as () -> Unit,
        fourth as ArchivePlayAction?,
        composer,
        updateChangedFlags(changed or 1),
      )
      else -> ProfileToolbarButton(
        first as ImageVector,
        text,
        second as () -> Unit,
        fourth as Modifier,
        composer,
        updateChangedFlags(changed or 1),
      )
    }
  }
}
