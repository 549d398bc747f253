/*
 * Carries intent details as strings; isService and packageName may be null.
 */
package ir.tapsell.mediation.billboard.internal

data class IntentData(
    val actionType: String,
    val uri: String,
    val isService:String?,
    val requestCode:String,
    val packageName:String?
)
