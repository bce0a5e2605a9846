package com.galnovio.steward.event;

/**
 * Asks MainActivity to switch to the tab at position (0 main, 1 store, 2 cart, 3 mine).
 */
public class MainViewPagerChangeEvent {
    private int position;

    public MainViewPagerChangeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
