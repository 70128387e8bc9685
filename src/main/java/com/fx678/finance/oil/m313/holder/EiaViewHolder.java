/*
 * Looks up the child views for one EiaAdapter row, choosing the footer set or the data-row set by
 * viewType.
 */
package com.fx678.finance.oil.m313.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fx678.finance.oil.R;
import com.fx678.finance.oil.m000.utils.ViewFinder;

/**
 * ViewHolder
 */

public class EiaViewHolder extends RecyclerView.ViewHolder {
	public TextView timeView;
	public TextView previousView;
	public TextView surveyView;
	public TextView actualView;

	public TextView moreText;
	public ProgressBar moreProgress;

	public EiaViewHolder(View itemView, int viewType) {
		super(itemView);
		// Type 0 fills only moreText and moreProgress and leaves the four data views null, and
		// other types do the reverse. Binding code must therefore check the row type first, as
		// EiaAdapter.bindItemHolder does.
		if (viewType == 0) {
			moreText = ViewFinder.find(itemView, R.id.newsmore);
			moreProgress = ViewFinder.find(itemView, R.id.newsmore_pb);
		} else {
			timeView = ViewFinder.find(itemView, R.id.eia_item_time);
			previousView = ViewFinder.find(itemView, R.id.eia_item_previous);
			surveyView = ViewFinder.find(itemView, R.id.eia_item_survey);
			actualView = ViewFinder.find(itemView, R.id.eia_item_actual);

		}
	}

}
