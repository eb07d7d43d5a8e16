/*
 * Opens the app's single Room database, which holds projects and telemetry packets. getDatabase
 * builds it lazily with double-checked locking, so every caller shares one instance, and the
 * projectDao and packetDao accessors give the data access objects bound to it. MIGRATION_1_2 lets
 * a version 1 database gain the Packet table without losing its projects.
 */
package org.zallevia;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.zallevia.telemetry.PacketDao;

public abstract class AppDatabase extends RoomDatabase {
    public static final String APP_DB = "app-db";

    public abstract ProjectDao projectDao();
    public abstract PacketDao packetDao();

    /**
     * Volatile so that a thread reading INSTANCE outside the lock sees a fully built database
     * rather than a partly published reference.
     */
    private static volatile AppDatabase INSTANCE;

    public static AppDatabase getDatabase(final Context context) {
        // The unlocked check avoids taking the class lock on every call once the database exists.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                // Checked again under the lock because two threads can both pass the first check;
                // only the first one to enter builds the database.
                if (INSTANCE == null) {
                    // The application context is used so the singleton never keeps an Activity
                    // alive for the life of the process.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, APP_DB)
                            .addMigrations(AppDatabase.MIGRATION_1_2)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Adds Packet table
     */
     static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Column names, types and NOT NULL flags must match the Packet schema that Room
            // validates on open, or the migrated database fails validation. IF NOT EXISTS makes a
            // rerun harmless.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Packet` (" +
                    "`id` TEXT NOT NULL, " +
                    "`projectName` TEXT," +
                    " `clientID` TEXT, " +
                    "`name` TEXT, " +
                    "`language` TEXT, " +
                    "`timestamp` INTEGER NOT NULL, " +
                    "`userTimezone` INTEGER NOT NULL, " +
                    "`scriptCount` INTEGER NOT NULL, " +
                    "`spriteCount` INTEGER NOT NULL, " +
                    "`variablesCount` INTEGER NOT NULL, " +
                    "`blocksCount` INTEGER NOT NULL, " +
                    "`costumesCount` INTEGER NOT NULL, " +
                    "`listsCount` INTEGER NOT NULL, " +
                    "`soundsCount` INTEGER NOT NULL, " +
                    "`version` TEXT, " +
                    "`platform` TEXT, " +
                    "`deliveryAttempts` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`))");
        }
    };
}
