/*
 * Sets the order pay layout as its content when created and adds no behaviour of its own.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;

import com.galnovio.steward.R;

public class OrderPayActivity extends _BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);

    }
}
