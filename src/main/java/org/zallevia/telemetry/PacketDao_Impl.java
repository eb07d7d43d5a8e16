/*
 * Stores and reads Packet rows in a Room database, using one RoomDatabase passed to the
 * constructor. Three adapters are built once in the constructor and hold the insert, delete-by-id
 * and update-by-id statements. Each adapter binds a Packet's seventeen fields to its statement in
 * a fixed column order. insert, delete, update and keepNewest run as write transactions, while
 * getAll and getCount each prepare one read query, map its rows or single count, and close the
 * statement. Each of the six PacketDao methods blocks the calling thread through
 * DBUtil.performBlocking until its database work finishes.
 */
package org.zallevia.telemetry;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PacketDao_Impl implements PacketDao {
  /**
   * Database that every statement runs against; each call gets a connection from it, and the
   * adapters are handed that connection rather than holding one.
   */
  private final RoomDatabase __db;

  /**
   * Binds all seventeen columns for INSERT OR ABORT, so a row that breaks a table constraint
   * aborts the statement and the insert fails without writing anything.
   */
  private final EntityInsertAdapter<Packet> __insertAdapterOfPacket;

  /**
   * Deletes by id only; every other field of the passed Packet is ignored.
   */
  private final EntityDeleteOrUpdateAdapter<Packet> __deleteAdapterOfPacket;

  /**
   * Rewrites every column of the row whose id matches; the same id is bound to both SET and WHERE,
   * so the row's id stays as it was.
   */
  private final EntityDeleteOrUpdateAdapter<Packet> __updateAdapterOfPacket;

  public PacketDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPacket = new EntityInsertAdapter<Packet>() {
      @Override
      protected String createQuery() {
        // Placeholders 1 to 17 follow this column list, and bind below must use exactly the same
        // positions.
        return "INSERT OR ABORT INTO `Packet` (`id`,`projectName`,`clientID`,`name`,`language`,`timestamp`,`userTimezone`,`scriptCount`,`spriteCount`,`variablesCount`,`blocksCount`,`costumesCount`,`listsCount`,`soundsCount`,`version`,`platform`,`deliveryAttempts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final Packet entity) {
        // Text columns bind SQL NULL when the field is null; the numeric fields from position 6 on
        // are bound with no null check.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.id);
        }
        if (entity.projectName == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.projectName);
        }
        if (entity.clientID == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.clientID);
        }
        if (entity.name == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.name);
        }
        if (entity.language == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.language);
        }
        // timestamp and the count fields are stored as SQLite integers through bindLong.
        statement.bindLong(6, entity.timestamp);
        statement.bindLong(7, entity.userTimezone);
        statement.bindLong(8, entity.scriptCount);
        statement.bindLong(9, entity.spriteCount);
        statement.bindLong(10, entity.variablesCount);
        statement.bindLong(11, entity.blocksCount);
        statement.bindLong(12, entity.costumesCount);
        statement.bindLong(13, entity.listsCount);
        statement.bindLong(14, entity.soundsCount);
        if (entity.version == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.version);
        }
        if (entity.platform == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.platform);
        }
        statement.bindLong(17, entity.deliveryAttempts);
      }
    };
    this.__deleteAdapterOfPacket = new EntityDeleteOrUpdateAdapter<Packet>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Packet` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final Packet entity) {
        // A null id binds NULL, and id = NULL is never true in SQL, so deleting such a packet
        // removes no row.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.id);
        }
      }
    };
    this.__updateAdapterOfPacket = new EntityDeleteOrUpdateAdapter<Packet>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `Packet` SET `id` = ?,`projectName` = ?,`clientID` = ?,`name` = ?,`language` = ?,`timestamp` = ?,`userTimezone` = ?,`scriptCount` = ?,`spriteCount` = ?,`variablesCount` = ?,`blocksCount` = ?,`costumesCount` = ?,`listsCount` = ?,`soundsCount` = ?,`version` = ?,`platform` = ?,`deliveryAttempts` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final Packet entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.id);
        }
        if (entity.projectName == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.projectName);
        }
        if (entity.clientID == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.clientID);
        }
        if (entity.name == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.name);
        }
        if (entity.language == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.language);
        }
        statement.bindLong(6, entity.timestamp);
        statement.bindLong(7, entity.userTimezone);
        statement.bindLong(8, entity.scriptCount);
        statement.bindLong(9, entity.spriteCount);
        statement.bindLong(10, entity.variablesCount);
        statement.bindLong(11, entity.blocksCount);
        statement.bindLong(12, entity.costumesCount);
        statement.bindLong(13, entity.listsCount);
        statement.bindLong(14, entity.soundsCount);
        if (entity.version == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.version);
        }
        if (entity.platform == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.platform);
        }
        statement.bindLong(17, entity.deliveryAttempts);
        // Parameter 18 feeds the WHERE clause; as with delete, a null id matches no row and the
        // update changes nothing.
        if (entity.id == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.id);
        }
      }
    };
  }

  @Override
  public void insert(final Packet packet) {
    // The flags are read-only false and in-transaction true, so the insert commits as a write
    // transaction and is rolled back if it throws.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfPacket.insert(_connection, packet);
      return null;
    });
  }

  @Override
  public void delete(final Packet packet) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Same write-transaction setup as insert; handle returns the affected row count, which is
      // discarded here.
      __deleteAdapterOfPacket.handle(_connection, packet);
      return null;
    });
  }

  @Override
  public void update(final Packet packet) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The returned row count is dropped here too, so an update that matched no row passes
      // silently.
      __updateAdapterOfPacket.handle(_connection, packet);
      return null;
    });
  }

  @Override
  public List<Packet> getAll() {
    // Runs read-only and outside a transaction, because a single SELECT has nothing to roll back.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Returns the newest rows first; rows with equal timestamps come back in no guaranteed
      // order.
      final String _sql = "SELECT * FROM packet ORDER BY timestamp DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before stepping, so a missing column throws
        // here rather than partway through the loop.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfProjectName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "projectName");
        final int _columnIndexOfClientID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clientID");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "language");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfUserTimezone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userTimezone");
        final int _columnIndexOfScriptCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scriptCount");
        final int _columnIndexOfSpriteCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spriteCount");
        final int _columnIndexOfVariablesCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "variablesCount");
        final int _columnIndexOfBlocksCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "blocksCount");
        final int _columnIndexOfCostumesCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costumesCount");
        final int _columnIndexOfListsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "listsCount");
        final int _columnIndexOfSoundsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "soundsCount");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final int _columnIndexOfPlatform = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform");
        final int _columnIndexOfDeliveryAttempts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deliveryAttempts");
        // An empty table gives an empty list, never null.
        final List<Packet> _result = new ArrayList<Packet>();
        while (_stmt.step()) {
          final Packet _item;
          _item = new Packet();
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.id = null;
          } else {
            _item.id = _stmt.getText(_columnIndexOfId);
          }
          if (_stmt.isNull(_columnIndexOfProjectName)) {
            _item.projectName = null;
          } else {
            _item.projectName = _stmt.getText(_columnIndexOfProjectName);
          }
          if (_stmt.isNull(_columnIndexOfClientID)) {
            _item.clientID = null;
          } else {
            _item.clientID = _stmt.getText(_columnIndexOfClientID);
          }
          if (_stmt.isNull(_columnIndexOfName)) {
            _item.name = null;
          } else {
            _item.name = _stmt.getText(_columnIndexOfName);
          }
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _item.language = null;
          } else {
            _item.language = _stmt.getText(_columnIndexOfLanguage);
          }
          _item.timestamp = _stmt.getLong(_columnIndexOfTimestamp);
          // Integer columns are read as long and cast to int, so a stored value outside the int
          // range keeps only its low 32 bits; for example 4294967297 reads back as 1.
          _item.userTimezone = (int) (_stmt.getLong(_columnIndexOfUserTimezone));
          _item.scriptCount = (int) (_stmt.getLong(_columnIndexOfScriptCount));
          _item.spriteCount = (int) (_stmt.getLong(_columnIndexOfSpriteCount));
          _item.variablesCount = (int) (_stmt.getLong(_columnIndexOfVariablesCount));
          _item.blocksCount = (int) (_stmt.getLong(_columnIndexOfBlocksCount));
          _item.costumesCount = (int) (_stmt.getLong(_columnIndexOfCostumesCount));
          _item.listsCount = (int) (_stmt.getLong(_columnIndexOfListsCount));
          _item.soundsCount = (int) (_stmt.getLong(_columnIndexOfSoundsCount));
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _item.version = null;
          } else {
            _item.version = _stmt.getText(_columnIndexOfVersion);
          }
          if (_stmt.isNull(_columnIndexOfPlatform)) {
            _item.platform = null;
          } else {
            _item.platform = _stmt.getText(_columnIndexOfPlatform);
          }
          _item.deliveryAttempts = (int) (_stmt.getLong(_columnIndexOfDeliveryAttempts));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Integer getCount() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // COUNT(id) skips rows whose id is NULL, so three rows with one null id count as 2.
      final String _sql = "SELECT COUNT(id) FROM packet";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // The count is narrowed to int and boxed; null comes back only if no row is returned or
        // the value is NULL.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void keepNewest(final int limit) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Keeps the limit newest rows by timestamp and deletes the rest. With 150 rows and a limit
      // of 100, the 50 oldest go, and a limit of 0 empties the table. SQLite reads a negative
      // LIMIT as no limit, so nothing is deleted then. Among rows tied at the cutoff timestamp,
      // which ones survive is not defined.
      final String _sql = "DELETE FROM packet where id NOT IN (SELECT id FROM packet ORDER BY timestamp DESC LIMIT ?)";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, limit);
        // One step executes the DELETE; it yields no rows to read.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Returns an empty list because every column maps directly to text or an integer, with no type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
