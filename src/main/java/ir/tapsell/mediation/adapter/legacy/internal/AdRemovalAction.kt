package ir.tapsell.mediation.adapter.legacy.internal


/**
 * classId 0 removes the id's container from adContainers and empties it; any other value only removes the
 * id from pendingIds. Unknown ids do nothing.
 */
class AdRemovalAction(private val provider: NativeAdProvider, private val adId: String, private val classId: Int) : () -> Unit {
  override fun invoke() {
    when(classId) {
      0 -> {
        provider.adContainers.remove(adId)?.removeAllViews()
      }
      else -> {
        provider.pendingIds.remove(adId)
      }
    }
  }
}
