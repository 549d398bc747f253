/*
 * Marks a summary as selected by writing it into the shared MutableState, so composables reading
 * that state see the new choice.
 */
package app.sydabex.com.feature.artist

import androidx.compose.runtime.MutableState
import app.sydabex.com.core.model.ContentSummary

class SelectSummaryAction(
  private val summary: ContentSummary,
  private val selected: MutableState<ContentSummary?>,
  private val classId: Int,
) : Function0<Unit> {
  override fun invoke() {
    selected.value = summary
  }
}
