/*
 * Room queries over the packet table: read all rows newest first, count them, insert, delete,
 * update, and trim the table to a cap.
 */
package org.zallevia.telemetry;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PacketDao {
  @Query("SELECT * FROM packet ORDER BY timestamp DESC")
  List<Packet> getAll();

  @Query("SELECT COUNT(id) FROM packet")
  Integer getCount();

  @Insert
  void insert(Packet packet);

  @Delete
  void delete(Packet packet);

  @Update
  void update(Packet packet);

  /**
   * Deletes every row that is not among the count newest by timestamp; with 100 rows and a count
   * of 100, nothing is removed.
   */
  @Query("DELETE FROM packet where id NOT IN (SELECT id FROM packet ORDER BY timestamp DESC LIMIT :count)")
  void keepNewest(int count);
}
