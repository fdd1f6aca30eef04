/*
 * Connects to the app database's video DAO, exposes its all-videos and favorites LiveData, and
 * runs each write on one background thread, so writes run in the order submitted. If opening the
 * database or its queries throws, the exception is swallowed, the getters may return null, and
 * writes are skipped while the DAO is null.
 */
package com.elvora.myplayer.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.elvora.myplayer.database.AppDatabase;
import com.elvora.myplayer.database.VideoDao;
import com.elvora.myplayer.model.VideoItem;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoRepository {
    private VideoDao videoDao;
    private LiveData<List<VideoItem>> allVideos;
    private LiveData<List<VideoItem>> favoriteVideos;
    private ExecutorService executor;

    public VideoRepository(Application application) {
        try {
            AppDatabase db = AppDatabase.getInstance(application);
            videoDao = db.videoDao();
            allVideos = videoDao.getAllVideos();
            favoriteVideos = videoDao.getFavorites();
        } catch (Exception e) {
            // Database unavailable: the DAO and LiveData fields may stay null
        }
        // Created outside the try, so shutdown works even when the database could not be opened.
        executor = Executors.newSingleThreadExecutor();
    }

    public void insert(VideoItem video) {
        if (videoDao != null) {
            // The null check runs on the caller's thread; the DAO call itself runs later on the
            // single worker.
            executor.execute(() -> videoDao.insert(video));
        }
    }

    public void update(VideoItem video) {
        if (videoDao != null) {
            executor.execute(() -> videoDao.update(video));
        }
    }

    public void delete(VideoItem video) {
        if (videoDao != null) {
            executor.execute(() -> videoDao.delete(video));
        }
    }

    public void deleteAll() {
        if (videoDao != null) {
            executor.execute(() -> videoDao.deleteAll());
        }
    }

    /**
     * Writes already submitted still run; the worker thread then ends.
     */
    public void shutdown() {
        executor.shutdown();
    }

    public LiveData<List<VideoItem>> getAllVideos() {
        return allVideos;
    }

    public LiveData<List<VideoItem>> getFavoriteVideos() {
        return favoriteVideos;
    }
}
