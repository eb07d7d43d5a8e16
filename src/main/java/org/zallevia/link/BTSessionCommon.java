/*
 * Connects to a Bluetooth peripheral over an RFCOMM socket and relays bytes both ways as JSON-RPC
 * calls, for subclasses that supply device scanning. A "connect" call does one of two things. For
 * a bonded device it starts a BTThreadRunner at once. For any other device it registers
 * bondReceiver and starts bonding, and the receiver launches the runner once the bond completes.
 * The runner thread builds a BTThread, whose constructor opens the socket under a ten-second
 * watchdog and reports the connect result; it then loops, reading chunks and forwarding each one
 * as a Base64 "didReceiveMessage" request. "send" calls write through the same runner, and dispose
 * cancels the runner, unregisters any pending receiver and closes the session.
 */
package org.zallevia.link;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelUuid;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

//BT connectivity shared by the Bluetooth sessions
abstract class BTSessionCommon extends Session {
    static final String TAG = "BT";

    /**
     * Unchecked so it can leave the BTThread constructor after the connect result handler has
     * already been told of the failure; BTThreadRunner.run catches it, so the thread ends without
     * the error being reported a second time.
     */
    private static class BTThreadException extends RuntimeException {
        public BTThreadException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Owns one connected socket and its two streams. It is not itself a Thread: its read loop runs
     * on mmHostingThread, and cancel uses that thread to wait for shutdown.
     */
    private class BTThread {
        private final BluetoothSocket mmBluetoothSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;
        private final Thread mmHostingThread;

        /**
         * Blocks until connected or failed, so it runs on the hosting thread rather than on the
         * thread that handled the connect call. The success path reports onResult with 0, and each
         * failure path reports onError before throwing.
         */
        private BTThread(Thread hostingThread, BluetoothDevice device, CallResult connectResultHandler) {
            this.mmHostingThread = hostingThread;
            Log.i(TAG, "BT thread constructor starting");

            try {
                // SerialPortServiceClass is the service record UUID looked up on the peripheral.
                this.mmBluetoothSocket = device.createRfcommSocketToServiceRecord(SerialPortServiceClass.getUuid());
            } catch (IOException e) {
                connectResultHandler.onError(JSONRPCException.ApplicationError("Could not create RFCOMM socket"));
                throw new BTThreadException("Could not create RFCOMM socket", e);
            }

            //closes the socket if connecting takes too long
            Timer watchdog = new Timer("BT session setup watchdog");
            // Closing the socket from the timer thread makes a blocked connect() throw
            // IOException, which the catch below reports as a connect failure.
            TimerTask watchdogTask = new TimerTask() {
                public void run() {
                    try {
                        Log.w(TAG, "Watchdog timeout: attempting to close BT socket");
                        BTThread.this.mmBluetoothSocket.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Watchdog failed to close BT socket");
                    }

                }
            };

            try {
                // Scheduled before connect, so a connect that hangs for more than 10000 ms (ten
                // seconds) ends in the IOException path; the finally cancels the timer whatever
                // the outcome.
                watchdog.schedule(watchdogTask, 10000L);
                this.mmBluetoothSocket.connect();
                this.mmInStream = this.mmBluetoothSocket.getInputStream();
                this.mmOutStream = this.mmBluetoothSocket.getOutputStream();
            } catch (IOException e) {
                try {
                    this.mmBluetoothSocket.close();
                } catch (IOException closeException) {
                    Log.e(TAG, "Could not close the BT socket after setup failure", closeException);
                }

                connectResultHandler.onError(JSONRPCException.ApplicationError("Could not connect to RFCOMM socket"));
                throw new BTThreadException("Could not connect to RFCOMM socket", e);
            } catch (Throwable e) {
                try {
                    this.mmBluetoothSocket.close();
                } catch (IOException closeException) {
                    Log.e(TAG, "Could not close the BT socket after setup failure", closeException);
                }

                connectResultHandler.onError(JSONRPCException.ApplicationError("Unexpected error while connecting to RFCOMM socket"));
                Log.e(TAG, "Unexpected error while connecting to RFCOMM socket", e);
                throw e;
            } finally {
                watchdog.cancel();
            }

            Log.i(TAG, "BT thread constructor reporting success");
            // 0 is the value the connect call returns on success.
            connectResultHandler.onResult(new JsonPrimitive(0));
        }

