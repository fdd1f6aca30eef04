/*
 * Runs PlayerActivity under Robolectric, launching it with intents whose URLs point at a local
 * StreamServer created fresh for each test and closed afterwards. Each test then checks the result
 * through the ExoPlayer behind the PlayerView (its current media item, DRM configuration, volume
 * and track overrides), through the server's recorded requests and headers, and through view
 * visibility, toasts and dialogs. Small helpers turn views into comparable strings, such as the
 * server strip as "One*,Two" and the quality list as row names. Rotation goes through Robolectric
 * qualifiers, which stay set for the rest of a test.
 */
package com.elvora.myplayer.activities;

import static com.elvora.myplayer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import com.elvora.myplayer.R;
import com.elvora.myplayer.StreamServer;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.sun.net.httpserver.Headers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * Three video representations are listed in the order 720, 360, 1080. The quality dialog shows
     * them sorted by size, but track indices follow this order, so row "1280 x 720" maps to group
     * index 0 and "1920 x 1080" to index 2.
     */
    private static final String MPD = "<?xml version=\"1.0\"?>\n"
            + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT10S\" minBufferTime=\"PT2S\">\n"
            + "<Period><AdaptationSet mimeType=\"video/mp4\">\n"
            + "<SegmentTemplate media=\"v$RepresentationID$_$Number$.m4s\" initialization=\"v$RepresentationID$.mp4\" duration=\"2\"/>\n"
            + "<Representation id=\"720\" codecs=\"avc1.42c01e\" width=\"1280\" height=\"720\" bandwidth=\"1500000\"/>\n"
            + "<Representation id=\"360\" codecs=\"avc1.42c01e\" width=\"640\" height=\"360\" bandwidth=\"500000\"/>\n"
            + "<Representation id=\"1080\" codecs=\"avc1.42c01e\" width=\"1920\" height=\"1080\" bandwidth=\"3000000\"/>\n"
            + "</AdaptationSet><AdaptationSet mimeType=\"audio/mp4\" lang=\"en\">\n"
            + "<SegmentTemplate media=\"a_$Number$.m4s\" initialization=\"a.mp4\" duration=\"2\"/>\n"
            + "<Representation id=\"a\" codecs=\"mp4a.40.2\" audioSamplingRate=\"44100\" bandwidth=\"128000\"/>\n"
            + "</AdaptationSet></Period></MPD>\n";

    /**
     * Given as the only color format of any video decoder registered by addDecoder.
     */
    private static final int COLOR = android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
    private StreamServer server;

    @Before
    public void setUp() throws Exception {
        server = new StreamServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so the
     * player already exists when this returns.
     */
    private static ActivityController<PlayerActivity> start(Intent intent) {
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    /** One second of silence as a WAV file, which the player can load and get ready on. */
    private static byte[] wav() {
        // A 44-byte header plus 16000 data bytes. At 8000 Hz, mono and 16-bit the byte rate is
        // 8000 × 2 = 16000, so 16000 bytes is one second. The RIFF size 36 + 16000 is the total
        // length minus the 8 bytes of "RIFF" and the size field.
        ByteBuffer b = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(16000);
        return b.array();
    }

    private static MediaItem.LocalConfiguration item(PlayerActivity a) {
        // Throws if the player has no current item; localConfiguration carries the uri, mimeType
        // and drmConfiguration that the tests compare.
        return player(a).getCurrentMediaItem().localConfiguration;
    }

    private static int shown(PlayerActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The server buttons' names, the playing one marked with its check. */
    private static String servers(PlayerActivity a, int container) {
        List<String> names = new ArrayList<>();
        LinearLayout strip = a.findViewById(container);
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView button = (TextView) strip.getChildAt(i);
            // Index 0 of getCompoundDrawables is the left drawable. The activity puts its check
            // there on the playing server's button, so "One*,Two,Web" means One is playing.
            names.add(button.getText() + (button.getCompoundDrawables()[0] != null ? "*" : ""));
        }
        return String.join(",", names);
    }

    private static void rotate(ActivityController<PlayerActivity> controller, String orientation) {
        // The "+" adds to the current qualifiers instead of replacing them, so the orientation
        // persists into later activities in the same test until it is set back.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        controller.configurationChange();
    }

    private static ExoPlayer player(PlayerActivity a) {
        // Gives null when the activity never attached a player, as on the waiting screen.
        return (ExoPlayer) ((PlayerView) a.findViewById(R.id.playerView)).getPlayer();
    }

    private static void addDecoder(MediaFormat format, CodecProfileLevel... levels) {
        // Adds a non-encoder codec to Robolectric's codec list. The player can then report the
        // matching video or audio format as supported, which the quality test waits on before its
        // tracks appear.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.decoder").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setIsEncoder(false).setProfileLevels(levels)
                        .setColorFormats(format.getString(MediaFormat.KEY_MIME).startsWith("video") ? new int[] {COLOR} : null)
                        .build()).build());
    }

    private static List<String> rows(RecyclerView list, boolean checkedOnly) {
        List<String> names = new ArrayList<>();
        // Only rows the RecyclerView has laid out are children, so this sees just the visible
        // rows; the dialogs here have at most four.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (!checkedOnly || ((RadioButton) row.findViewById(R.id.rbSelected)).isChecked()) {
                names.add(((TextView) row.findViewById(R.id.tvQualityName)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void playsAStreamWithItsTypeAndRequestHeaders() throws Exception {
        // put serves the body at that path and returns its full URL, which becomes the stream
        // address.
        String playlist = server.put("/live/index.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2,\nseg.ts\n#EXT-X-ENDLIST\n");
        // The token extra is added to the request as a query string ("?tok=abc" below), while the
        // user agent, referer and cookie become request headers.
        PlayerActivity a = start(new Intent().putExtra("VIDEO_URL", playlist).putExtra("USER_AGENT", "TestAgent/1")
                .putExtra("REFERER", "http://ref.test/page").putExtra("COOKIE", "session=1").putExtra("token", "tok=abc")).get();
        // The HLS type comes from the intent alone, since no extra names it.
        assertEquals(MimeTypes.APPLICATION_M3U8, item(a).mimeType);
        assertTrue(player(a).getPlayWhenReady());
        // Buffering straight after setup shows that prepare and playWhenReady ran during creation.
        assertEquals(Player.STATE_BUFFERING, player(a).getPlaybackState());
        assertEquals(View.VISIBLE, shown(a, R.id.progressBar));
        waitUntil("the playlist request", () -> server.requested("/live/index.m3u8?tok=abc"));
        // Headers are stored by path without the query, so the token doesn't change the key.
        Headers headers = server.headers.get("/live/index.m3u8");
        assertEquals("TestAgent/1", headers.getFirst("User-Agent"));
        assertEquals("http://ref.test/page", headers.getFirst("Referer"));
        assertEquals("http://ref.test", headers.getFirst("Origin"));
        assertEquals("session=1", headers.getFirst("Cookie"));

        // A wrapped address is unwrapped; a token with ':' is not appended.
        String clip = server.put("/clip.wav", wav());
        // The real address sits encoded in the src parameter of a /watch URL; the player should
        // fetch it directly and never request /watch.
        PlayerActivity wrapped = start(new Intent().putExtra("VIDEO_URL", server.url("/watch?src=" + Uri.encode(clip)))
                .putExtra("token", "a:b")).get();
        ExoPlayer player = player(wrapped);
        // At least READY also accepts ENDED, which the one-second clip can reach before the check
        // runs.
        waitUntil("the player to get ready", () -> player.getPlaybackState() >= Player.STATE_READY);
        assertEquals(View.GONE, shown(wrapped, R.id.progressBar));
        assertTrue(server.requested("/clip.wav"));
        assertFalse(server.requests.toString().contains("/watch"));
        // With no USER_AGENT extra, the request still carries a default User-Agent.
        assertTrue(server.headers.get("/clip.wav").getFirst("User-Agent").startsWith("Mozilla/5.0"));

        // A plain ACTION_VIEW intent supplies the URI and type through setDataAndType instead of
        // extras.
        PlayerActivity view = start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(server.url("/film")), "video/mp4")).get();
        assertEquals(server.url("/film"), item(view).uri.toString());
        assertEquals("video/mp4", item(view).mimeType);
    }

    @Test
    public void nothingToPlayShowsTheWaitingScreen() {
        // Both an intent with no URL and one with this URL end on the waiting screen without a
        // player.
        for (Intent intent : new Intent[] {new Intent(), new Intent().putExtra("VIDEO_URL", "http://empty.m3u8")}) {
            PlayerActivity a = start(intent).get();
            assertEquals(View.VISIBLE, shown(a, R.id.matchNotStartedContainer));
            assertEquals(View.GONE, shown(a, R.id.playerView));
            assertEquals("Stream not started yet", ((TextView) a.findViewById(R.id.matchNotStartedTitle)).getText().toString());
            assertNull(((PlayerView) a.findViewById(R.id.playerView)).getPlayer());
        }
        // The content type changes only the waiting screen's title.
        PlayerActivity channel = start(new Intent().putExtra("CONTENT_TYPE", "channel")).get();
        assertEquals("Channel is offline", ((TextView) channel.findViewById(R.id.matchNotStartedTitle)).getText().toString());
        channel.findViewById(R.id.backButton).performClick();
        assertTrue(channel.isFinishing());
    }

    @Test
    public void serverStripSwitchesStreamsAndHandsScrapersOn() throws Exception {
        String one = server.put("/one.wav", wav());
        String two = server.put("/two.wav", wav());
        String page = server.url("/page");
        ActivityController<PlayerActivity> controller = start(new Intent().putExtra("VIDEO_URL", one)
                .putExtra("VIDEO_TITLE", "Final").putExtra("REFERER", "http://ref.test/")
                .putExtra("SERVER_URLS", new String[] {one, two, page}).putExtra("SERVER_NAMES", new String[] {"One", "Two", "Web"})
                .putExtra("SERVER_TYPES", new String[] {"", "", "Scraper"}));
        PlayerActivity a = controller.get();
        assertEquals(View.VISIBLE, shown(a, R.id.serverScrollView));
        // The first button is checked because VIDEO_URL equals the first server address.
        assertEquals("One*,Two,Web", servers(a, R.id.serverContainer));

        ((LinearLayout) a.findViewById(R.id.serverContainer)).getChildAt(1).performClick();
        // Tapping a server swaps the media item at once; the request to the new address follows
        // asynchronously.
        assertEquals(two, item(a).uri.toString());
        assertEquals("One,Two*,Web", servers(a, R.id.serverContainer));
        waitUntil("the second server's request", () -> server.requested("/two.wav"));

        rotate(controller, "land");
        // In landscape the strip moves to the fullscreen container and keeps the check on Two.
        assertEquals(View.GONE, shown(a, R.id.serverScrollView));
        assertEquals(View.VISIBLE, shown(a, R.id.serverScrollViewFullscreen));
        assertEquals("One,Two*,Web", servers(a, R.id.serverContainerFullscreen));
        // Without the scraper app the tap says so and playback goes on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ((LinearLayout) a.findViewById(R.id.serverContainerFullscreen)).getChildAt(2).performClick();
        // With checkActivities(true), Robolectric fails startActivity when nothing resolves the
        // intent. The activity shows this toast instead and keeps playing Two.
        assertEquals("Scraper app is not installed", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(two, item(a).uri.toString());

        // Registering the target activity lets the intent resolve, so the next tap launches it
        // with the page, package, title and referer as extras and then finishes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.freeli.tv", "com.freeli.tv.ScraperActivity"));
        ((LinearLayout) a.findViewById(R.id.serverContainerFullscreen)).getChildAt(2).performClick();
        Intent scraper = shadowOf(a).getNextStartedActivity();
        assertEquals(new ComponentName("com.freeli.tv", "com.freeli.tv.ScraperActivity"), scraper.getComponent());
        assertEquals(page, scraper.getStringExtra("TARGET_URL"));
        assertEquals("com.elvora.myplayer", scraper.getStringExtra("PACKAGE_NAME"));
        assertEquals("Final", scraper.getStringExtra("MATCH_TITLE"));
        assertEquals("http://ref.test/", scraper.getStringExtra("REFERER"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void playbackErrorMovesToTheNextServerOrShowsTheError() throws Exception {
        String good = server.put("/good.wav", wav());
        String broken = server.put("/broken.mp4", "not a media file");
        // The broken address is the second server. Its failure should move playback to the first
        // server, "Good", rather than to the following one.
        PlayerActivity a = start(new Intent().putExtra("VIDEO_URL", broken)
                .putExtra("SERVER_URLS", new String[] {good, broken}).putExtra("SERVER_NAMES", new String[] {"Good", "Broken"})).get();
        waitUntil("the move to the first server", () -> server.requested("/good.wav"));
        assertEquals(good, item(a).uri.toString());
        assertEquals("Good*,Broken", servers(a, R.id.serverContainer));

        // When every server has failed in turn, the rotation stops at the error.
        String broken2 = server.put("/broken2.mp4", "not a media file either");
        // Starting on broken (index 0), the first error moves to broken2 and the second shows the
        // error. Playback stays on broken2 rather than going back to the start.
        PlayerActivity none = start(new Intent().putExtra("VIDEO_URL", broken)
                .putExtra("SERVER_URLS", new String[] {broken, broken2}).putExtra("SERVER_NAMES", new String[] {"One", "Two"})).get();
        waitUntil("the error message", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error: "));
        assertEquals(broken2, item(none).uri.toString());
        assertEquals("One,Two*", servers(none, R.id.serverContainer));
        // Clearing the last toast keeps the next wait from matching this test's earlier error.
        ShadowToast.reset();

        // With no server list there is nowhere to move, so the error shows at once and the spinner
        // is hidden.
        PlayerActivity single = start(new Intent().putExtra("VIDEO_URL", broken)).get();
        waitUntil("the error message", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error: "));
        assertEquals(broken, item(single).uri.toString());
        assertEquals(View.GONE, shown(single, R.id.progressBar));
    }

    @Test
    public void clearKeyLicenceComesPerServerOrFromTheIntent() {
        String keys = "{\"keys\":[{\"kty\":\"oct\",\"k\":\"q83vEjRWeJCrze8SNFZ4kA\",\"kid\":\"ASNFZ4mrze8BI0VniavN7w\"}]}";
        // Nothing is served at these paths; the test only inspects the media item built for each
        // server.
        String one = server.url("/one.m3u8");
        String two = server.url("/two.m3u8");
        // Server One has its own ClearKey entry with inline keys. Server Two's entries are empty,
        // so it falls back to the intent-wide drm_scheme and drm_license_key.
        PlayerActivity a = start(new Intent().putExtra("VIDEO_URL", one)
                .putExtra("SERVER_URLS", new String[] {one, two}).putExtra("SERVER_NAMES", new String[] {"One", "Two"})
                .putExtra("SERVER_DRM_SCHEMES", new String[] {"ClearKey", ""}).putExtra("SERVER_DRM_LICENSES", new String[] {keys, ""})
                .putExtra("drm_scheme", "clearkey").putExtra("drm_license_key", "https://licence.test/key")).get();
        assertEquals(C.CLEARKEY_UUID, item(a).drmConfiguration.scheme);
        // Inline keys become a data URI holding the JSON in Base64; NO_WRAP keeps line breaks out
        // of the URI.
        assertEquals("data:application/json;base64," + Base64.encodeToString(keys.getBytes(), Base64.NO_WRAP),
                item(a).drmConfiguration.licenseUri.toString());

        ((LinearLayout) a.findViewById(R.id.serverContainer)).getChildAt(1).performClick();
        assertEquals(two, item(a).uri.toString());
        assertEquals(C.CLEARKEY_UUID, item(a).drmConfiguration.scheme);
        assertEquals("https://licence.test/key", item(a).drmConfiguration.licenseUri.toString());
    }

    @Test
    public void controlsLockBackMuteAspectFullscreenAndPictureInPicture() throws Exception {
        // The controller is kept for the rotation below.
        ActivityController<PlayerActivity> controller = start(new Intent().putExtra("VIDEO_URL", server.put("/clip.wav", wav())));
        PlayerActivity a = controller.get();
        PlayerView view = a.findViewById(R.id.playerView);
        // Views the lock hides, and that unlocking brings back.
        int[] others = {R.id.btnBack, R.id.btnSettingsPlayer, R.id.btnChromecast, R.id.btnPip, R.id.centerControls, R.id.bottomContainer};
        ImageView lock = a.findViewById(R.id.btnLock);
        // The first tap locks, and the button then shows ic_lock.
        lock.performClick();
        assertEquals(R.drawable.ic_lock, shadowOf(lock.getDrawable()).getCreatedFromResId());
        for (int id : others) assertEquals(View.GONE, shown(a, id));
        // Back is refused while locked, with a toast, and the activity stays open.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Please unlock the screen first", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        lock.performClick();
        assertEquals(R.drawable.ic_unlock, shadowOf(lock.getDrawable()).getCreatedFromResId());
        for (int id : others) assertEquals(View.VISIBLE, shown(a, id));

        ImageView volume = a.findViewById(R.id.btnVolume);
        // Mute toggles the player volume between 0 and 1 and swaps the icon to match.
        volume.performClick();
        assertEquals(0f, player(a).getVolume(), 0f);
        assertEquals(R.drawable.ic_volume_off, shadowOf(volume.getDrawable()).getCreatedFromResId());
        volume.performClick();
        assertEquals(1f, player(a).getVolume(), 0f);
        assertEquals(R.drawable.ic_volume, shadowOf(volume.getDrawable()).getCreatedFromResId());

        // Each tap flips between FILL and FIT, starting from FIT.
        a.findViewById(R.id.btnAspectRatio).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, view.getResizeMode());
        a.findViewById(R.id.btnAspectRatio).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, view.getResizeMode());

        // The same button asks for landscape in portrait and for portrait once the configuration
        // is landscape. Requesting an orientation doesn't change the configuration, hence the
        // explicit rotate.
        a.findViewById(R.id.btnFullscreenCenter).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        rotate(controller, "land");
        a.findViewById(R.id.btnFullscreenCenter).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());

        a.findViewById(R.id.btnPip).performClick();
        assertTrue(a.isInPictureInPictureMode());
        // The mode-change callback is called by hand. Entering picture-in-picture hides the
        // controller; leaving it shows the controller again, which the wait allows time for.
        a.onPictureInPictureModeChanged(true, a.getResources().getConfiguration());
        assertFalse(view.isControllerFullyVisible());
        a.onPictureInPictureModeChanged(false, a.getResources().getConfiguration());
        waitUntil("the controls", view::isControllerFullyVisible);

        a.findViewById(R.id.btnBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void qualityDialogListsTracksAndOkAppliesTheChoice() throws Exception {
        // Decoders must be registered before the activity starts so that track support is worked
        // out against them.
        CodecProfileLevel level = new CodecProfileLevel();
        level.profile = CodecProfileLevel.AVCProfileBaseline;
        level.level = CodecProfileLevel.AVCLevel52;
        addDecoder(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080), level);
        addDecoder(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2));
        PlayerActivity a = start(new Intent().putExtra("VIDEO_URL", server.put("/movie.mpd", MPD))).get();
        ExoPlayer player = player(a);
        assertEquals(MimeTypes.APPLICATION_MPD, item(a).mimeType);
        waitUntil("the video tracks", () -> player.getCurrentTracks().isTypeSupported(C.TRACK_TYPE_VIDEO));
        // The first video group is what the track overrides below are keyed on.
        Tracks.Group video = player.getCurrentTracks().getGroups().stream()
                .filter(g -> g.getType() == C.TRACK_TYPE_VIDEO).findFirst().get();

        RecyclerView list = openQualityDialog(a);
        // "Auto" comes first and is the only checked row until a choice is made.
        assertEquals("[Auto, 640 x 360, 1280 x 720, 1920 x 1080]", rows(list, false).toString());
        assertEquals("[Auto]", rows(list, true).toString());
        // Child 2 is the "1280 x 720" row.
        list.getChildAt(2).performClick();
        // A final copy of list, so the lambda below can capture it.
        RecyclerView shown = list;
        waitUntil("the check on 1280 x 720", () -> rows(shown, true).toString().equals("[1280 x 720]"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // OK applies the 720 row as an override on track 0, its index in the MPD's order.
        assertEquals(new TrackSelectionOverride(video.getMediaTrackGroup(), 0),
                player.getTrackSelectionParameters().overrides.get(video.getMediaTrackGroup()));
        // Waits until the player has actually switched: track 0 (720) is selected and track 2
        // (1080) is not.
        waitUntil("720p alone to play", () -> player.getCurrentTracks().getGroups().stream().anyMatch(
                g -> g.getType() == C.TRACK_TYPE_VIDEO && g.isTrackSelected(0) && !g.isTrackSelected(2)));

        list = openQualityDialog(a);
        // Child 3 is "1920 x 1080", track index 2, chosen but not yet confirmed.
        list.getChildAt(3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tabAudio).performClick();
        // The audio tab lists "Auto" plus the MPD's single audio language; the text tab has only
        // "None", since there are no subtitles.
        waitUntil("the audio rows", () -> rows(dialog.findViewById(R.id.rvQuality), false).toString().equals("[Auto, en]"));
        dialog.findViewById(R.id.tabText).performClick();
        waitUntil("the text rows", () -> rows(dialog.findViewById(R.id.rvQuality), false).toString().equals("[None]"));
        dialog.findViewById(R.id.btnCancel).performClick();
        // Cancel leaves the applied override on track 0.
        assertEquals(new TrackSelectionOverride(video.getMediaTrackGroup(), 0),
                player.getTrackSelectionParameters().overrides.get(video.getMediaTrackGroup()));

        // Cancel keeps the choice for the next OK.
        openQualityDialog(a);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // The choice made before Cancel is still pending, so this OK applies track 2.
        assertEquals(new TrackSelectionOverride(video.getMediaTrackGroup(), 2),
                player.getTrackSelectionParameters().overrides.get(video.getMediaTrackGroup()));
    }

    private static RecyclerView openQualityDialog(PlayerActivity a) throws Exception {
        // The settings button opens the quality dialog, and this returns its list once it holds
        // four rows: "Auto" plus the MPD's three video sizes.
        a.findViewById(R.id.btnSettingsPlayer).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rvQuality);
        waitUntil("the quality rows", () -> list.getChildCount() == 4);
        return list;
    }

    @Test
    public void adsShowWithIdsAndHideWhenOffOrInLandscape() {
        // Ad unit IDs for the medium, banner and interstitial slots.
        Intent intent = new Intent().putExtra("VIDEO_URL", server.put("/clip.wav", wav())).putExtra("ADMOB_MEDIUM_ID", "medium")
                .putExtra("ADMOB_BANNER_ID", "banner").putExtra("ADMOB_INTERSTITIAL_ID", "interstitial");
        ActivityController<PlayerActivity> controller = start(intent);
        PlayerActivity a = controller.get();
        // Each slot gets an AdView added to its container, even though no ad is loaded.
        assertTrue(((ViewGroup) a.findViewById(R.id.adMediumContainer)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) a.findViewById(R.id.adBannerContainer)).getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, shown(a, R.id.adScrollView));
        assertEquals(View.VISIBLE, shown(a, R.id.adBannerContainer));

        // Landscape hides both ad areas and lets the player take the full height.
        rotate(controller, "land");
        assertEquals(View.GONE, shown(a, R.id.adScrollView));
        assertEquals(View.GONE, shown(a, R.id.adBannerContainer));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, a.findViewById(R.id.playerView).getLayoutParams().height);
        // Back in landscape finishes the activity.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());

        // Sets portrait again, since the earlier rotation is still in force for this new activity.
        RuntimeEnvironment.setQualifiers("+port");
        // ADMOB_STATUS 0 turns the ads off, so nothing is added to either slot.
        PlayerActivity off = start(new Intent(intent).putExtra("ADMOB_STATUS", 0)).get();
        assertEquals(View.GONE, shown(off, R.id.adScrollView));
        assertEquals(View.GONE, shown(off, R.id.adBannerContainer));
        assertEquals(0, ((ViewGroup) off.findViewById(R.id.adMediumContainer)).getChildCount());
    }

    @Test
    public void castButtonReachesTheRouteButtonAndPlaybackStaysLocal() throws Exception {
        // Reads the options provider class named in the manifest metadata, creates it reflectively
        // and checks that it asks for the default media receiver.
        String provider = RuntimeEnvironment.getApplication().getPackageManager()
                .getApplicationInfo("com.elvora.myplayer", PackageManager.GET_META_DATA)
                .metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        OptionsProvider options = (OptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance();
        assertEquals(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID,
                options.getCastOptions(RuntimeEnvironment.getApplication()).getReceiverApplicationId());

        // Robolectric clears the platform media router after each test while androidx's router lives on
        // in the process: asking for the platform one sets it up again.
        RuntimeEnvironment.getApplication().getSystemService(Context.MEDIA_ROUTER_SERVICE);
        PlayerActivity a = start(new Intent().putExtra("VIDEO_URL", server.put("/clip.wav", wav()))).get();
        // An array so that the click lambda can record the tap.
        boolean[] reached = {false};
        ((MediaRouteButton) a.findViewById(R.id.mediaRouteButton)).setOnClickListener(v -> reached[0] = true);
        // The cast button forwards its click to the MediaRouteButton. The replaced listener
        // confirms this without opening a route chooser.
        a.findViewById(R.id.btnChromecast).performClick();
        assertTrue(reached[0]);
        // Tapping cast doesn't pause or move playback; the local player still gets ready and keeps
        // playWhenReady.
        waitUntil("local playback", () -> player(a).getPlaybackState() >= Player.STATE_READY);
        assertTrue(player(a).getPlayWhenReady());
    }

    @Test
    public void pausesWhenStoppedPlaysWhenStartedAndReleasesWhenDestroyed() {
        ActivityController<PlayerActivity> controller = start(new Intent().putExtra("VIDEO_URL", server.put("/clip.wav", wav())));
        ExoPlayer player = player(controller.get());
        // Stopping pauses the player, starting plays again, and destroying releases it; the same
        // player instance is checked throughout.
        controller.pause().stop();
        assertFalse(player.getPlayWhenReady());
        controller.start().resume();
        assertTrue(player.getPlayWhenReady());
        controller.pause().stop().destroy();
        assertTrue(player.isReleased());
    }
}
