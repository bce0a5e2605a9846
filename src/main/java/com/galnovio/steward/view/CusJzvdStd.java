/*
 * JzvdStd player that logs each playback state change at error level under the tag "JZVD", after
 * the parent has handled it. On automatic completion it also sets the start button to the play
 * selector image; init only delegates.
 */
package com.galnovio.steward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import cn.jzvd.JzvdStd;

import com.galnovio.steward.R;

public class CusJzvdStd extends JzvdStd {
    public CusJzvdStd(Context context) {
        super(context);
    }

    public CusJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }


    @Override
    public void onStateNormal() {
        super.onStateNormal();
        Log.e("JZVD", "onStateNormal: " );
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        Log.e("JZVD", "onStatePreparing: " );

    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        Log.e("JZVD", "onStatePlaying: " );
    }

    @Override
    public void onStatePrepared() {
        super.onStatePrepared();
        Log.e("JZVD", "onStatePrepared: " );
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();

        // Set after super, so this image replaces whatever the parent set on the start button for
        // the completed state.
        startButton.setImageResource(R.drawable.jz_click_play_selector);
        Log.e("JZVD", "onStateAutoComplete: " );
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        Log.e("JZVD", "onStatePause: " );
    }
}
