/*
 * Gives the process one Room database for the videos table, built on first use and then shared.
 * Its videoDao is the way callers reach the watch history.
 */
package com.elvora.myplayer.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.elvora.myplayer.model.VideoItem;

/**
 * The app's Room database, one instance per process, opened on the application context.
 */
@Database(entities = {VideoItem.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // volatile makes a fully built instance visible to other threads as soon as it is assigned.
    private static volatile AppDatabase instance;

    public abstract VideoDao videoDao();

    public static AppDatabase getInstance(Context context) {
        // The second null check inside the lock stops two threads that both saw null from building
        // two databases.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context is used so the shared database keeps no activity
                    // alive that called it first.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "video_database").build();
                }
            }
        }
        return instance;
    }
}
