package ir.tapsell.mediation.adapter.legacy.internal

import android.view.View
import android.widget.TextView

/**
 * Forwards a click to a dummy title or description view.
 */
class DummyClickForwarder(private val target: TextView, private val classId: Int) : View.OnClickListener {
  /**
   * Every classId forwards the click to the target's own listener through callOnClick.
   */
  override  fun onClick(v: View) {
    when(classId) {
      0 -> {
        target.callOnClick()
      }
      else -> {
        target.callOnClick()
      }
    }
  }
}
