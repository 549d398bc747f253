package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonClass

public sealed interface AdOptions {
  public object Interstitial : AdOptions

  public object Rewarded : AdOptions

  /**
   * This is a plain class, so INSTANCE and SECOND_INSTANCE are distinct objects that compare
   * unequal.
   */
  public class AppOpen : AdOptions {
    public companion object {
      @JvmField
      public val INSTANCE: AdOptions.AppOpen = AdOptions.AppOpen()

      @JvmField
      public val SECOND_INSTANCE: AdOptions.AppOpen = AdOptions.AppOpen()
    }
  }

  public object Banner : AdOptions

  public object PreRoll : AdOptions

  /**
   * A missing autoPlay decodes as false.
   */
  @JsonClass(generateAdapter = true)
  public data class Native(
    public val autoPlay: Boolean = false,
  ) : AdOptions
}

/**
 * Options of a kind this version does not know; read from JSON instead of failing.
 */
public object UnknownAdOptions : AdOptions
