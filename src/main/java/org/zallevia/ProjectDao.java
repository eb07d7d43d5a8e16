/*
 * Room access to Project rows: an observed list sorted newest first, a lookup by id, and
 * single-row insert, update and delete.
 */
package org.zallevia;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ProjectDao {
    /**
     * LiveData re-delivers the sorted list whenever the project table changes.
     */
    @Query("SELECT * FROM project ORDER BY lastModified DESC")
    LiveData<List<Project>> getAll();

    /**
     * Without % or _ in the argument, LIKE behaves as an id match.
     */
    @Query("SELECT * FROM project WHERE id LIKE :id")
    Project findById(String id);

    @Insert()
    void insert(Project project);

    @Update()
    void update(Project project);

    @Delete()
    void delete(Project project);
}
