/*
 * Keeps telemetry consent and the client ID in a private SharedPreferences file, behind one
 * process-wide instance. The values are read once in the constructor; after that, reads come from
 * the fields and writes update both the fields and the preferences.
 */
package org.zallevia.telemetry;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class TelemetrySettings {
  private final String PREFS_NAME = "SCRATCH_TELEMETRY";

  private final String CLIENT_ID = "CLIENT_ID";
  private final String MODAL_SHOWN = "MODAL_SHOWN";
  private final String OPTED_IN = "OPTED_IN";

  /**
   * volatile lets the double-checked locking in getSettings publish a fully constructed instance.
   */
  private static volatile TelemetrySettings INSTANCE;

  private SharedPreferences sharedPreferences;
  private String clientID;
  private Boolean modalShown;
  private Boolean optedIn;

  private TelemetrySettings(final Context context) {
    sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    clientID = sharedPreferences.getString(CLIENT_ID, null);
    modalShown = sharedPreferences.getBoolean(MODAL_SHOWN, false);
    optedIn = sharedPreferences.getBoolean(OPTED_IN, false);
  }

  /**
   * The first call creates a random ID and persists it, so the same ID is returned across
   * launches.
   */
  public String clientID() {
    if (clientID == null) {
      clientID = UUID.randomUUID().toString();
      sharedPreferences.edit().putString(CLIENT_ID, clientID).apply();
    }
    return clientID;
  }

  public Boolean optedIn() {
    return optedIn;
  }

  public Boolean modalShown() {
    return modalShown;
  }

  public void setOptedIn(Boolean didOptIn) {
    // Recording any answer, yes or no, also marks the consent modal as shown.
    modalShown = true;
    optedIn = didOptIn;
    sharedPreferences.edit()
      .putBoolean(MODAL_SHOWN, modalShown)
      .putBoolean(OPTED_IN, optedIn)
      .apply();
  }

  public static TelemetrySettings getSettings(final Context context) {
    if (INSTANCE == null) {
      synchronized (TelemetrySettings.class) {
        if (INSTANCE == null) {
          // Only the first caller's context is used; contexts from later calls are ignored.
          INSTANCE = new TelemetrySettings(context);
        }
      }
    }
    return INSTANCE;
  }
}
