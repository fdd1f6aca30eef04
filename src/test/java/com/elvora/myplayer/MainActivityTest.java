/*
 * Robolectric tests that drive MainActivity through its views and check the intents it starts, its
 * toasts, its saved preferences, and the history rows read straight from the database. Intents the
 * activity starts are not run; they are recorded by the shadow and taken one at a time with
 * next(). Database writes happen in the background, so checks on them wait with waitUntil.
 * tearDown empties the history and resets the night mode because both belong to the whole process
 * and would leak into the next test.
 */
package com.elvora.myplayer;

import static com.elvora.myplayer.TestSupport.historyRows;
import static com.elvora.myplayer.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.elvora.myplayer.activities.DisclaimerActivity;
import com.elvora.myplayer.activities.PlayerActivity;
import com.elvora.myplayer.activities.PrivacyPolicyActivity;
import com.elvora.myplayer.activities.TermsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The store page address that the rate test gives a handler for and that the share test looks
     * for in the shared text.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.elvora.myplayer";
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The database is shared by the process, so rows written here would show up in the next
        // test's history checks.
        TestSupport.clearHistory();
        // The theme test sets a global night mode, which would otherwise carry over into later
        // launches.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * setup() takes the activity through its start-up lifecycle, so the views exist and the intent
     * has been handled when it returns.
     */
    private ActivityController<MainActivity> launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private MainActivity launch() {
        // The launcher intent carries no data or extras, so the activity has no stream to forward
        // to the player.
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
    }

    /**
     * A view id missing from the layout makes findViewById return null and fails the test with a
     * NullPointerException.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Clicking the item's own view inside the navigation bar goes through the same path as a
     * user's tap.
     */
    private static void tapNav(Activity a, int itemId) {
        ((BottomNavigationView) a.findViewById(R.id.bottomNavigation)).findViewById(itemId).performClick();
    }

    /**
     * The text is set as given, spaces included, so the tests can check how the screen trims it.
     */
    private static void play(Activity a, String text) {
        ((EditText) a.findViewById(R.id.etUrl)).setText(text);
        a.findViewById(R.id.btnPlay).performClick();
    }

    /**
     * Each call takes one recorded intent from the shadow's queue; null means no further activity
     * was started.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The player gets the stream and its title through the "VIDEO_URL" and "VIDEO_TITLE" extras.
     */
    private static void assertPlayerStarted(Intent intent, String url, String title) {
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("VIDEO_URL"));
        assertEquals(title, intent.getStringExtra("VIDEO_TITLE"));
    }

    @Test
    public void launcherOpensOnHome() {
        MainActivity a = launch();
        assertTrue(shown(a, R.id.layoutHome));
        assertTrue(!shown(a, R.id.layoutExample) && !shown(a, R.id.layoutSettings));
        assertTrue(shown(a, R.id.etUrl) && shown(a, R.id.btnPlay) && shown(a, R.id.ivPaste) && shown(a, R.id.ivSettingsTop));
        assertEquals(R.id.nav_home, ((BottomNavigationView) a.findViewById(R.id.bottomNavigation)).getSelectedItemId());
        // Null shows that a plain launch opens no player by itself.
        assertNull(next(a));
    }

    @Test
    public void playOpensPlayerAndRecordsHistory() throws Exception {
        MainActivity a = launch();
        // Spaces only count as empty: a toast appears and nothing starts.
        play(a, "   ");
        assertEquals("Please enter a valid URL", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));

        // The spaces around the address must be trimmed off before it reaches the player.
        play(a, "  http://streams.test/live.m3u8 ");
        assertPlayerStarted(next(a), "http://streams.test/live.m3u8", "Streaming Content");
        // The history row is written off the main thread, so the check polls until it shows up.
        waitUntil("the history row", () -> !historyRows().isEmpty());
        // The stored title is "Stream" while the player got "Streaming Content", so the two titles
        // are checked apart.
        assertEquals(Collections.singletonList("Stream|http://streams.test/live.m3u8"), historyRows());
    }

    @Test
    public void pasteFillsTheUrlField() {
        MainActivity a = launch();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds an address that the paste icon should copy into the field unchanged.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "http://streams.test/pasted.mpd"));
        a.findViewById(R.id.ivPaste).performClick();
        assertEquals("http://streams.test/pasted.mpd", ((EditText) a.findViewById(R.id.etUrl)).getText().toString());
    }

    @Test
    public void sectionsSwitchAndSurviveRecreation() {
        // An explicit intent with no stream, so the screen stays on its sections.
        ActivityController<MainActivity> controller = launch(new Intent(app, MainActivity.class));
        MainActivity a = controller.get();
        tapNav(a, R.id.nav_settings);
        assertTrue(shown(a, R.id.layoutSettings) && !shown(a, R.id.layoutHome));
        // The back card in the settings returns to home, and the top settings icon opens settings
        // again.
        a.findViewById(R.id.btnBackSettings).performClick();
        assertTrue(shown(a, R.id.layoutHome) && !shown(a, R.id.layoutSettings));
        a.findViewById(R.id.ivSettingsTop).performClick();
        assertTrue(shown(a, R.id.layoutSettings));
        tapNav(a, R.id.nav_example);
        assertTrue(shown(a, R.id.layoutExample) && !shown(a, R.id.layoutSettings));

        // recreate() rebuilds the activity with its saved state, so the section chosen last and
        // the selected tab must come back.
        a = controller.recreate().get();
        assertTrue(shown(a, R.id.layoutExample) && !shown(a, R.id.layoutHome));
        assertEquals(R.id.nav_example, ((BottomNavigationView) a.findViewById(R.id.bottomNavigation)).getSelectedItemId());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void examplesListAndPlayWithoutHistory() throws Exception {
        // visible() attaches the window so the list is laid out; the taller h1000dp screen lets
        // all three rows be laid out as children.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tapNav(a, R.id.nav_example);
        RecyclerView list = a.findViewById(R.id.rvExamples);
        // Rows exist as children only after layout, so the check waits until all three are bound.
        waitUntil("the example rows", () -> list.getChildCount() == 3);
        String[][] expected = {
                {"HLS (m3u8) Stream", "https://test-streams.mux.dev/x36xhzz/x36xhzz.m3u8", "HLS"},
                {"DASH (mpd) Stream", "https://bitdash-a.akamaihd.net/content/sintel/sintel.mpd", "DASH"},
                {"MP4 Video", "https://storage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4", "MP4"}};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.tvDescription)).getText().toString());
            assertEquals(expected[i][2], ((TextView) row.findViewById(R.id.tvType)).getText().toString());
        }

        // Tapping the DASH row fills the address field and starts the player with that row's
        // title.
        list.getChildAt(1).performClick();
        assertEquals(expected[1][1], ((EditText) a.findViewById(R.id.etUrl)).getText().toString());
        assertPlayerStarted(next(a), expected[1][1], expected[1][0]);
        // A played stream goes in after anything the tap would have written.
        play(a, "http://streams.test/after.m3u8");
        waitUntil("the history row", () -> !historyRows().isEmpty());
        // Only the later play is stored, which shows that opening an example wrote no history row.
        assertEquals(Collections.singletonList("Stream|http://streams.test/after.m3u8"), historyRows());
    }

    @Test
    public void themeChoiceIsSavedShownAndAppliedOnNextStart() {
        MainActivity a = launch();
        // A stroke width of 3 marks the chosen theme card and 1 the others; with nothing saved,
        // System is chosen.
        assertEquals(3, ((MaterialCardView) a.findViewById(R.id.cardThemeSystem)).getStrokeWidth());
        // Tapping Dark saves "dark" under "theme" in AppSettings and turns the night mode on
        // straight away.
        a.findViewById(R.id.cardThemeDark).performClick();
        assertEquals("dark", app.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).getString("theme", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(3, ((MaterialCardView) a.findViewById(R.id.cardThemeDark)).getStrokeWidth());
        assertEquals(1, ((MaterialCardView) a.findViewById(R.id.cardThemeSystem)).getStrokeWidth());

        // Night mode is forced off so the next launch has to apply the saved choice again by
        // itself.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        MainActivity again = launch();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The new activity's configuration is in night mode, so the saved theme took effect before
        // the screen was drawn.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, again.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(3, ((MaterialCardView) again.findViewById(R.id.cardThemeDark)).getStrokeWidth());
        assertEquals(1, ((MaterialCardView) again.findViewById(R.id.cardThemeLight)).getStrokeWidth());
    }

    @Test
    public void clearHistoryEmptiesTheDatabase() throws Exception {
        MainActivity a = launch();
        // Two plays give two separate rows because each insert gets its own generated id.
        play(a, "http://streams.test/one.m3u8");
        play(a, "http://streams.test/two.m3u8");
        waitUntil("two history rows", () -> historyRows().size() == 2);
        // The toast comes at once, while the delete finishes in the background and is waited for
        // below.
        a.findViewById(R.id.cardClearHistory).performClick();
        assertEquals("Watch history cleared", ShadowToast.getTextOfLatestToast());
        waitUntil("an empty history", () -> historyRows().isEmpty());
    }

    @Test
    public void infoScreensOpenAndTheirBackCardCloses() {
        MainActivity a = launch();
        // Each pair is the settings card that opens a screen and the back card on that screen.
        int[][] screens = {{R.id.cardPrivacyPolicy, R.id.btnBackPrivacy}, {R.id.cardTerms, R.id.btnBackTerms},
                {R.id.cardDisclaimer, R.id.btnBackDisclaimer}};
        Class<?>[] classes = {PrivacyPolicyActivity.class, TermsActivity.class, DisclaimerActivity.class};
        for (int i = 0; i < screens.length; i++) {
            a.findViewById(screens[i][0]).performClick();
            Intent intent = next(a);
            assertEquals(classes[i].getName(), intent.getComponent().getClassName());
            // The screen is built from the recorded intent, because started activities are not run
            // on their own.
            Activity screen = Robolectric.buildActivity(classes[i].asSubclass(Activity.class), intent).setup().get();
            assertTrue(!screen.isFinishing());
            screen.findViewById(screens[i][1]).performClick();
            // isFinishing turns true right after the tap, so the back card called finish() on that
            // screen.
            assertTrue(screen.isFinishing());
        }
    }

    /**
     * Registers a made-up viewer for this address, so a VIEW intent for it resolves to an
     * activity.
     */
    private void handle(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "handler.test";
        info.activityInfo.name = "handler.test.Viewer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void rateOpensTheStoreOrElseItsWebPage() {
        // With activity checks on, starting an intent that no activity resolves throws
        // ActivityNotFoundException instead of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handle(STORE);
        MainActivity a = launch();
        a.findViewById(R.id.cardRateApp).performClick();
        // Only the web page has a handler at first, so the market link fails and the store page
        // opens instead.
        assertEquals(Uri.parse(STORE), next(a).getData());

        handle("market://details?id=com.elvora.myplayer");
        a.findViewById(R.id.cardRateApp).performClick();
        // Once the market link has a handler, it is used first.
        assertEquals(Uri.parse("market://details?id=com.elvora.myplayer"), next(a).getData());
        // Each tap left just one recorded intent, so the failed market attempt was not recorded.
        assertNull(next(a));
    }

    @Test
    public void shareOffersTheStoreLink() {
        MainActivity a = launch();
        a.findViewById(R.id.cardShareApp).performClick();
        // The share card sends a chooser that wraps a plain text SEND intent holding the store
        // link.
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
    }

    @Test
    public void otherAppsOpenStreamsThroughMainActivity() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://streams.test/live.m3u8"));
        // The manifest's filters send VIEW intents for stream addresses to MainActivity.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // With no extras, the address comes from the intent data and the title falls back to "Live
        // Stream".
        assertPlayerStarted(next(launch(view).get()), "http://streams.test/live.m3u8", "Live Stream");

        // The "url" extra wins over both "videoUrl" and the intent data, and "name" becomes the
        // title.
        Intent extras = new Intent(view).putExtra("videoUrl", "http://streams.test/b.mpd")
                .putExtra("url", "http://streams.test/a.mpd").putExtra("name", "Channel A");
        assertPlayerStarted(next(launch(extras).get()), "http://streams.test/a.mpd", "Channel A");
        // "stream_url" gives the address and "title" wins over "name".
        Intent streamUrl = new Intent(app, MainActivity.class).putExtra("stream_url", "http://streams.test/c.mp4")
                .putExtra("title", "Film").putExtra("name", "ignored");
        ActivityController<MainActivity> film = launch(streamUrl);
        assertPlayerStarted(next(film.get()), "http://streams.test/c.mp4", "Film");
        // Back from the player, a rotation or a theme change recreates the screen with the same intent.
        assertNull(next(film.recreate().get()));

        // An empty "url" extra starts nothing even though the intent data holds an address, and a
        // plain explicit intent starts nothing as well.
        for (Intent empty : Arrays.asList(new Intent(view).putExtra("url", ""), new Intent(app, MainActivity.class))) {
            assertNull(next(launch(empty).get()));
        }
    }
}
