package ir.tapsell.mediation.adapter.legacy.internal

import android.widget.FrameLayout
import com.google.android.gms.internal.time.zzbb

/**
 * classId 0 removes the id's container from zzd and empties it; any other value only removes the
 * id from zza. Unknown ids do nothing.
 */
class AdRemovalAction(private val provider: zzbb, private val adId: String, private val classId: Int) : () -> Unit {
  override fun invoke() {
    when(classId) {
      0 -> {
        (provider.zzd as LinkedHashMap<String, FrameLayout>).remove(adId)?.removeAllViews()
      }
      else -> {
        (provider.zza as HashSet<String>).remove(adId)
      }
    }
  }
}
