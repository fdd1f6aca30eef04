/*
 * Holds one quality option: a display name, a selection flag that setSelected can change, and a
 * media3 track group with the index of a track inside it, all fixed at construction.
 */
package com.elvora.myplayer.model;

public class QualityItem {
    private String name;
    private boolean isSelected;
    private androidx.media3.common.Tracks.Group group;
    private int trackIndex;

    public QualityItem(String name, boolean isSelected, androidx.media3.common.Tracks.Group group, int trackIndex) {
        this.name = name;
        this.isSelected = isSelected;
        this.group = group;
        this.trackIndex = trackIndex;
    }

    public String getName() { return name; }
    public boolean isSelected() { return isSelected; }
    public void setSelected(boolean selected) { isSelected = selected; }
    public androidx.media3.common.Tracks.Group getGroup() { return group; }
    public int getTrackIndex() { return trackIndex; }
}
