/*
 * Drives an Editor activity's page bridge from the page's side. setUp builds the Editor for
 * project "0", extracts the PageShadow of its WebView and takes the WebAppInterface registered
 * under JS_INTERFACE_OBJECT_NAME. Tests open sessions with createLinkSession, send JSON-RPC text
 * with receiveLinkMessage, and read replies and notifications back from the recorded
 * window.sendLinkMessage scripts. A device pick is played by checking the CompanionDeviceManager
 * request and feeding a result to SessionAssociateFragment, while Robolectric shadows stand in for
 * GATT, sockets and bonding. The last tests call Session, BLEFilter, BLEDataFilter and BTUtil
 * directly.
 */
package org.zallevia.link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Parcelable;
import android.util.Base64;
import android.util.SparseArray;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;
import org.zallevia.AppHost;
import org.zallevia.Editor;
import org.zallevia.PageShadow;
import org.zallevia.R;
import org.zallevia.WebAppInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class LinkSessionTest {
    /**
     * In 16-bit form this is 0xF005, that is 61445 in decimal, the short service id the write and
     * read calls use.
     */
    static final UUID SERVICE = UUID.fromString("0000f005-0000-1000-8000-00805f9b34fb");
    static final UUID CHARACTERISTIC = UUID.fromString("5261da01-fa7e-42ab-850b-7c80220097cc");

    private Application app;
    private ActivityController<Editor> controller;
    private Editor editor;
    private WebAppInterface page;
    private PageShadow web;
    /**
     * Id returned by createLinkSession; received() asserts every message the page gets carries it.
     */
    private String session;
    /**
     * Request ids start at 1 and grow with each request, so awaitMessage by id finds this
     * request's reply and not an earlier one.
     */
    private int nextId = 1;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
        // Bluetooth is enabled before the Editor is built.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        controller = Robolectric.buildActivity(Editor.class,
                new Intent(app, Editor.class).putExtra(Editor.EXTRA_PROJECT_ID, "0")).setup();
        editor = controller.get();
        WebView view = editor.findViewById(R.id.activity_main_webview);
        web = Shadow.extract(view);
        // The bridge object is taken from the shadow's registered interfaces, so tests call
        // exactly what the page script would.
        page = (WebAppInterface) web.getJavascriptInterface(Editor.JS_INTERFACE_OBJECT_NAME);
    }

    private void grantBluetooth() {
        // Only BLUETOOTH_CONNECT is granted; tests that skip this call see the permission flow
        // instead.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** What the page received through window.sendLinkMessage, as JSON objects. */
    private List<JsonObject> received() throws Exception {
        // Lets AppHost.waitFor make its pass before the scripts are read; the condition is already
        // true, so it does not wait on any message.
        AppHost.waitFor(() -> true);
        List<JsonObject> messages = new ArrayList<>();
        for (String script : web.scripts) {
            if (!script.startsWith("window.sendLinkMessage(")) continue;
            // "window.sendLinkMessage(" is 23 characters and the script ends in ");", so the
            // middle is the argument list; wrapping it in brackets parses it as a JSON array of
            // the session id and a string holding the message JSON.
            JSONArray args = new JSONArray("[" + script.substring(23, script.length() - 2) + "]");
            assertEquals(session, args.getString(0));
            messages.add(JsonParser.parseString(args.getString(1)).getAsJsonObject());
        }
        return messages;
    }

    /** Waits for the page's message with this id or method, as sessions answer from other threads. */
    private JsonObject awaitMessage(String key, String value) throws Exception {
        // One-element array so the lambda can hand its match back; received() re-parses all
        // scripts on each poll, and the last match wins.
        JsonObject[] found = new JsonObject[1];
        AppHost.waitFor(() -> {
            try {
                for (JsonObject m : received()) {
                    if (m.has(key) && m.get(key).getAsString().equals(value)) found[0] = m;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Sends a JSON-RPC request as the page does and returns the reply. */
    private JsonObject call(String method, String params) throws Exception {
        int id = nextId++;
        // params is left out entirely when null, not sent as null.
        page.receiveLinkMessage(session, "{\"jsonrpc\":\"2.0\",\"id\":" + id + ",\"method\":\"" + method + "\""
                + (params == null ? "" : ",\"params\":" + params) + "}");
        return awaitMessage("id", String.valueOf(id));
    }

    private Fragment associateFragment() {
        // Looks in the current editor's fragment manager, so after a recreate the editor field
        // must be reassigned for this to see the new activity.
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof SessionAssociateFragment) return f;
        }
        return null;
    }

    /** The user picks a device in the companion-device dialog. */
    private void pick(Parcelable device) throws Exception {
        CompanionDeviceManager cdm = (CompanionDeviceManager) app.getSystemService(Context.COMPANION_DEVICE_SERVICE);
        // The pick only makes sense once the session has asked the companion-device manager for an
        // association.
        assertNotNull(shadowOf(cdm).getLastAssociationRequest());
        AppHost.waitFor(() -> associateFragment() != null);
        Intent data = new Intent();
        if (device != null) data.putExtra(CompanionDeviceManager.EXTRA_DEVICE, device);
        // Result code -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED; a null device is
        // delivered as a cancel with no extra.
        associateFragment().onActivityResult(7, device == null ? 0 : -1, data);
    }

    private BluetoothDevice device(String address, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // The name is set on the shadow because the platform object has no public setter.
        shadowOf(device).setName(name);
        return device;
    }

    @Test
    public void versionAndUnknownMethods() throws Exception {
        session = page.createLinkSession("BLE");
        // Both calls are sent before any pick; -32601 is JSON-RPC's method-not-found code.
        assertEquals("1.2", call("getVersion", null).getAsJsonObject("result").get("protocol").getAsString());
        assertEquals(-32601, call("fly", null).getAsJsonObject("error").get("code").getAsInt());
    }

    @Test
    public void bleDiscoverWaitsForThePermissionThenPicksAndTalksToTheDevice() throws Exception {
        session = page.createLinkSession("BLE");
        // discover answers 0 at once, and with the permission not yet granted the editor asks for
        // it with request code 4; the test then delivers the grant itself under the same code.
        assertEquals(0, call("discover", "{\"filters\":[{\"namePrefix\":\"Hub\"}]}").get("result").getAsInt());
        assertEquals(4, shadowOf(editor).getLastRequestedPermission().requestCode);
        grantBluetooth();
        editor.onRequestPermissionsResult(4, new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                new int[]{PackageManager.PERMISSION_GRANTED});

        BluetoothDevice hub = device("00:11:22:33:44:55", "Hub One");
        pick(hub);
        JsonObject picked = awaitMessage("method", "userDidPickPeripheral").getAsJsonObject("params");
        assertEquals("Hub One", picked.get("name").getAsString());
        assertEquals("00:11:22:33:44:55", picked.get("peripheralId").getAsString());

        // A read, write and notify characteristic with one descriptor, which start and stop
        // notifications are expected to write to.
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        ch.addDescriptor(new BluetoothGattDescriptor(UUID.randomUUID(), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(ch);

        // Only a peripheral the user picked can be connected; any other id is refused with
        // "unknown peripheral".
        assertTrue(call("connect", "{\"peripheralId\":\"00:00:00:00:00:09\"}").getAsJsonObject("error")
                .get("data").getAsString().contains("unknown peripheral"));
        // Sent without call() because the reply only comes once the GATT connection is simulated,
        // and call() would wait for it first.
        int id = nextId++;
        page.receiveLinkMessage(session, "{\"jsonrpc\":\"2.0\",\"id\":" + id
                + ",\"method\":\"connect\",\"params\":{\"peripheralId\":\"00:11:22:33:44:55\"}}");
        BluetoothGatt gatt = shadowOf(hub).getBluetoothGatts().get(0);
        // The service is added before the connection change so that service discovery after
        // connecting can find it.
        shadowOf(gatt).addDiscoverableService(service);
        // 2 is BluetoothProfile.STATE_CONNECTED.
        shadowOf(hub).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, 2);
        assertEquals(0, awaitMessage("id", String.valueOf(id)).get("result").getAsInt());

        // The service is named by its short decimal id and the characteristic by its full UUID.
        String target = "{\"serviceId\":\"61445\",\"characteristicId\":\"" + CHARACTERISTIC + "\"";
        // AQID is the base64 of bytes 1, 2, 3; the result is the count of bytes written.
        assertEquals(3, call("write", target + ",\"message\":\"AQID\"}").get("result").getAsInt());
        assertArrayEquals(new byte[]{1, 2, 3}, shadowOf(gatt).getLatestWrittenBytes());
        shadowOf(gatt).setWriteCharacteristicResult(201); // the GATT is busy
        // A failed GATT write is reported as error code -32500; the result is reset to 0
        // afterwards so later calls succeed.
        assertEquals(-32500, call("write", target + ",\"message\":\"AQID\"}").getAsJsonObject("error").get("code").getAsInt());
        shadowOf(gatt).setWriteCharacteristicResult(0);

        ch.setValue(new byte[]{9, 8});
        // Reads return the value as base64: 9, 8 gives CQg=, also when startNotifications is asked
        // for in the same read.
        assertEquals("CQg=", call("read", target + "}").get("result").getAsString());
        assertEquals("CQg=", call("read", target + ",\"startNotifications\":true}").get("result").getAsString());

        assertEquals(0, call("startNotifications", target + "}").get("result").getAsInt());
        ch.setValue(new byte[]{7});
        // Calling the GATT callback directly plays the device's notification; 7 arrives at the
        // page as Bw==.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, ch);
        JsonObject changed = awaitMessage("method", "characteristicDidChange").getAsJsonObject("params");
        assertEquals("Bw==", changed.get("message").getAsString());
        assertEquals(CHARACTERISTIC.toString(), changed.get("characteristicId").getAsString());
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, ch.getDescriptors().get(0).getValue());
        assertEquals(0, call("stopNotifications", target + "}").get("result").getAsInt());
        assertArrayEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, ch.getDescriptors().get(0).getValue());

        // Closing from the page should tell the page back and close the GATT.
        page.closeLinkSession(session);
        AppHost.waitFor(() -> web.scripts.contains("window.closeLinkSession(\"" + session + "\");"));
        assertTrue(shadowOf(gatt).isClosed());
    }

    @Test
    public void bleFiltersAreAlternativesAndAPendingChooserSurvivesARotation() throws Exception {
        grantBluetooth();
        session = page.createLinkSession("BLE");
        // The two filters are alternatives: Hub B matches only the second one and is still
        // accepted.
        call("discover", "{\"filters\":[{\"name\":\"Hub A\"},{\"name\":\"Hub B\"}]}");
        // parseFromBytes is not public, so it is reached by reflection to build the scan record
        // the ScanResult needs.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, new byte[]{2, 1, 6}));
        // Here the pick arrives as a ScanResult rather than a BluetoothDevice.
        pick(new ScanResult(device("00:11:22:33:44:66", "Hub B"), record, -40, 0));
        assertEquals("Hub B", awaitMessage("method", "userDidPickPeripheral")
                .getAsJsonObject("params").get("name").getAsString());

        // Clearing the scripts keeps awaitMessage from seeing the first session's messages.
        web.scripts.clear();
        session = page.createLinkSession("BLE");
        call("discover", "{\"filters\":[{\"name\":\"Hub A\"}]}");
        AppHost.waitFor(() -> associateFragment() != null);
        // The pending chooser fragment must survive the recreate; cancelling it on the new
        // activity then has to remove it.
        editor = controller.recreate().get();
        associateFragment().onActivityResult(7, 0, null);
        AppHost.waitFor(() -> associateFragment() == null);
    }

    @Test
    public void bleDiscoverWithoutFiltersOrPickAnswersAccordingly() throws Exception {
        grantBluetooth();
        session = page.createLinkSession("BLE");
        // -32602 is JSON-RPC's invalid-params code, used both for missing filters and for an empty
        // list.
        assertEquals(-32602, call("discover", "{}").getAsJsonObject("error").get("code").getAsInt());
        assertEquals(-32602, call("discover", "{\"filters\":[]}").getAsJsonObject("error").get("code").getAsInt());
        call("discover", "{\"filters\":[{\"name\":\"Hub\"}]}");
        // A cancelled pick is told to the page as userDidNotPickPeripheral.
        pick(null);
        awaitMessage("method", "userDidNotPickPeripheral");
    }

    private BluetoothDevice classicDevice(String address, int deviceClass, int bondState) {
        BluetoothDevice device = device(address, "Brick");
        // The BluetoothClass constructor is not public, hence reflection; the bond state decides
        // whether connect must pair first.
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, deviceClass)));
        shadowOf(device).setBondState(bondState);
        return device;
    }

    @Test
    public void classicSessionPicksConnectsSendsAndReceives() throws Exception {
        grantBluetooth();
        session = page.createLinkSession("BT");
        // A classic session's discover takes major and minor device classes instead of name
        // filters; 0x0804 is the class value that matches 8 and 1.
        assertEquals(0, call("discover", "{\"majorDeviceClass\":8,\"minorDeviceClass\":1}").get("result").getAsInt());
        BluetoothDevice brick = classicDevice("AA:BB:CC:DD:EE:01", 0x0804, BluetoothDevice.BOND_BONDED);
        pick(brick);
        assertEquals("AA:BB:CC:DD:EE:01", awaitMessage("method", "userDidPickPeripheral")
                .getAsJsonObject("params").get("peripheralId").getAsString());

        assertEquals(0, call("connect", "{\"peripheralId\":\"AA:BB:CC:DD:EE:01\"}").get("result").getAsInt());
        // The test gets a socket for the same device so it can push bytes through the shadow's
        // input stream feeder.
        BluetoothSocket socket = brick.createRfcommSocketToServiceRecord(UUID.randomUUID());
        ShadowBluetoothSocket shadowSocket = shadowOf(socket);
        // Base64 flag 2 is NO_WRAP; the result is the 2 bytes sent.
        assertEquals(2, call("send", "{\"message\":\"" + Base64.encodeToString(new byte[]{5, 6}, 2) + "\"}")
                .get("result").getAsInt());

        shadowSocket.getInputStreamFeeder().write(new byte[]{42});
        shadowSocket.getInputStreamFeeder().flush();
        // Byte 42 reaches the page as Kg==.
        assertEquals("Kg==", awaitMessage("method", "didReceiveMessage")
                .getAsJsonObject("params").get("message").getAsString());

        // Destroying the activity has to close the open session and tell the page.
        controller.pause().stop().destroy();
        AppHost.waitFor(() -> web.scripts.contains("window.closeLinkSession(\"" + session + "\");"));
    }

    @Test
    public void classicConnectBondsWithThePinAndRefusesUnknownOrWrongDevices() throws Exception {
        grantBluetooth();
        session = page.createLinkSession("BT");
        call("discover", "{\"majorDeviceClass\":8,\"minorDeviceClass\":1}");
        // Connecting before any pick is refused with "unknown peripheral".
        assertTrue(call("connect", "{\"peripheralId\":\"00:00:00:00:00:00\"}").getAsJsonObject("error")
                .get("data").getAsString().contains("unknown peripheral"));

        // Class 0x0200 does not fit the 8/1 filter, so the picked device is refused at connect
        // with -32500 and "wrong class".
        BluetoothDevice wrong = classicDevice("AA:BB:CC:DD:EE:02", 0x0200, BluetoothDevice.BOND_BONDED);
        pick(wrong);
        JsonObject reply = call("connect", "{\"peripheralId\":\"AA:BB:CC:DD:EE:02\"}");
        assertEquals(-32500, reply.getAsJsonObject("error").get("code").getAsInt());
        assertTrue(reply.getAsJsonObject("error").get("data").getAsString().contains("wrong class"));
    }

    @Test
    public void classicConnectBondsFirstWithThePin() throws Exception {
        grantBluetooth();
        session = page.createLinkSession("BT");
        call("discover", "{\"majorDeviceClass\":8,\"minorDeviceClass\":1}");
        BluetoothDevice brick = classicDevice("AA:BB:CC:DD:EE:03", 0x0804, BluetoothDevice.BOND_NONE);
        pick(brick);
        // Sent without call() because the reply waits for bonding to finish.
        int id = nextId++;
        page.receiveLinkMessage(session, "{\"jsonrpc\":\"2.0\",\"id\":" + id
                + ",\"method\":\"connect\",\"params\":{\"peripheralId\":\"AA:BB:CC:DD:EE:03\",\"pin\":\"1234\"}}");
        // An ordered pairing request for the PIN variant is what should make the session supply
        // the request's pin to the device.
        app.sendOrderedBroadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, brick)
                .putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.PAIRING_VARIANT_PIN), null);
        AppHost.waitFor(() -> shadowOf(brick).getPin() != null);
        assertArrayEquals("1234".getBytes(), shadowOf(brick).getPin());
        // Only the bonded state change lets the pending connect answer 0.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, brick)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        assertEquals(0, awaitMessage("id", String.valueOf(id)).get("result").getAsInt());
    }

    @Test
    public void newIntentClosesTheSessions() throws Exception {
        session = page.createLinkSession("BLE");
        // A new intent closes every open session; a later message to the closed session gets no
        // reply at all.
        controller.newIntent(new Intent(app, Editor.class).putExtra(Editor.EXTRA_PROJECT_ID, "0"));
        AppHost.waitFor(() -> web.scripts.contains("window.closeLinkSession(\"" + session + "\");"));
        page.receiveLinkMessage(session, "{\"jsonrpc\":\"2.0\",\"id\":99,\"method\":\"getVersion\"}");
        assertTrue(received().isEmpty());
    }

    /** A session as the page sees it, answering with what it is sent. */
    private static class Recorder extends Session {
        Recorder() {
            super(null, null);
        }

        Recorder(List<String> out) {
            super(new SocketDelegate() {
                // Collects each outgoing message string in order.
                public void write(String sessionId, String message) { out.add(message); }
                public void close(String sessionId) { }
            }, null);
        }

        /**
         * Does nothing, so the permission flow cannot affect these tests.
         */
        void didReceivePermission() { }
    }

    @Test
    public void requestIdsCountUpAndResponsesReachTheirHandlerOnce() {
        List<String> out = new ArrayList<>();
        Recorder s = new Recorder(out);
        List<JsonElement> results = new ArrayList<>();
        CallResultList handler = new CallResultList(results);
        // Two requests with a handler, then one without.
        s.sendRemoteRequest("ping", null, handler);
        s.sendRemoteRequest("ping", null, handler);
        s.sendRemoteRequest("note", null, null);
        // Ids count from 0 for each session, and a request sent with no handler carries no id.
        assertEquals(0, JsonParser.parseString(out.get(0)).getAsJsonObject().get("id").getAsInt());
        assertEquals(1, JsonParser.parseString(out.get(1)).getAsJsonObject().get("id").getAsInt());
        assertFalse(JsonParser.parseString(out.get(2)).getAsJsonObject().has("id"));

        // Id 1 is the second request; its repeat and the unknown id 7 must not reach a handler, so
        // exactly one result, "b", is recorded.
        s.didReceiveMessage("{\"jsonrpc\":\"2.0\",\"id\":1,\"result\":\"b\"}");
        s.didReceiveMessage("{\"jsonrpc\":\"2.0\",\"id\":1,\"result\":\"again\"}");
        s.didReceiveMessage("{\"jsonrpc\":\"2.0\",\"id\":7,\"result\":\"unknown\"}");
        assertEquals(1, results.size());
        assertEquals("b", results.get(0).getAsString());
        // With no delegate, requestBTPermission reports false.
        assertFalse(new Recorder().requestBTPermission());

        // After dispose nothing more is sent, so the list stays at its 3 messages.
        s.dispose();
        s.sendRemoteRequest("late", null, null);
        assertEquals(3, out.size());
    }

    /**
     * Handler that records each result and ignores errors.
     */
    private static class CallResultList implements Session.CallResult {
        final List<JsonElement> results;
        CallResultList(List<JsonElement> results) { this.results = results; }
        public void onResult(JsonElement result) { results.add(result); }
        public void onError(JSONRPCException exception) { }
    }

    @Test
    public void bleFiltersMatchNamesPrefixesAndMaskedManufacturerData() {
        // Name prefix plus manufacturer data for company 919: -16 masks the first byte to 0xF0 and
        // -1 keeps the second, so 0x3a masked gives 0x30, that is 48, and 1 stays 1, which is a
        // match; the third byte lies past the prefix and is ignored.
        BLEFilter filter = new BLEFilter(JsonParser.parseString("{\"namePrefix\":\"LEGO\","
                + "\"manufacturerData\":{\"919\":{\"dataPrefix\":[48,1],\"mask\":[-16,-1]}}}"));
        SparseArray<byte[]> data = new SparseArray<>();
        data.put(919, new byte[]{0x3a, 1, 99});
        assertTrue(filter.matches(data, "LEGO Hub"));
        // The prefix must start the name, and a null name or missing manufacturer data never
        // matches.
        assertFalse(filter.matches(data, "Hub LEGO"));
        assertFalse(filter.matches(data, null));
        assertFalse(filter.matches(new SparseArray<>(), "LEGO Hub"));
        data.put(919, new byte[]{0x3a, 2});
        // A second byte of 2 no longer equals the prefix's 1.
        assertFalse(filter.matches(data, "LEGO Hub"));

        BLEFilter named = new BLEFilter(JsonParser.parseString("{\"name\":\"Bit\"}"));
        assertTrue(named.matches(new SparseArray<>(), "Bit"));
        // name requires the whole name to be equal.
        assertFalse(named.matches(new SparseArray<>(), "Bit 2"));

        // With no mask the bytes are compared as they are; data shorter than the prefix fails, and
        // a filter with no prefix matches even empty data.
        BLEDataFilter noMask = new BLEDataFilter(JsonParser.parseString("{\"dataPrefix\":[1]}"));
        assertTrue(noMask.matches(new byte[]{1, 5}));
        assertFalse(noMask.matches(new byte[]{3}));
        assertFalse(noMask.matches(new byte[0]));
        assertTrue(new BLEDataFilter(JsonParser.parseString("{}")).matches(new byte[0]));
    }

    @Test
    public void btUtilResolvesServiceIdsAndDeviceClasses() {
        // The decimal id 61445 is 0xF005 placed into the Bluetooth base UUID and returned in upper
        // case, while a full UUID comes back as given.
        assertEquals("0000f005-0000-1000-8000-00805F9B34FB", BTUtil.getServiceUUID("61445"));
        assertEquals(SERVICE.toString(), BTUtil.getServiceUUID(SERVICE.toString()));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:09");
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, 2052)));
        // Class 2052 is 0x0804, the same value the classic sessions use, and it matches 8/1 but
        // not 8/2.
        assertTrue(BTUtil.matchesDeviceClass(device, 8, 1));
        assertFalse(BTUtil.matchesDeviceClass(device, 8, 2));
    }
}
