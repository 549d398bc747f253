/*
 * Calls model.toggleFollow(onDone) when invoked. Both branches of the classId switch make the same
 * call, so i does not change the behaviour.
 */
package app.sydabex.com.feature.collection

class ToggleFollowLambda(model: CollectionViewModel, onDone: () -> Unit, i: Int) : Function0<Unit> {
    val classId: Int = i
    val model: CollectionViewModel = model
    val onDone: () -> Unit = onDone

    override fun invoke() {
        when (classId) {
            0 -> model.toggleFollow(onDone)
            else -> model.toggleFollow(onDone)
        }
    }
}
