/*
 * Abstract class with no members, so it adds nothing beyond Object.
 */
package ir.tapsell.mediation.billboard.internal;

public abstract class ApiModelOutline0 {
}
