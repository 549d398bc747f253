/*
 * Moshi JSON qualifier with runtime retention, so Moshi finds adapters qualified by it.
 */
package ir.tapsell.mediation.core.utils.common;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@JsonQualifier
public @interface Millis {
}
