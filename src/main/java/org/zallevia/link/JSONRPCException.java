/*
 * Carries a JSON-RPC error object (code, message and optional data), with factories for fixed
 * error codes and conversion to and from a Gson JsonObject. toJSON and fromJSON mirror each other,
 * so an error serialized here can be rebuilt with the same three fields.
 */
package org.zallevia.link;

import com.google.gson.JsonObject;

public class JSONRPCException {
    public int code;
    public String message;
    public String data;

    public JSONRPCException(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    // define standard errors
    public static JSONRPCException ParseError(String data) {
        return new JSONRPCException(-32700, "Parse Error", data);
    }
    public static JSONRPCException InvalidRequest(String data) {
        return new JSONRPCException(-32600, "Invalid Request", data);
    }
    public static JSONRPCException MethodNotFound(String data) {
        return new JSONRPCException(-32601, "Method Not Found", data);
    }
    public static JSONRPCException InvalidParams(String data) {
        return new JSONRPCException(-32602, "Invalid Params", data);
    }
    public static JSONRPCException InternalError(String data) {
        return new JSONRPCException(-32603, "Internal Error", data);
    }
    public static JSONRPCException ServerError(int code, String data) {
        // Unlike the other factories, the caller chooses the code, while the message is always
        // "Server Error".
        return new JSONRPCException(code, "Server Error", data);
    }
    public static JSONRPCException ApplicationError(String data) {
        return new JSONRPCException(-32500, "Application Error", data);
    }

    public JsonObject toJSON() {
        JsonObject result = new JsonObject();
        result.addProperty("code", this.code);
        result.addProperty("message", this.message);
        // A null data value is left out of the object rather than written as JSON null.
        if (this.data != null) {
            result.addProperty("data", this.data);
        }
        return result;
    }
    public static JSONRPCException fromJSON(JsonObject jsonEncodedException) throws Exception {
        // The code and message keys must be present; if either is absent, get returns null and the
        // chained call throws.
        int code = jsonEncodedException.get("code").getAsInt();
        String message = jsonEncodedException.get("message").getAsString();
        // A missing data key yields null, which matches what toJSON omits.
        String data = (jsonEncodedException.get("data") != null)?jsonEncodedException.get("data").getAsString():null;

        return new JSONRPCException(code, message, data);
    }
}
