/*
 * Retrofit calls against the server root: POST sends one packet as the request body, and GET
 * serves as a reachability check.
 */
package org.zallevia.telemetry;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface TelemetryService {
  @POST("/")
  Call<ResponseBody> submitPacket(@Body Packet packet);

  @GET("/")
  Call<ResponseBody> ping();
}