        /**
         * Reads until end of stream or a read error, which is how a socket closed by cancel ends
         * the loop. Each read forwards up to 1024 bytes as one message, so one write by the peer
         * may arrive split across several messages, or several writes merged into one.
         */
        public void run() {
            int count;
            byte[] buffer = new byte[1024];
            Log.i(TAG, "BT thread comm loop starting");

            while(true) {
                try {
                    if ((count = this.mmInStream.read(buffer)) == -1) {
                        break;
                    }

                    JsonObject message = new JsonObject();
                    // NO_WRAP keeps the encoded chunk on a single line inside the JSON string.
                    message.addProperty("message", Base64.encodeToString(buffer, 0, count, Base64.NO_WRAP));
                    // No completion is passed, so this goes out as a notification with no reply
                    // awaited; once the session is disposed, sendRemoteRequest drops it.
                    sendRemoteRequest("didReceiveMessage", message, null);
                } catch (IOException e) {
                    break;
                }
            }

            Log.i(TAG, "BT thread comm loop stopped");
        }

        /**
         * Runs on the thread that handled the send call, alongside the read loop on the hosting
         * thread. Replies with the byte count, e.g. 5 for a five-byte message; an IOException is
         * reported as a closed connection.
         */
        private void write(byte[] bytes, CallResult resultHandler) {
            try {
                this.mmOutStream.write(bytes);
                resultHandler.onResult(new JsonPrimitive(bytes.length));
            } catch (IOException e) {
                resultHandler.onError(JSONRPCException.ApplicationError("Peripheral connection closed"));
            }

        }

        /**
         * Closing the socket unblocks the read in run and ends the loop. From another thread it
         * then waits in 20 ms joins, up to 25 times (about half a second), for the hosting thread
         * to finish. The hosting thread skips the wait, because it is still alive while it runs
         * this.
         */
        protected void cancel() {
            try {
                this.mmBluetoothSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "Could not close the Bluetooth socket", e);
            }

            if (Thread.currentThread() != this.mmHostingThread) {
                int attempts = 0;

                while(this.mmHostingThread.isAlive() && attempts < 25) {
                    try {
                        this.mmHostingThread.join(20L);
                    } catch (Throwable e) {
                        Log.w(TAG, "BT thread cancel ignoring exception", e);
                    }

                    ++attempts;
                }

                if (this.mmHostingThread.isAlive()) {
                    Log.e(TAG, "BT thread failed to shut down");
                }

            }
        }
    }

    /**
     * Thread that owns the whole connection. It builds the BTThread, runs its read loop, and
     * disposes the session when the loop ends or setup fails, so a dropped link closes the
     * session.
     */
    private class BTThreadRunner extends Thread {
        private final BluetoothDevice mDevice;
        private final CallResult mConnectResultHandler;
        /**
         * volatile because cancel and write read it from other threads while run assigns it on
         * this one; it stays null until the constructor has connected.
         */
        private volatile BTThread thread = null;
        /**
         * Set by a cancel that came while connecting, when there was no socket yet to close.
         */
        private volatile boolean cancelled = false;

        private BTThreadRunner(BluetoothDevice device, CallResult connectResultHandler) {
            this.mDevice = device;
            this.mConnectResultHandler = connectResultHandler;
        }

        /**
         * cancelled may already be set by a cancel that arrived while the constructor was blocked
         * connecting.
         */
        public void run() {
            try {
                this.thread = new BTThread(this, this.mDevice, this.mConnectResultHandler);
                if (this.cancelled) {
                    this.thread.cancel();
                }
                this.thread.run();
                Log.i(TAG, "BT thread ended without exception");
            } catch (BTThreadException e) {
                Log.w(TAG, "BT thread ended due to exception", e);
            } finally {
                // This dispose runs on the runner thread itself, so the nested cancel closes the
                // socket without waiting on its own thread.
                dispose();
            }

        }

