package app.sydabex.com.feature.downloads

import androidx.compose.runtime.MutableState

class CreateFolderConfirmAction(
    private val onCreate: (String) -> Unit,
    private val folderName: MutableState<String>,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        // Every variant confirms with the text held in folderName when clicked, not when built.
        when (variant) {
            0 -> onCreate(folderName.value)
            else -> onCreate(folderName.value)
        }
    }
}
