/*
 * Concrete Room database behind AppDatabase. The open delegate creates, drops and validates the
 * Project and Packet tables for schema version 2. The invalidation tracker watches both tables so
 * observers learn of changes. Each DAO is built lazily from this database, with double-checked
 * locking on the instance.
 */
package org.zallevia;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.zallevia.telemetry.PacketDao;
import org.zallevia.telemetry.PacketDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked null check in projectDao sees a fully constructed DAO.
   */
  private volatile ProjectDao _projectDao;

  private volatile PacketDao _packetDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 2 is the schema version; the first hash string is the one written to
    // room_master_table when tables are created, so a stored hash that differs marks a file that
    // holds another schema.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "5541844d89dc057e898600117b9cf3cf", "34de3a851579901ce3e3c8f7c8110f31") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Runs only for a fresh database; an existing version 1 file gets its Packet table from
        // MIGRATION_1_2 instead.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Project` (`id` TEXT NOT NULL, `title` TEXT, `last_modified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Packet` (`id` TEXT NOT NULL, `projectName` TEXT, `clientID` TEXT, `name` TEXT, `language` TEXT, `timestamp` INTEGER NOT NULL, `userTimezone` INTEGER NOT NULL, `scriptCount` INTEGER NOT NULL, `spriteCount` INTEGER NOT NULL, `variablesCount` INTEGER NOT NULL, `blocksCount` INTEGER NOT NULL, `costumesCount` INTEGER NOT NULL, `listsCount` INTEGER NOT NULL, `soundsCount` INTEGER NOT NULL, `version` TEXT, `platform` TEXT, `deliveryAttempts` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table has a fixed id of 42, so INSERT OR REPLACE keeps exactly one identity
        // row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5541844d89dc057e898600117b9cf3cf')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the two entity tables; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Project`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Packet`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up change tracking on every open, so writes to Project or Packet reach observers of
        // the tracked tables.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // No FTS tables are declared here, so this step finds no sync triggers to remove.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each Column takes name, type, not-null flag, primary key position, default value and
        // origin. For example, id is not null at key position 1, making it the whole primary key,
        // while title may be null and is not part of the key.
        final Map<String, TableInfo.Column> _columnsProject = new HashMap<String, TableInfo.Column>(3);
        _columnsProject.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("last_modified", new TableInfo.Column("last_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysProject = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesProject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProject = new TableInfo("Project", _columnsProject, _foreignKeysProject, _indicesProject);
        // Reads the live schema of Project from the connection so it can be compared field by
        // field with the expected one.
        final TableInfo _existingProject = TableInfo.read(connection, "Project");
        // On a mismatch the check stops at once and returns both descriptions, so Packet is not
        // checked when Project already fails.
        if (!_infoProject.equals(_existingProject)) {
          return new RoomOpenDelegate.ValidationResult(false, "Project(org.zallevia.Project).\n"
                  + " Expected:\n" + _infoProject + "\n"
                  + " Found:\n" + _existingProject);
        }
        // Capacity 17 matches the Packet column count. The not-null flags mirror the NOT NULL
        // clauses in createAllTables and MIGRATION_1_2: all INTEGER columns are required, and
        // every TEXT column except id is optional.
        final Map<String, TableInfo.Column> _columnsPacket = new HashMap<String, TableInfo.Column>(17);
        _columnsPacket.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacket.put("projectName", new TableInfo.Column("projectName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacket.put("clientID", new TableInfo.Column("clientID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacket.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacket.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacket.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacket.put("userTimezone", new TableInfo.Column("userTimezone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacket.put("scriptCount", new TableInfo.Column("scriptCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacket.put("spriteCount", new TableInfo.Column("spriteCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacket.put("variablesCount", new TableInfo.Column("variablesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacket.put("blocksCount", new TableInfo.Column("blocksCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacket.put("costumesCount", new TableInfo.Column("costumesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacket.put("listsCount", new TableInfo.Column("listsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacket.put("soundsCount", new TableInfo.Column("soundsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacket.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacket.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPacket.put("deliveryAttempts", new TableInfo.Column("deliveryAttempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPacket = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPacket = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPacket = new TableInfo("Packet", _columnsPacket, _foreignKeysPacket, _indicesPacket);
        final TableInfo _existingPacket = TableInfo.read(connection, "Packet");
        if (!_infoPacket.equals(_existingPacket)) {
          return new RoomOpenDelegate.ValidationResult(false, "Packet(org.zallevia.telemetry.Packet).\n"
                  + " Expected:\n" + _infoPacket + "\n"
                  + " Found:\n" + _existingPacket);
        }
        // Both tables matched, so the open can go on with a null message.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps stay empty and only the two tables are
    // tracked.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Project", "Packet");
  }

  @Override
  public void clearAllTables() {
    // Clears both tables; false states that no foreign keys need handling first.
    super.performClear(false, "Project", "Packet");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists, per DAO, the type converters it needs, taken from each DAO implementation.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProjectDao.class, ProjectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PacketDao.class, PacketDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so the set is empty.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty because every upgrade path is registered by hand through addMigrations in AppDatabase.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ProjectDao projectDao() {
    // Fast path without locking once the DAO exists.
    if (_projectDao != null) {
      return _projectDao;
    } else {
      synchronized(this) {
        // Checked again under the instance lock so two threads never build two DAOs.
        if(_projectDao == null) {
          _projectDao = new ProjectDao_Impl(this);
        }
        return _projectDao;
      }
    }
  }

  @Override
  public PacketDao packetDao() {
    if (_packetDao != null) {
      return _packetDao;
    } else {
      synchronized(this) {
        // Same lazy build as projectDao, using the same instance lock.
        if(_packetDao == null) {
          _packetDao = new PacketDao_Impl(this);
        }
        return _packetDao;
      }
    }
  }
}
