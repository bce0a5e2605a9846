/*
 * Opens a screen that sets activity_shopping_card as its content and adds no further logic.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;

import com.galnovio.steward.R;

public class ShoppingCardActivity extends _BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_card);
    }
}
