/*
 * Plain screen that shows the caller's "title" extra as its heading and closes when the back
 * control is tapped.
 */
package com.renberix.recipes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MoreNodataActivity extends AppCompatActivity {
    RelativeLayout back;
    TextView titletv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morenodata);
        back = findViewById(R.id.tv_back);
        back.setOnClickListener(v -> {
            MoreNodataActivity.this.finish();
        });
        titletv = findViewById(R.id.titletv);
        // The launch intent must carry extras: getExtras() returns null when there are none, and
        // this line then throws. A missing "title" key alone only leaves the heading empty.
        titletv.setText(getIntent().getExtras().getString("title"));
    }
}
