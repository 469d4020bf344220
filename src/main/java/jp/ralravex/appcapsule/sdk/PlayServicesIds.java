/*
 * Holds two int identifier constants that callers reference by name.
 */
package jp.ralravex.appcapsule.sdk;

public final class PlayServicesIds {
  public static final int google_play_services_version = 2131427329;
  public static final int default_circle_indicator_orientation = 2131427328;
}
