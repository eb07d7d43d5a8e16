/*
 * Carries JSON-RPC 2.0 messages between a remote peer, reached through a SocketDelegate keyed by
 * session id, and subclass handlers. didReceiveMessage parses each incoming text and sends objects
 * that have a method to didReceiveRequest. That method wraps the reply in a CallResult and calls
 * the overridable didReceiveCall. All other objects go to didReceiveResponse, which matches the id
 * to a handler saved by sendRemoteRequest. dispose drops the socket, after which requests,
 * incoming messages and late replies are discarded or logged.
 */
package org.zallevia.link;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.UUID;

/**
 * Subclasses override didReceiveCall for their own methods and fall back to this one.
 */
abstract public class Session {
    private static final String TAG = "Session";

    /**
     * Null once disposed; each send and receive path checks it first.
     */
    private Session.SocketDelegate mSocket;
    /**
     * Passed to every socket write and close, so the delegate can tell sessions apart.
     */
    public String id;                                               //unique id for the session
    public Boolean waitingForScanResult;          //if we're waiting on an asynchronous scan

    private int nextId = 0;                                         //id number of the next call out
    /**
     * Completion callbacks keyed by outgoing request id, removed once answered.
     */
    private HashMap<Integer, Session.CallResult> completionHandlers;
    static final String PROTOCOL_VERSION = "1.2";       //session protocol version
    private Session.BTPermissionDelegate mPermission;   //delegate for requesting BT permissions
    public Boolean waitingForPermission = false;        //true if we're waiting on BT permissions

    public Session(Session.SocketDelegate socketDelegate, Session.BTPermissionDelegate permissionDelegate) {
        this.waitingForScanResult = false;
        this.id = UUID.randomUUID().toString();
        this.completionHandlers = new HashMap<>();
        this.mSocket = socketDelegate;
        this.mPermission = permissionDelegate;
    }

    /**
     * Closes the socket at most once; later calls return at the null check.
     */
    public void dispose() {
        if (this.mSocket == null) {
            return;
        }

        this.mSocket.close(this.id);
        this.mSocket = null;
    }

    /**
     * A null completion makes a notification, with no id and nothing tracked. With a completion,
     * the id comes from getNextId, e.g. 0 for the first such request, and the handler waits in
     * completionHandlers for the matching response.
     */
    protected void sendRemoteRequest(String method, JsonObject params, Session.CallResult completion) {
        if (this.mSocket == null) {
            //session disposed: drop the request
        } else {
            JsonObject request = new JsonObject();
            request.addProperty("jsonrpc", "2.0");
            request.addProperty("method", method);
            if (params != null) {
                request.add("params", params);
            }

            if (completion != null) {
                int requestId = this.getNextId();
                request.addProperty("id", requestId);
                this.completionHandlers.put(requestId, completion);
            }

            this.mSocket.write(this.id, request.toString());
        }
    }

    /**
     * A message with a method member is treated as a request; anything else is treated as a
     * response.
     */
    public void didReceiveMessage(String message) {
        if (this.mSocket == null) {
            //session disposed: drop the message
        } else {
            JsonObject messageObject = new JsonParser().parse(message).getAsJsonObject();
            if (messageObject.get("method") != null) {
                this.didReceiveRequest(messageObject);
            } else {
                this.didReceiveResponse(messageObject);
            }

        }
    }

    /**
     * The reply handler captures the request id and the request itself, so a call can be answered
     * later, even from another thread, and the reply still reaches the right caller.
     */
    private void didReceiveRequest(final JsonObject request) {
        if (this.mSocket == null) {
            //session disposed: drop the request
        } else {
            final int responseId = request.get("id").getAsInt();
            CallResult responseHandler = new CallResult() {
                public void onResult(JsonElement result) {
                    // Checked at reply time because the session may be disposed while a call is
                    // still in progress, such as during a Bluetooth connect.
                    if (Session.this.mSocket == null) {
                        Log.e(TAG, String.format("didReceiveCall returned onResult after session disposal!\n\tCall: %s", request));
                        return;
                    }
                    JsonObject response = new JsonObject();
                    response.addProperty("jsonrpc", "2.0");
                    response.addProperty("id", responseId);
                    response.add("result", result);
                    Session.this.mSocket.write(Session.this.id, response.toString());
                }

                public void onError(JSONRPCException exception) {
                    if (Session.this.mSocket == null) {
                        Log.e(TAG, String.format("didReceiveCall returned onError after session disposal!\n\tCall: %s\n\tException: %s", request, exception.toJSON()));
                    } else {
                        JsonObject response = new JsonObject();
                        response.addProperty("jsonrpc", "2.0");
                        response.addProperty("id", responseId);
                        response.add("error", exception.toJSON());
                        Session.this.mSocket.write(Session.this.id, response.toString());
                    }

                }
            };
            this.didReceiveCall(request.get("method").getAsString(), request.get("params"), responseHandler);
        }
    }

    /**
     * Only the result member is passed on; a response whose id has no handler is ignored.
     */
    private void didReceiveResponse(JsonObject response) {
        int responseId = response.get("id").getAsInt();
        Session.CallResult completion = this.completionHandlers.get(responseId);
        if (completion != null) {
            completion.onResult(response.get("result"));
            this.completionHandlers.remove(responseId);
        }

    }

    //Bluetooth permission handling
    public Boolean requestBTPermission() {
        // Without a delegate no permission can be requested, so false is returned.
        if(mPermission != null) {
            return mPermission.requestBTPermission();
        }
        return false;
    }
    //implemented per device interface
    abstract void didReceivePermission();
    /**
     * Base method set: getVersion is answered with PROTOCOL_VERSION under "protocol", and any
     * other name gets a method-not-found error.
     */
    void didReceiveCall(String method, JsonElement params, CallResult resultHandler) {
        switch(method) {
        case "getVersion":
            JsonObject version = new JsonObject();
            version.addProperty("protocol", PROTOCOL_VERSION);
            resultHandler.onResult(version);
            break;
        default:
            resultHandler.onError(JSONRPCException.MethodNotFound(method));
        }

    }

    /**
     * Post-increment, so it returns 0, then 1, and so on.
     */
    private int getNextId() {
        return this.nextId++;
    }

    public interface BTPermissionDelegate {
        Boolean requestBTPermission();
    }

    /**
     * Transport for this session's text messages; close ends the session's channel.
     */
    public interface SocketDelegate {
        void write(String sessionId, String message);

        void close(String sessionId);
    }

    /**
     * The handler given to didReceiveCall answers through one of these.
     */
    public interface CallResult {
        void onResult(JsonElement result);

        void onError(JSONRPCException exception);
    }
}
