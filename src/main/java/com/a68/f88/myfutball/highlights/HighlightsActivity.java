/*
 * Hosts the highlights screen: it inflates the activity layout and puts a new HighlightsFragment
 * into the mainContent container, replacing any fragment already held there.
 */
package com.a68.f88.myfutball.highlights;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.a68.f88.myfutball.R;

public class HighlightsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlight);
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContent, new HighlightsFragment()).commit();
    }
}
