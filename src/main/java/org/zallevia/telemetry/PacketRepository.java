/*
 * Queues packets for later sending: each insert runs on an AsyncTask background thread and then
 * trims the table to the newest 100 rows.
 */
package org.zallevia.telemetry;

import android.app.Application;
import android.os.AsyncTask;

import org.zallevia.AppDatabase;

public class PacketRepository {
  private final int MAX_QUEUE_LENGTH = 100;
  private PacketDao mPacketDao;

  public PacketRepository(Application application) {
    AppDatabase db = AppDatabase.getDatabase(application);
    mPacketDao = db.packetDao();
  }

  public void insertAsync(Packet packet) {
    new insertAsyncTask(mPacketDao).execute(packet);
  }

  private class insertAsyncTask extends AsyncTask<Packet, Void, Void> {
    private PacketDao mAsyncPacketDao;

    public insertAsyncTask(PacketDao packetDao) {
      mAsyncPacketDao = packetDao;
    }

    @Override
    protected Void doInBackground(final Packet... params) {
      // Only the first argument is read; insertAsync always passes exactly one packet.
      Packet packet = params[0];
      mAsyncPacketDao.insert(packet);
      // The trim runs after the insert, so once there are 101 rows the row with the oldest
      // timestamp is dropped, which can be the new packet itself.
      mAsyncPacketDao.keepNewest(MAX_QUEUE_LENGTH);

      return null;
    }
  }
}
