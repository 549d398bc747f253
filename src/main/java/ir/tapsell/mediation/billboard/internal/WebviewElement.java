/*
 * Base for elements of webview type. It fixes the element type to Webview and forwards every value
 * from the common parameters to the Element constructor in its order.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.element.Element;

public abstract class WebviewElement extends Element {
    public WebviewElement(ElementCommonParams elementCommonParams) {
        super(Element.ElementType.Webview, elementCommonParams.getTag(), elementCommonParams.getAdId(), elementCommonParams.getSize(), elementCommonParams.getPosition(), elementCommonParams.getVisibility(), elementCommonParams.getAppearTime(), elementCommonParams.getHideTime(), elementCommonParams.getMandatory(), elementCommonParams.getOnClick(), elementCommonParams.getAppearAnimations());
    }

}
