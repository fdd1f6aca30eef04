/*
 * Drives the video view model through one history lifecycle against the app's real storage: insert
 * two rows, mark the older one a favourite, delete the newer one, then clear everything. The test
 * checks the all-videos and favourites LiveData lists after each step, reading them as
 * comma-joined titles and polling with waitUntil because the writes complete asynchronously.
 */
package com.elvora.myplayer;

import static com.elvora.myplayer.TestSupport.waitUntil;

import androidx.lifecycle.LiveData;

import com.elvora.myplayer.model.VideoItem;
import com.elvora.myplayer.viewmodel.VideoViewModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoViewModelTest {
    @After
    public void tearDown() {
        TestSupport.clearHistory();
    }

    private static String titles(LiveData<List<VideoItem>> list) {
        List<String> titles = new ArrayList<>();
        // A list with no value yet reads as the empty string, the same as an empty list, so the
        // final empty-history check passes either way.
        if (list.getValue() != null) for (VideoItem item : list.getValue()) titles.add(item.getTitle());
        return String.join(",", titles);
    }

    @Test
    public void historyInsertUpdateDeleteAndFavourites() throws Exception {
        VideoViewModel model = new VideoViewModel(RuntimeEnvironment.getApplication());
        LiveData<List<VideoItem>> all = model.getAllVideos();
        LiveData<List<VideoItem>> favourites = model.getFavoriteVideos();
        // The empty observers keep both LiveData objects active, so values that are only computed
        // while observed get filled in and getValue reflects the stored rows.
        all.observeForever(list -> { });
        favourites.observeForever(list -> { });

        model.insert(new VideoItem("Old", "http://streams.test/a.m3u8", 1000, false));
        model.insert(new VideoItem("New", "http://streams.test/a.m3u8", 2000, true));
        // The third constructor value sets the order: 2000 sorts before 1000, so the expected
        // string is "New,Old".
        waitUntil("both rows, newest first", () -> titles(all).equals("New,Old"));
        waitUntil("the favourite", () -> titles(favourites).equals("New"));

        // Given that order, index 1 is the "Old" row; it has to be re-read from the list because
        // the edit goes through update.
        VideoItem old = all.getValue().get(1);
        old.setFavorite(true);
        model.update(old);
        waitUntil("two favourites", () -> titles(favourites).equals("New,Old"));

        // Index 0 is "New". Only "Old" is left afterwards, and since it was made a favourite it
        // also remains in the favourites list.
        model.delete(all.getValue().get(0));
        waitUntil("the delete", () -> titles(all).equals("Old") && titles(favourites).equals("Old"));
        model.deleteAll();
        waitUntil("an empty history", () -> titles(all).isEmpty() && titles(favourites).isEmpty());
    }
}
