/*
 * Hands out one shared Room database whose only table is news, built from NewsItem.
 */
package com.galroto.gradsubotica.repository.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.galroto.gradsubotica.MainApp;

/**
 * Local database of the fetched posts, opened on the application context on first use.
 */
@Database(entities = {NewsItem.class}, version = 1, exportSchema = false)
public abstract class GSRoomDatabase extends RoomDatabase {

    private static GSRoomDatabase instance;

    public abstract NewsItemDao newsItemDao();

    // synchronized, so two threads that make the first call at the same moment cannot build two
    // instances.
    public static synchronized GSRoomDatabase getDatabase() {
        if (instance == null) {
            // Relies on MainApp.onCreate having stored the context before the first call.
            instance = Room.databaseBuilder(MainApp.getMainContext(), GSRoomDatabase.class,
                    "gradsubotica.db").build();
        }
        return instance;
    }
}
