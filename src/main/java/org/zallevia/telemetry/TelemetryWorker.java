/*
 * Periodically uploads queued packets if the user has opted in. start schedules a unique job that
 * repeats every 15 minutes and runs only with a network connection. Each run checks consent, pings
 * the server, and then sends the stored packets newest first. Packets that are delivered or out of
 * attempts are deleted, and failures are counted on the rest. The constructor sets up the HTTP
 * client, the database and the settings.
 */
package org.zallevia.telemetry;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.zallevia.AppDatabase;
import org.zallevia.BuildConfig;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TelemetryWorker extends Worker {

  private final int MAX_RETRIES = 3;

  private static final String WORK_ID = "TELEMETRY_WORKER_ID";

  private TelemetryService mTelemetryService;
  private AppDatabase mAppDatabase;
  private TelemetrySettings mTelemetrySettings;

  public static void start() {
    Constraints constraints = new Constraints.Builder()
    .setRequiredNetworkType(NetworkType.CONNECTED)
    .build();

    PeriodicWorkRequest workRequest =
    new PeriodicWorkRequest.Builder(TelemetryWorker.class, 15, TimeUnit.MINUTES)
    .setConstraints(constraints)
    .build();

    // REPLACE cancels any existing job under WORK_ID before scheduling this one, so repeated calls
    // leave a single schedule.
    WorkManager.getInstance().enqueueUniquePeriodicWork(WORK_ID, ExistingPeriodicWorkPolicy.REPLACE, workRequest);
  }

  public TelemetryWorker(
    @NonNull Context appContext,
    @NonNull WorkerParameters workerParams) {
    super(appContext, workerParams);
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    logging.setLevel(HttpLoggingInterceptor.Level.BODY);

    OkHttpClient client = new OkHttpClient.Builder()
      .addInterceptor(logging)
      .build();

    // Serializes only the @Expose fields, which keeps deliveryAttempts out of the request body.
    Gson gson = new GsonBuilder()
      .excludeFieldsWithoutExposeAnnotation()
      .create();

    mTelemetryService = new Retrofit.Builder()
      .addConverterFactory(GsonConverterFactory.create(gson))
      // The zallevia.telemetryUrl system property points the worker at another server.
      .baseUrl(System.getProperty("zallevia.telemetryUrl", BuildConfig.TELEMETRY_URL))
      .client(client)
      .build()
      .create(TelemetryService.class);

    mAppDatabase = AppDatabase.getDatabase(appContext);
    mTelemetrySettings = TelemetrySettings.getSettings(appContext);
  }

  @NonNull
  @Override
  public Result doWork() {
    Log.d("Worker", "Do work");

    // User must have opted in to submit packets
    if (!mTelemetrySettings.optedIn()) {
      Log.d("Worker", "Bailing, did not opt-in");
      // Returning success instead of retry keeps the periodic schedule as it is; the packets stay
      // stored for a later run.
      return Result.success();
    }

    // The server must be reachable
    if (!canAccessServer()) {
      Log.d("Worker", "Requesting retry, cannot access server");
      // A retry leaves every packet untouched, so no delivery attempt is counted while the server
      // is unreachable.
      return Result.retry();
    }

    PacketDao packetDao = mAppDatabase.packetDao();
    List<Packet> packets = packetDao.getAll();

    for (Packet p : packets) {
      Log.d("Worker", "Packet id: " + p.id);
      // A packet is tried at most MAX_RETRIES times. A failure with 0 or 1 earlier attempts stores
      // 1 or 2; a failure at 2 gives 3 < 3, which is false, so the packet is deleted, just as it
      // is after any success.
      if (!submitPacket(p) && ((p.deliveryAttempts + 1) < MAX_RETRIES)) {
        p.deliveryAttempts++;
        packetDao.update(p);
      } else {
        packetDao.delete(p);
      }
    }

    Log.d("Worker", "Worker done: " + packets.size() + " packets");

    return Result.success();
  }

  private boolean canAccessServer() {
    boolean canAccess = true;

    try {
      Response<ResponseBody> response = mTelemetryService.ping().execute();
      // Both a non-2xx response and a thrown exception, such as a timeout, count as the server
      // being unreachable.
      canAccess = response.isSuccessful();
    } catch (Exception e) {
      canAccess = false;
    }

    return canAccess;
  }

  /**
   * Any non-2xx status or thrown exception counts as a failed delivery.
   */
  private boolean submitPacket(Packet packet) {
    boolean wasSubmitted = true;

    try {
      Response<ResponseBody> response = mTelemetryService.submitPacket(packet).execute();
      wasSubmitted = response.isSuccessful();
    } catch (Exception e) {
      wasSubmitted = false;
    }

    return wasSubmitted;
  }

}
