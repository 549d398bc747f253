package ir.tapsell.mediation.adapter.legacy.internal


/**
 * classId 0 removes the id's container from zzd and empties it; any other value only removes the
 * id from zza. Unknown ids do nothing.
 */
class AdRemovalAction(private val provider: NativeAdProvider, private val adId: String, private val classId: Int) : () -> Unit {
  override fun invoke() {
    when(classId) {
      0 -> {
        provider.zzd.remove(adId)?.removeAllViews()
      }
      else -> {
        provider.zza.remove(adId)
      }
    }
  }
}
