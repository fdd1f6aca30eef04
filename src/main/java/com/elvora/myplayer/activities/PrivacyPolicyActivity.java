/*
 * Shows the privacy policy layout through its view binding and closes itself when the back card is
 * tapped.
 */
package com.elvora.myplayer.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elvora.myplayer.databinding.ActivityPrivacyPolicyBinding;

/**
 * Shows the privacy policy text; the back card closes the screen.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPrivacyPolicyBinding binding = ActivityPrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // finish() closes only this screen and sends no result back, so the previous screen on the
        // back stack shows again.
        binding.btnBackPrivacy.setOnClickListener(v -> finish());
    }
}
