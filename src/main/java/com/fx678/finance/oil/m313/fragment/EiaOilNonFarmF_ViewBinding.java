/*
 * Binds the fragment's ten annotated view fields to views looked up by id and type in the inflated
 * layout. The constructor does the required lookups, and unbind sets those fields to null again.
 * unbind throws IllegalStateException if it is called a second time, because it clears its own
 * target reference on the first call.
 */
package com.fx678.finance.oil.m313.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fx678.finance.oil.R;
import com.github.mikephil.charting.charts.CombinedChart;

/**
 * The type parameter lets subclasses of the fragment use the same binding.
 */
public class EiaOilNonFarmF_ViewBinding<T extends EiaOilNonFarmF> implements Unbinder {
  protected T target;

  @UiThread
  public EiaOilNonFarmF_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is a required one by id and expected type; the quoted name appears in the error
    // raised when the view is missing.
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ll_chart = Utils.findRequiredViewAsType(source, R.id.ll_chart, "field 'll_chart'", RelativeLayout.class);
    target.chart_data_type1 = Utils.findRequiredViewAsType(source, R.id.chart_data_type1, "field 'chart_data_type1'", CheckBox.class);
    target.chart_data_type2 = Utils.findRequiredViewAsType(source, R.id.chart_data_type2, "field 'chart_data_type2'", CheckBox.class);
    target.chart_type = Utils.findRequiredViewAsType(source, R.id.chart_type, "field 'chart_type'", RadioGroup.class);
    target.chart_type_line = Utils.findRequiredViewAsType(source, R.id.chart_type_line, "field 'chart_type_line'", RadioButton.class);
    target.chart_type_bar = Utils.findRequiredViewAsType(source, R.id.chart_type_bar, "field 'chart_type_bar'", RadioButton.class);
    target.chart_combined = Utils.findRequiredViewAsType(source, R.id.chart_combined, "field 'chart_combined'", CombinedChart.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so a repeated call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_list = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.ll_chart = null;
    target.chart_data_type1 = null;
    target.chart_data_type2 = null;
    target.chart_type = null;
    target.chart_type_line = null;
    target.chart_type_bar = null;
    target.chart_combined = null;

    // Drops the fragment reference so the binding no longer holds the fragment.
    this.target = null;
  }
}
