package com.elvora.myplayer.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elvora.myplayer.databinding.ActivityTermsBinding;

/**
 * Shows the terms of use text; the back card closes the screen.
 */
public class TermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTermsBinding binding = ActivityTermsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnBackTerms.setOnClickListener(v -> finish());
    }
}