        public void cancel() {
            // With no connected BTThread there is no socket to close yet; run() closes it once
            // the connect returns.
            this.cancelled = true;
            if (this.thread != null) {
                this.thread.cancel();
            }

        }

        /**
         * A write that arrives before the connection exists is refused as a closed connection
         * rather than queued.
         */
        public void write(byte[] bytes, CallResult resultHandler) {
            if (this.thread != null) {
                this.thread.write(bytes, resultHandler);
            } else {
                Log.w(TAG, "Ignoring BT write: no active BT thread");
                resultHandler.onError(JSONRPCException.ApplicationError("Peripheral connection closed"));
            }

        }
    }

    //session variables
    private BTThreadRunner btThread;
    /**
     * PIN from the last connect call for an unbonded device. A later connect without a pin leaves
     * the previous value in place.
     */
    private String mPin = null;
    /**
     * Handler of the connect that is waiting on bonding; bondReceiver answers it instead of
     * connect itself.
     */
    private CallResult mResultHandler;
    /**
     * Only bond changes for this device are acted on by bondReceiver.
     */
    private BluetoothDevice mBondDevice;
    /**
     * bondReceiver is registered on its application context, and every unregister uses that same
     * context.
     */
    AppCompatActivity mContext;
    /**
     * Called for discover and after permission is granted; connect only accepts ids that are found
     * in devices.
     */
    abstract void scanBTDevices();

    /**
     * Tracks whether bondReceiver is registered, so dispose unregisters it only then; the receiver
     * clears it when it unregisters on a final bond state.
     */
    private boolean bondReceiverRegistered = false;
    /**
     * Keyed by the peripheralId given in connect calls; connect fails for any id that is not
     * present.
     */
    HashMap<String, BluetoothDevice> devices = new HashMap<>();
    /**
     * Device class filters from the last discover call, 0 until then; connect checks a device
     * against them again before connecting.
     */
    int majorFilter = 0;
    int minorFilter = 0;
    /**
     * Service UUID used for the RFCOMM socket.
     */
    final ParcelUuid SerialPortServiceClass = ParcelUuid.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * One receiver per session, handling both bond state changes and pairing requests.
     */
    private final BroadcastReceiver bondReceiver;

