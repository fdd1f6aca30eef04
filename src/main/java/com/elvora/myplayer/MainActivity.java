/*
 * Runs the app's main screen, which switches between home, example and settings sections through a
 * bottom navigation bar and sends any chosen stream address to PlayerActivity. Addresses come from
 * three sources: the URL field (typed or pasted), a fixed list of sample streams, and extras or
 * data on the launching intent. The theme choice is stored in the "AppSettings" preferences under
 * "theme" and handed to AppCompat before the layout is inflated. The matching settings card is
 * highlighted to show that choice. URLs played from the field are also passed to VideoViewModel as
 * history, which the settings section can clear.
 */
package com.elvora.myplayer;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elvora.myplayer.activities.DisclaimerActivity;
import com.elvora.myplayer.activities.PlayerActivity;
import com.elvora.myplayer.activities.PrivacyPolicyActivity;
import com.elvora.myplayer.activities.TermsActivity;
import com.elvora.myplayer.adapter.ExampleAdapter;
import com.elvora.myplayer.databinding.ActivityMainBinding;
import com.elvora.myplayer.model.VideoItem;
import com.elvora.myplayer.viewmodel.VideoViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * View binding for the whole layout, set in onCreate before any setup method runs, so every
     * listener and updateThemeUI can use it.
     */
    private ActivityMainBinding binding;
    /**
     * Obtained through ViewModelProvider, so the same instance survives activity recreation. It
     * records played URLs and clears that history.
     */
    private VideoViewModel viewModel;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ExampleAdapter adapter;

    /**
     * Bundle key for the selected bottom-navigation item id, so the visible section survives
     * recreation, for example after a theme switch.
     */
    private static final String STATE_SELECTED_NAV = "selected_nav";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Initialize Theme FIRST before anything else
        SharedPreferences prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
        // A missing key falls back to "system", which applyTheme and updateThemeUI both treat as
        // following the device setting.
        String savedTheme = prefs.getString("theme", "system");
        applyTheme(savedTheme);

        // Set View
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        
        // Load UI State
        updateThemeUI(savedTheme); 
        
        viewModel = new ViewModelProvider(this).get(VideoViewModel.class);

        setupRecyclerView();
        setupListeners();
        setupBottomNavigation();

        // Selecting the saved item fires the listener installed by setupBottomNavigation, which
        // shows the matching section. This is why it has to run after that setup call.
        if (savedInstanceState != null) {
            int selectedNav = savedInstanceState.getInt(STATE_SELECTED_NAV, R.id.nav_home);
            binding.bottomNavigation.setSelectedItemId(selectedNav);
        }

        // A screen recreated by a rotation or a theme change has already handed its intent on.
        if (savedInstanceState == null) handleIncomingIntent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (binding != null) {
            outState.putInt(STATE_SELECTED_NAV, binding.bottomNavigation.getSelectedItemId());
        }
    }

    /**
     * Looks for the address in this order: extra "url", then "videoUrl", then "stream_url", then
     * the intent's data URI. For example, an intent carrying both a data URI and a "videoUrl"
     * extra plays the extra.
     */
    private void handleIncomingIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            if (url == null) url = intent.getStringExtra("videoUrl");
            if (url == null) url = intent.getStringExtra("stream_url");
            if (url == null && intent.getData() != null) {
                url = intent.getData().toString();
            }
            // An empty "url" extra is non-null, so it stops the fallback chain and then fails this
            // check, and nothing is played. The title falls back from "title" to "name" to "Live
            // Stream".
            if (url != null && !url.isEmpty()) {
                String title = intent.getStringExtra("title");
                if (title == null) title = intent.getStringExtra("name");
                if (title == null) title = "Live Stream";
                playVideo(url, title);
            }
        }
    }

    /**
     * The three samples are only displayed and are never handed to the view model, so playing one
     * adds nothing to history.
     */
    private void setupRecyclerView() {
        List<VideoItem> examples = new ArrayList<>();
        examples.add(new VideoItem("HLS (m3u8) Stream", "https://test-streams.mux.dev/x36xhzz/x36xhzz.m3u8", System.currentTimeMillis(), false));
        examples.add(new VideoItem("DASH (mpd) Stream", "https://bitdash-a.akamaihd.net/content/sintel/sintel.mpd", System.currentTimeMillis(), false));
        examples.add(new VideoItem("MP4 Video", "https://storage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4", System.currentTimeMillis(), false));

        // Copies the sample's URL into the field before playing, so returning to the home section
        // shows that address ready to replay.
        adapter = new ExampleAdapter(examples, item -> {
            binding.etUrl.setText(item.getUrl());
            playVideo(item.getUrl(), item.getTitle());
        });

        binding.rvExamples.setLayoutManager(new LinearLayoutManager(this));
        binding.rvExamples.setAdapter(adapter);
    }

    private void setupListeners() {
        // Trimming makes a whitespace-only entry count as empty and show the toast. A non-empty
        // URL is played with the title "Streaming Content" and passed to viewModel.insert as a
        // VideoItem titled "Stream" with the current time.
        binding.btnPlay.setOnClickListener(v -> {
            String url = binding.etUrl.getText().toString().trim();
            if (!url.isEmpty()) {
                playVideo(url, "Streaming Content");
                viewModel.insert(new VideoItem("Stream", url, System.currentTimeMillis(), false));
            } else {
                Toast.makeText(this, "Please enter a valid URL", Toast.LENGTH_SHORT).show();
            }
        });

        // Goes through the navigation bar rather than calling showSection directly, so the
        // selected tab and the visible section stay in step.
        binding.ivSettingsTop.setOnClickListener(v -> {
            binding.bottomNavigation.setSelectedItemId(R.id.nav_settings);
        });

        binding.ivPaste.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Checks the item count because a primary clip can hold no items. getText is null for
            // clips carrying only a URI or intent, and in that case the field is left unchanged.
            if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                if (item != null && item.getText() != null) {
                    binding.etUrl.setText(item.getText());
                }
            }
        });

        binding.btnBackSettings.setOnClickListener(v -> binding.bottomNavigation.setSelectedItemId(R.id.nav_home));

        // Clears all history kept through the view model; the toast is shown straight after the
        // call.
        binding.cardClearHistory.setOnClickListener(v -> {
            viewModel.deleteAll();
            Toast.makeText(this, "Watch history cleared", Toast.LENGTH_SHORT).show();
        });

        binding.cardPrivacyPolicy.setOnClickListener(v -> {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        });

        binding.cardTerms.setOnClickListener(v -> {
            startActivity(new Intent(this, TermsActivity.class));
        });

        binding.cardDisclaimer.setOnClickListener(v -> {
            startActivity(new Intent(this, DisclaimerActivity.class));
        });

        // The store-scheme link throws ActivityNotFoundException when no app handles it, so the
        // same package page is then opened as a web address.
        binding.cardRateApp.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });

        // Builds a plain-text message with this package's store web link and shows it through a
        // chooser, so the user picks the target app. Any exception is only logged.
        binding.cardShareApp.setOnClickListener(v -> {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String shareText = "\nLet me recommend you this application\n\n";
                shareText = shareText + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "MNet Player");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "choose one"));
            } catch(Exception e) {
                e.printStackTrace();
            }
        });

        // Saving comes before applyTheme because changing the night mode can recreate this
        // activity, and the new onCreate reads the theme back from preferences.
        binding.cardThemeSystem.setOnClickListener(v -> { 
            saveTheme("system"); 
            applyTheme("system"); 
            updateThemeUI("system");
        });
        binding.cardThemeLight.setOnClickListener(v -> { 
            saveTheme("light");
            applyTheme("light"); 
            updateThemeUI("light");
        });
        binding.cardThemeDark.setOnClickListener(v -> { 
            saveTheme("dark");
            applyTheme("dark"); 
            updateThemeUI("dark");
        });
    }

    /**
     * apply() writes the preference in the background, but later reads in this process already see
     * the new value.
     */
    private void saveTheme(String theme) {
        SharedPreferences prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
        prefs.edit().putString("theme", theme).apply();
    }

    /**
     * Any value other than "light" or "dark", including "system" or an unexpected stored string,
     * falls back to following the device setting.
     */
    private void applyTheme(String theme) {
        if (theme.equals("light")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (theme.equals("dark")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /**
     * Resets all three cards to the unselected look, then restyles only the card matching theme.
     * An unknown value therefore leaves all three unselected. The stroke is 1 pixel wide when
     * unselected and 3 when selected.
     */
    private void updateThemeUI(String theme) {
        // Returns early while the layout isn't inflated, since every step below touches binding
        // views.
        if (binding == null) return;

        int secondaryTextColor = ContextCompat.getColor(this, R.color.text_secondary);
        int cardBgColor = ContextCompat.getColor(this, R.color.card_unselected_bg);
        int cardStrokeColor = ContextCompat.getColor(this, R.color.card_unselected_stroke);

        // Reset all
        binding.cardThemeSystem.setCardBackgroundColor(cardBgColor);
        binding.cardThemeSystem.setStrokeWidth(1);
        binding.cardThemeSystem.setStrokeColor(cardStrokeColor);
        binding.iconThemeSystem.setColorFilter(secondaryTextColor);
        binding.textThemeSystem.setTextColor(secondaryTextColor);
        binding.textThemeSystem.setTypeface(null, Typeface.NORMAL);

        binding.cardThemeLight.setCardBackgroundColor(cardBgColor);
        binding.cardThemeLight.setStrokeWidth(1);
        binding.cardThemeLight.setStrokeColor(cardStrokeColor);
        binding.iconThemeLight.setColorFilter(secondaryTextColor);
        binding.textThemeLight.setTextColor(secondaryTextColor);
        binding.textThemeLight.setTypeface(null, Typeface.NORMAL);

        binding.cardThemeDark.setCardBackgroundColor(cardBgColor);
        binding.cardThemeDark.setStrokeWidth(1);
        binding.cardThemeDark.setStrokeColor(cardStrokeColor);
        binding.iconThemeDark.setColorFilter(secondaryTextColor);
        binding.textThemeDark.setTextColor(secondaryTextColor);
        binding.textThemeDark.setTypeface(null, Typeface.NORMAL);

        // These colours are resolved after the reset so that exactly one card gets them.
        int activeColor = ContextCompat.getColor(this, R.color.icon_tint); 
        int activeBg = ContextCompat.getColor(this, R.color.icon_bg);

        if (theme.equals("system")) {
            binding.cardThemeSystem.setCardBackgroundColor(activeBg);
            binding.cardThemeSystem.setStrokeWidth(3);
            binding.cardThemeSystem.setStrokeColor(activeColor);
            binding.iconThemeSystem.setColorFilter(activeColor);
            binding.textThemeSystem.setTextColor(activeColor);
            binding.textThemeSystem.setTypeface(null, Typeface.BOLD);
        } else if (theme.equals("light")) {
            binding.cardThemeLight.setCardBackgroundColor(activeBg);
            binding.cardThemeLight.setStrokeWidth(3);
            binding.cardThemeLight.setStrokeColor(activeColor);
            binding.iconThemeLight.setColorFilter(activeColor);
            binding.textThemeLight.setTextColor(activeColor);
            binding.textThemeLight.setTypeface(null, Typeface.BOLD);
        } else if (theme.equals("dark")) {
            binding.cardThemeDark.setCardBackgroundColor(activeBg);
            binding.cardThemeDark.setStrokeWidth(3);
            binding.cardThemeDark.setStrokeColor(activeColor);
            binding.iconThemeDark.setColorFilter(activeColor);
            binding.textThemeDark.setTextColor(activeColor);
            binding.textThemeDark.setTypeface(null, Typeface.BOLD);
        }
    }

    private void setupBottomNavigation() {
        // Every branch returns true, so the tapped item is always marked selected. An id outside
        // the three known ones changes no section.
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.nav_home) {
                showSection(binding.layoutHome);
                return true;
            } else if (id == R.id.nav_example) {
                showSection(binding.layoutExample);
                return true;
            } else if (id == R.id.nav_settings) {
                showSection(binding.layoutSettings);
                return true;
            }
            return true;
        });
    }

    /**
     * Hides all three sections first, so exactly one of them is visible afterwards whichever was
     * showing before.
     */
    private void showSection(View view) {
        binding.layoutHome.setVisibility(View.GONE);
        binding.layoutExample.setVisibility(View.GONE);
        binding.layoutSettings.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Every play path ends here. The URL and title go to PlayerActivity under the keys "VIDEO_URL"
     * and "VIDEO_TITLE", which differ from the keys handleIncomingIntent accepts.
     */
    private void playVideo(String url, String title) {
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("VIDEO_URL", url);
        intent.putExtra("VIDEO_TITLE", title);
        startActivity(intent);
    }
}
