package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.element.Element;

public abstract class WebviewElement extends Element {
    public WebviewElement(ElementCommonParams elementCommonParams) {
        // The type is always Webview. The common parameters are passed in the order the Element
        // constructor takes them.
        super(Element.ElementType.Webview, elementCommonParams.tag, elementCommonParams.id, elementCommonParams.size, elementCommonParams.position, elementCommonParams.visibility, elementCommonParams.appearTime, elementCommonParams.hideTime, elementCommonParams.mandatory, elementCommonParams.onClick, elementCommonParams.appearAnimations);
    }

}
