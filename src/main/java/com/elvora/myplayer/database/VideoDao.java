/*
 * Room builds the history queries from these annotations. Both list queries return LiveData, which
 * refreshes its observers after writes to the videos table. The write methods have no LiveData
 * return, so Room does not allow them on the main thread.
 */
package com.elvora.myplayer.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.elvora.myplayer.model.VideoItem;

import java.util.List;

/**
 * Watch history queries. Both lists are newest first.
 */
@Dao
public interface VideoDao {
    @Query("SELECT * FROM videos ORDER BY timestamp DESC")
    LiveData<List<VideoItem>> getAllVideos();

    @Query("SELECT * FROM videos WHERE favorite = 1 ORDER BY timestamp DESC")
    LiveData<List<VideoItem>> getFavorites();

    /**
     * The generated id is filled in by the database, so inserting the same address twice adds two
     * rows.
     */
    @Insert
    void insert(VideoItem video);

    @Update
    void update(VideoItem video);

    @Delete
    void delete(VideoItem video);

    /**
     * Removes every row; the LiveData lists above then refresh with an empty list.
     */
    @Query("DELETE FROM videos")
    void deleteAll();
}
