/*
 * Defines one telemetry event that is stored as a Room row and sent as JSON. The worker's Gson
 * serializes only the @Expose fields, so deliveryAttempts stays on the device. create builds a
 * packet stamped with the client, event name, time, time zone, language and device, and
 * setFromJSON can then fill in the project name, language and counts.
 */
package org.zallevia.telemetry;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;

import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

@Entity
public class Packet {
  public static final String NAME_APP_CLOSE = "app::close";
  public static final String NAME_APP_OPEN = "app::open";
  public static final String NAME_PROJECT_UPLOAD = "project::upload";

  /**
   * Each instance gets a fresh random UUID, so every packet has a distinct primary key unless this
   * field is overwritten.
   */
  @Expose
  @NonNull @PrimaryKey
  public String id = UUID.randomUUID().toString();

  @Expose
  public String projectName = "Untitled";

  @Expose
  public String clientID;

  @Expose
  public String name;

  @Expose
  public String language;

  /**
   * -1 marks a time or count that has not been set yet; create or setFromJSON replaces it.
   */
  @Expose
  public long timestamp = -1;

  @Expose
  public int userTimezone = -1;

  @Expose
  public int scriptCount = -1;

  @Expose
  public int spriteCount = -1;

  @Expose
  public int variablesCount = -1;

  @Expose
  public int blocksCount = -1;

  @Expose
  public int costumesCount = -1;

  @Expose
  public int listsCount = -1;

  @Expose
  public int soundsCount = -1;

  @Expose
  public String version = "3.0.0";

  @Expose
  public String platform = "Android";

  public int deliveryAttempts = 0;

  private void setLanguage(Locale locale) {
    language = locale.getLanguage();
  }

  private void setTimestamp(Calendar cal) {
    long milis = cal.getTimeInMillis();
    int offset = cal.get(Calendar.ZONE_OFFSET);

    timestamp = milis;
    userTimezone = -(offset + cal.get(Calendar.DST_OFFSET)) / (60 * 1000);
  }

  /**
   * Every key is required: a missing key or a wrong type makes org.json throw, and any fields
   * assigned before that point keep their new values. clientID, name and timestamp are left
   * unchanged.
   */
  public void setFromJSON(String json) throws Exception {
    JSONObject j = new JSONObject(json);
    projectName = j.getString("projectName");
    language = j.getString("language");
    spriteCount = j.getInt("spriteCount");
    blocksCount = j.getInt("blocksCount");
    costumesCount = j.getInt("costumesCount");
    listsCount = j.getInt("listsCount");
    scriptCount = j.getInt("scriptCount");
    soundsCount = j.getInt("soundsCount");
    variablesCount = j.getInt("variablesCount");
  }

  public static Packet create(String clientID, String name, Calendar now, Locale locale, Boolean isPC) {
    Packet packet = new Packet();
    long milis = now.getTimeInMillis();
    int offset = now.get(Calendar.ZONE_OFFSET);

    packet.clientID = clientID;
    packet.name = name;
    packet.timestamp = milis;
    // This is the number of minutes from local time to UTC, positive west of UTC: at UTC+2 without
    // DST, -(7200000 + 0) / 60000 = -120.
    packet.userTimezone = -(offset + now.get(Calendar.DST_OFFSET)) / (60 * 1000);
    packet.language = locale.getLanguage();
    // isPC is unboxed here, so passing a null Boolean throws NullPointerException.
    packet.platform = Packet.formatPlatform(Build.VERSION.SDK_INT, isPC, Build.MANUFACTURER, Build.MODEL);

    return packet;
  }

  public static String formatPlatform(int version, boolean isPC, String mfg, String model) {
    // For example, (28, false, "M", "X") gives "Android 28, PC=false, M, X".
    return "Android " + version + ", PC=" + isPC + ", " + mfg + ", " + model;
  }
}