    BTSessionCommon(AppCompatActivity context, SocketDelegate socketDelegate, Session.BTPermissionDelegate permissionDelegate) {
        super(socketDelegate, permissionDelegate);
        //starts the connection once bonding completes and answers PIN pairing requests
        this.bondReceiver = new BroadcastReceiver() {
            public void onReceive(Context receiverContext, Intent intent) {
                String action = intent.getAction();
                // Bond states other than bonded and none, such as bonding in progress, are
                // ignored and the receiver stays registered.
                if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Bond changes of other devices are not this connect's answer.
                    if (!device.equals(mBondDevice)) return;
                    // Bonded: unregister first, then take the same path as an already bonded
                    // device, answering the saved mResultHandler.
                    if (bondState == BluetoothDevice.BOND_BONDED) {
                        bondReceiverRegistered = false;
                        onBonded();
                        mContext.getApplicationContext().unregisterReceiver(bondReceiver);
                        btThread = new BTThreadRunner(device, mResultHandler);
                        btThread.start();
                    } else if (bondState == BluetoothDevice.BOND_NONE) {
                        bondReceiverRegistered = false;
                        mContext.getApplicationContext().unregisterReceiver(bondReceiver);
                        mResultHandler.onError(JSONRPCException.ApplicationError("Could not automatically pair with peripheral"));
                    }
                } else if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    int type = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, -1);
                    // Only PIN pairing is answered here; other variants pass through untouched.
                    if(type == BluetoothDevice.PAIRING_VARIANT_PIN) {
                        if(mPin != null) {
                            device.setPin(mPin.getBytes());
                            // Stops this ordered broadcast from reaching receivers of lower
                            // priority than the filter's 999; with no PIN given, the broadcast
                            // passes on.
                            this.abortBroadcast();
                        }
                    }
                }

            }
        };
        // Set after the receiver is built, which works because the receiver reads it only when a
        // broadcast arrives.
        mContext = context;
    }

    /**
     * Repeat calls find btThread null and the receiver flag cleared, and Session.dispose returns
     * early once the socket is gone. Called from outside the runner, cancel waits briefly for the
     * runner thread, whose own finally then calls dispose again.
     */
    public void dispose() {
        // Read once so the null check and the cancel use the same runner.
        BTThreadRunner runner = this.btThread;
        if (runner != null) {
            runner.cancel();
            this.btThread = null;
        }

        if (this.bondReceiverRegistered) {
            this.bondReceiverRegistered = false;
            this.mContext.getApplicationContext().unregisterReceiver(this.bondReceiver);
        }

        super.dispose();
    }

    /**
     * Handles the three Bluetooth methods and passes any other name to Session, which answers
     * getVersion or reports method not found.
     */
    void didReceiveCall(String method, JsonElement params, CallResult resultHandler) {
        switch(method) {
            case "discover":
                this.discover(params, resultHandler);
                break;
            case "connect":
                this.connect(params, resultHandler);
                break;
            case "send":
                this.send(params, resultHandler);
                break;
            default:
                super.didReceiveCall(method, params, resultHandler);
        }
    }

    private void discover(JsonElement params, CallResult resultHandler) {
        // Acknowledged before the filters are read and the scan starts, so the reply does not wait
        // for scanning.
        resultHandler.onResult(new JsonPrimitive(0));
        JsonObject paramsObject = params.getAsJsonObject();
        this.majorFilter = paramsObject.get("majorDeviceClass").getAsInt();
        this.minorFilter = paramsObject.get("minorDeviceClass").getAsInt();
        this.scanBTDevices();
    }

    /**
     * Needs an earlier connect call that left btThread set.
     */
    private void send(JsonElement params, CallResult resultHandler) {
        JsonObject paramsObject = params.getAsJsonObject();
        // The message must be Base64 without line wrapping, matching how received data is encoded.
        byte[] bytes = Base64.decode(paramsObject.get("message").getAsString(), Base64.NO_WRAP);
        this.btThread.write(bytes, resultHandler);
    }

    void didReceivePermission() {
        this.scanBTDevices();
    }

    /**
     * The device must come from devices and still pass the class filters. A bonded device connects
     * at once; otherwise the reply waits for bonding to end, and the receiver reports failure on
     * BOND_NONE.
     */
    void connect(JsonElement params, final CallResult resultHandler) {
        JsonObject paramsObject = params.getAsJsonObject();
        String peripheralId = paramsObject.get("peripheralId").getAsString();
        BluetoothDevice device = this.devices.get(peripheralId);
        if (device == null) {
            resultHandler.onError(JSONRPCException.ApplicationError("Attempt to connect to unknown peripheral device"));
        } else if (!BTUtil.matchesDeviceClass(device, this.majorFilter, this.minorFilter)) {
            resultHandler.onError(JSONRPCException.ApplicationError("Attempt to connect to peripheral device of wrong class"));
        } else {
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                this.btThread = new BTThreadRunner(device, resultHandler);
                this.btThread.start();
            } else {
                //bond first; the receiver starts the connection once bonded
                mResultHandler = resultHandler;
                mBondDevice = device;

                if(paramsObject.get("pin") != null) {
                    mPin = paramsObject.get("pin").getAsString();
                }
                // Set before registering, so dispose can unregister even if bonding never
                // finishes.
                this.bondReceiverRegistered = true;
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
                filter.setPriority(999);
                this.mContext.getApplicationContext().registerReceiver(this.bondReceiver, filter);
                // The outcome arrives later as ACTION_BOND_STATE_CHANGED in bondReceiver.
                device.createBond();
            }

        }
    }

    /**
     * Subclass hook, empty here, called only when connect had to bond the device, before the
     * connection thread starts.
     */
    protected void onBonded() {

    }
}
