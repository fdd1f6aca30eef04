/*
 * Gives the UI a video list and favorites list that outlive configuration changes, passing every
 * write to one VideoRepository created with this view model. The LiveData references are read once
 * in the constructor, so they are the repository's own objects and may be null if the database
 * failed to open.
 */
package com.elvora.myplayer.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.elvora.myplayer.model.VideoItem;
import com.elvora.myplayer.repository.VideoRepository;

import java.util.List;

public class VideoViewModel extends AndroidViewModel {
    private VideoRepository repository;
    private LiveData<List<VideoItem>> allVideos;
    private LiveData<List<VideoItem>> favoriteVideos;

    public VideoViewModel(@NonNull Application application) {
        super(application);
        repository = new VideoRepository(application);
        allVideos = repository.getAllVideos();
        favoriteVideos = repository.getFavoriteVideos();
    }

    public void insert(VideoItem video) {
        repository.insert(video);
    }

    public void update(VideoItem video) {
        repository.update(video);
    }

    public void delete(VideoItem video) {
        repository.delete(video);
    }

    public void deleteAll() {
        repository.deleteAll();
    }

    @Override
    protected void onCleared() {
        // Stops the repository's worker once this view model is cleared; writes already queued
        // still finish, and later ones are rejected by the executor.
        repository.shutdown();
    }

    public LiveData<List<VideoItem>> getAllVideos() {
        return allVideos;
    }

    public LiveData<List<VideoItem>> getFavoriteVideos() {
        return favoriteVideos;
    }
}
