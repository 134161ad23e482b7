package com.evrovan.media.odomamedia.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evrovan.nnkphbs.sixnine.R;

/**
 * The terms of use. With agreeMode set (the sign-up flow) an agree button stores the consent and
 * returns RESULT_OK; without it (Home's agreement dialog, the profile menu) the terms are only
 * shown.
 */
public class Rechtlich2 extends AppCompatActivity {

    // set by the caller before the start
    public static boolean agreeMode = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechtlich);

        ImageButton backButton = findViewById(R.id.terms_back);
        Button agreeButton = findViewById(R.id.terms_agree);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (!agreeMode) {
            agreeButton.setVisibility(View.GONE);
        }

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor edit = preferences.edit();
                edit.putBoolean("AGRRED_TO_LAWSTUFF_KEY___KEY", true);
                edit.commit();

                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
