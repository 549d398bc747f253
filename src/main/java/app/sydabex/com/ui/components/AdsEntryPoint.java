package app.sydabex.com.ui.components;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface AdsEntryPoint {
}
