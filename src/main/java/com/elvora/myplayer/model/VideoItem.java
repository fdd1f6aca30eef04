package com.elvora.myplayer.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One watched stream in the history table. The generated id lets the same URL be saved more than
 * once and lets update and delete find the row.
 */
@Entity(tableName = "videos")
public class VideoItem {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    private String url;
    private long timestamp;
    private boolean favorite;

    public VideoItem(String title, String url, long timestamp, boolean favorite) {
        this.title = title;
        this.url = url;
        this.timestamp = timestamp;
        this.favorite = favorite;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public long getTimestamp() { return timestamp; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
}
