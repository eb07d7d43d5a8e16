/*
 * Tests the telemetry packet queue and its upload worker against a local stub server. setUp starts
 * the app host, takes the packet DAO from the app database, starts a TelemetryServer and points
 * the zallevia.telemetryUrl system property at it; tearDown undoes both. DAO calls and the
 * worker's doWork go through AppHost.background, and the worker is built by hand and run once per
 * call, so WorkManager never schedules it. Tests check opt-in, retry and drop rules through the
 * returned Result, the bodies the server recorded and what stays queued.
 */
package org.zallevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.zallevia.stubs.TelemetryServer;
import org.zallevia.telemetry.Packet;
import org.zallevia.telemetry.PacketDao;
import org.zallevia.telemetry.PacketRepository;
import org.zallevia.telemetry.TelemetrySettings;
import org.zallevia.telemetry.TelemetryWorker;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    private Application app;
    private PacketDao packets;
    private TelemetryServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
        packets = AppDatabase.getDatabase(app).packetDao();
        // Port 0 is passed, and the URL below is built from server.port(), not from 0, so it names
        // the port the stub actually uses.
        server = new TelemetryServer(0);
        // System properties are JVM-wide, which is why tearDown clears this one after each test.
        System.setProperty("zallevia.telemetryUrl", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("zallevia.telemetryUrl");
    }

    private ListenableWorker.Result runWorker() throws Exception {
        // A fresh random work id and empty input data per run; since doWork is called directly, a
        // retry Result is only returned, never rescheduled.
        TelemetryWorker worker = new TelemetryWorker(app, new WorkerParameters(UUID.randomUUID(),
                Data.EMPTY, Collections.emptyList(), null, 0, null, null, null, null, null));
        // AppHost.background hands the callable's value back, so the worker's Result can be
        // asserted.
        return AppHost.background(worker::doWork);
    }

    private List<Packet> queued() throws Exception {
        return AppHost.background(packets::getAll);
    }

    /**
     * The lambda returns null only to fit the callable shape background expects; the insert
     * finishes before queue returns.
     */
    private void queue(Packet p) throws Exception {
        AppHost.background(() -> {
            packets.insert(p);
            return null;
        });
    }

    @Test
    public void lobbyQueuesOpenAndClosePackets() throws Exception {
        ActivityController<Lobby> lobby = Robolectric.buildActivity(Lobby.class).setup();
        // The lobby queues its packets asynchronously, so the count is polled; requiring exactly 1
        // also catches a duplicate open packet.
        AppHost.waitFor(() -> count("app::open") == 1);
        // The full pause, stop, destroy sequence is what should make the lobby queue its close
        // packet.
        lobby.pause().stop().destroy();
        AppHost.waitFor(() -> count("app::close") == 1);
    }

    /**
     * Checked exceptions from queued() are wrapped so that count can be called inside the waitFor
     * lambdas.
     */
    private long count(String name) {
        try {
            return queued().stream().filter(p -> name.equals(p.name)).count();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void optedOutSendsNothing() throws Exception {
        // Opt-in is never set in this test, and a successful Result with no upload and the packet
        // still queued is the expected outcome.
        queue(Packet.create("client", "app::open", Calendar.getInstance(), Locale.US, false));
        assertEquals(ListenableWorker.Result.success(), runWorker());
        assertTrue(server.packets.isEmpty());
        assertEquals(1, queued().size());
    }

    @Test
    public void optedInSendsAndRemovesPackets() throws Exception {
        TelemetrySettings.getSettings(app).setOptedIn(true);
        queue(Packet.create("client", "app::open", Calendar.getInstance(), Locale.US, false));
        queue(Packet.create("client", "app::close", Calendar.getInstance(), Locale.US, false));
        assertEquals(ListenableWorker.Result.success(), runWorker());
        assertEquals(2, server.packets.size());
        assertTrue(server.packets.get(0).contains("\"clientID\":\"client\""));
        // deliveryAttempts is local bookkeeping and must not appear in the body sent to the
        // server.
        assertFalse(server.packets.get(0).contains("deliveryAttempts"));
        assertTrue(queued().isEmpty());
    }

    @Test
    public void serverDownAsksForARetryAndKeepsPackets() throws Exception {
        TelemetrySettings.getSettings(app).setOptedIn(true);
        queue(Packet.create("client", "app::open", Calendar.getInstance(), Locale.US, false));
        // Stopping the server makes the upload fail to connect; the worker asks for a retry, and
        // the packet's attempt count stays 0, so an unreachable server does not count against it.
        server.stop();
        assertEquals(ListenableWorker.Result.retry(), runWorker());
        assertEquals(0, queued().get(0).deliveryAttempts);
    }

    @Test
    public void aPacketThatKeepsFailingIsDroppedAtItsThirdFailure() throws Exception {
        TelemetrySettings.getSettings(app).setOptedIn(true);
        // A packet with a null name fails even with the server up: attempts go 1, then 2, and the
        // third failing run deletes it, while the server never records a body.
        Packet rejected = Packet.create("client", null, Calendar.getInstance(), Locale.US, false);
        queue(rejected);
        runWorker();
        assertEquals(1, queued().get(0).deliveryAttempts);
        runWorker();
        assertEquals(2, queued().get(0).deliveryAttempts);
        runWorker();
        assertTrue(queued().isEmpty());
        assertTrue(server.packets.isEmpty());
    }

    @Test
    public void queueKeepsTheNewest100() throws Exception {
        // Inserts go through the repository's async path, so the test waits for the last one,
        // e100, before reading the queue, then expects 100 packets with the oldest, e0, gone.
        PacketRepository repository = new PacketRepository(app);
        Calendar time = Calendar.getInstance();
        for (int i = 0; i < 101; i++) {
            // Times run from 1000 ms for e0 to 101000 ms for e100, making e0 the oldest packet.
            time.setTimeInMillis(1000L * (i + 1));
            repository.insertAsync(Packet.create("client", "e" + i, time, Locale.US, false));
        }
        AppHost.waitFor(() -> count("e100") == 1);
        List<Packet> kept = queued();
        assertEquals(100, kept.size());
        assertEquals(0, count("e0"));
    }

    @Test
    public void createFillsTimeZoneLanguageAndPlatform() {
        // Berlin on a summer day is UTC+2, giving -120, and New York on a winter day is UTC-5,
        // giving 300: the field holds the minutes to add to local time to reach UTC.
        Calendar berlinSummer = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"));
        berlinSummer.set(2024, Calendar.JULY, 1);
        Packet p = Packet.create("c", "n", berlinSummer, Locale.FRANCE, true);
        assertEquals(-120, p.userTimezone);
        assertEquals("fr", p.language);
        // The platform string joins the SDK level, the create flag as PC=, then manufacturer and
        // model.
        assertEquals("Android " + Build.VERSION.SDK_INT + ", PC=true, " + Build.MANUFACTURER
                + ", " + Build.MODEL, p.platform);
        Calendar newYork = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
        newYork.set(2024, Calendar.JANUARY, 1);
        assertEquals(300, Packet.create("c", "n", newYork, Locale.US, false).userTimezone);
    }
}
