package com.galnovio.steward.adapter;

import android.widget.BaseAdapter;

/**
 * Adds nothing to BaseAdapter; the common base of the app's hand-written list adapters.
 */
public abstract class _BaseListAdapter extends BaseAdapter {
}
