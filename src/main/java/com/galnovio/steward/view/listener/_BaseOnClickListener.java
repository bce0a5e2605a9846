/*
 * Records a click as a saved AppEvent when the view is tagged for saving and sits in a
 * _BaseActivity, then hands the click to the subclass's doClick.
 */
package com.galnovio.steward.view.listener;

import android.view.View;

import com.galnovio.steward.R;
import com.galnovio.steward.activity._BaseActivity;
import com.galnovio.steward.table.AppEvent;

public abstract class _BaseOnClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		try {
			// The null check comes before the Boolean cast, so an untagged view or a false tag
			// skips saving.
			if ((v.getTag(R.id.appEvent_need_save) != null && (Boolean) v
					.getTag(R.id.appEvent_need_save))
					&& v.getContext() instanceof _BaseActivity) {
				AppEvent ae = new AppEvent(v);
				ae.save();
			}
		} catch (Throwable throwable) {
			// recording the event must never keep the click from being handled
		}
		doClick(v);
	}

	public abstract void doClick(View v);
}
