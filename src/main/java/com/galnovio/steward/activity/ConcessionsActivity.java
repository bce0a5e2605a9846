/*
 * Shows the concessions layout only; it sets the content view and attaches no data or listeners.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;

import com.galnovio.steward.R;

public class ConcessionsActivity extends _BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concessions);
    }
}
