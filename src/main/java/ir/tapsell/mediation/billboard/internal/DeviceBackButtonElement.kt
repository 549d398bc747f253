/*
 * An element of type DeviceBackButton that has no view. Its layout, lifecycle and removal hooks do
 * nothing, addView reports success at once, and createView gives null. Its only work is in
 * setOnClickListener, which adds a handler running the element's click actions to the registry's
 * subscriptions under this ad's id.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.Element.ElementType
import ir.tapsell.mediation.billboard.ad.element.OnClick


internal class DeviceBackButtonElement(
    adId: String,
    initialSize: Size,
    initialPosition: Position,
    initialVisibility: Visibility,
    tag: String,
    appearTime: TriggerTime,
    disappearTime: TriggerTime?,
    supportsLandscapeOrientation: Boolean,
    onClickActions: OnClick
): Element(ElementType.DeviceBackButton, tag, adId, initialSize, initialPosition, initialVisibility, appearTime, disappearTime, supportsLandscapeOrientation, onClickActions) {

    /**
     * The provider's result is cast to AdStateRegistry, so construction throws ClassCastException
     * if it gives any other type.
     */
    private val adHandler: AdStateRegistry = billboardComponent.dependentNotifierProvider.get() as AdStateRegistry

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun addView(context: Context, doOnSuccess: () -> Unit) {
        doOnSuccess()
    }

    override fun createView(context: Context): View? {
        return null
    }

    override fun onAppear() {
    }

    override fun onDisappear() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun removeView() {
    }

    override fun setOnClickListener(context: Context) {
        BillboardUtils.addToList(adHandler.subscriptions, adId) { handleClick(context) }
    }
}
