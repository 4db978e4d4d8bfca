/*
 * Shows the about screen from activity_about; tapping the tv_back view calls finish, which closes
 * this activity.
 */
package com.renberix.recipes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class AboutOurActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
    }
}
