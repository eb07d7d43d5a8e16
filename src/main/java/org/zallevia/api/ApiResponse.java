/*
 * Gson reply body; the hyphenated JSON key maps onto contentName.
 */
package org.zallevia.api;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    public String status;
    @SerializedName("content-name")
    public String contentName;
}
