/*
 * Stores, loads and removes Project rows in a Room database table with the columns id, title and
 * last_modified. Writes go through one of three statement adapters built in the constructor, and
 * each runs inside DBUtil.performBlocking as a blocking write transaction. getAll returns a
 * LiveData that reruns its query whenever the project table changes. findById runs a single
 * blocking read and returns one mapped row, or null. The database handle and the three adapters
 * are created once and shared by every call.
 */
package org.zallevia;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProjectDao_Impl implements ProjectDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<Project> __insertAdapterOfProject;

  private final EntityDeleteOrUpdateAdapter<Project> __deleteAdapterOfProject;

  private final EntityDeleteOrUpdateAdapter<Project> __updateAdapterOfProject;

  public ProjectDao_Impl(@NonNull final RoomDatabase db) {
    this.__db = db;
    // INSERT OR ABORT means a row whose id already exists makes SQLite abort the statement with a
    // constraint error, and that error propagates out of insert().
    this.__insertAdapterOfProject = new EntityInsertAdapter<Project>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `Project` (`id`,`title`,`last_modified`) VALUES (?,?,?)";
      }

      // Bind positions 1 to 3 follow the column order in createQuery; a null string is bound as
      // SQL NULL instead of being passed to bindText.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Project entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.id);
        }
        if (entity.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.title);
        }
        statement.bindLong(3, entity.lastModified);
      }
    };
    // The delete matches on id alone, so the other fields of the passed Project are ignored and an
    // id with no row deletes nothing.
    this.__deleteAdapterOfProject = new EntityDeleteOrUpdateAdapter<Project>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Project` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Project entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.id);
        }
      }
    };
    this.__updateAdapterOfProject = new EntityDeleteOrUpdateAdapter<Project>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `Project` SET `id` = ?,`title` = ?,`last_modified` = ? WHERE `id` = ?";
      }

      // The id is bound twice: once as the new value and once in the WHERE clause. For id "a",
      // title "T" and lastModified 5 this binds 1="a", 2="T", 3=5, 4="a", so the row is found by
      // its current id and the id itself stays the same.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Project entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.id);
        }
        if (entity.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.title);
        }
        statement.bindLong(3, entity.lastModified);
        if (entity.id == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.id);
        }
      }
    };
  }

  @Override
  public void insert(final Project project) {
    // The flags passed are isReadOnly=false and inTransaction=true, so the adapter's statement
    // runs as a blocking write transaction on the calling thread.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfProject.insert(_connection, project);
      return null;
    });
  }

  @Override
  public void delete(final Project project) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfProject.handle(_connection, project);
      return null;
    });
  }

  @Override
  public void update(final Project project) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfProject.handle(_connection, project);
      return null;
    });
  }

  @Override
  public LiveData<List<Project>> getAll() {
    final String _sql = "SELECT id, title, last_modified FROM project ORDER BY last_modified DESC";
    // The tables array tells Room which invalidations rerun this lambda, and each rerun pushes a
    // fresh list to observers; writes made by insert, update and delete are among those that
    // trigger it. Rows come newest first because of ORDER BY last_modified DESC.
    return __db.getInvalidationTracker().createLiveData(new String[] {"project"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<Project> _result = new ArrayList<Project>();
        while (_stmt.step()) {
          final Project _item;
          final String _tmpId;
          // Fixed indexes 0 to 2 are valid only because the SELECT names its columns in exactly
          // this order.
          if (_stmt.isNull(0)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(0);
          }
          _item = new Project();
          _item.id = _tmpId;
          final String _tmpTitle;
          if (_stmt.isNull(1)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(1);
          }
          _item.title = _tmpTitle;
          _item.lastModified = _stmt.getLong(2);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when reading a row throws.
        _stmt.close();
      }
    });
  }

  @Override
  public Project findById(final String id) {
    final String _sql = "SELECT * FROM project WHERE id = ?";
    // Runs read-only and outside a transaction, blocking the caller until the row is read.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null id binds NULL, and `id = NULL` is never true in SQL, so this path always yields
        // null.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        // SELECT * gives no fixed column order, so each index is looked up by name, and a missing
        // column throws here before any row is read.
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfLastModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_modified");
        final Project _result;
        // Only the first row is read; when no row matches, the result is null rather than an
        // exception.
        if (_stmt.step()) {
          _result = new Project();
          if (_stmt.isNull(_cursorIndexOfId)) {
            _result.id = null;
          } else {
            _result.id = _stmt.getText(_cursorIndexOfId);
          }
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            _result.title = null;
          } else {
            _result.title = _stmt.getText(_cursorIndexOfTitle);
          }
          _result.lastModified = _stmt.getLong(_cursorIndexOfLastModified);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns an empty list because every mapped field is a String or a long, so no type converters
   * are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
