/*
 * Shows a list of EiaData records in a RecyclerView, with one footer row after the last record.
 * getItemCount adds a position for the footer, and getItemViewType gives that position type 0 and
 * every other position type 1. The same number indexes layoutIds at inflation and tells
 * EiaViewHolder which views to find. Data rows show the date, previous, survey and actual values,
 * while the footer's look follows footerText.
 */
package com.fx678.finance.oil.m313.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fx678.finance.oil.R;
import com.fx678.finance.oil.m000.utils.ApiUtils;
import com.fx678.finance.oil.m313.data.Const313;
import com.fx678.finance.oil.m313.data.EiaData;
import com.fx678.finance.oil.m313.holder.EiaViewHolder;

import java.util.ArrayList;

/**
 * EIA 原油库存等adapter
 */
public class EiaAdapter extends RecyclerView.Adapter {
    private ArrayList<EiaData> items;
    private String footerText = "已全部加载完！";
    private Context context;
    private String surveyValue;

    /**
     * Index 0 is the footer layout and index 1 the data row, matching the types from
     * getItemViewType.
     */
    private int[] layoutIds = {R.layout.m000load_footer_view, R.layout.m313eia_item};

    public EiaAdapter(Context context, ArrayList<EiaData> items) {
        this.context = context;
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 创建viewHolder
     */
    public EiaViewHolder createEiaHolder(ViewGroup parentView, int viewType) {
        return new EiaViewHolder(LayoutInflater.from(context).inflate(layoutIds[viewType], parentView, false), viewType);
    }

    /**
     * 获取viewItem类型
     */
    @Override
    public int getItemViewType(int position) {
        // For example, three records give a count of four, so position 3 is the footer and
        // positions 0 to 2 are data.
        return position == getItemCount() - 1 ? 0 : 1;
    }

    /**
     * 显示内容
     */
    public void bindItemHolder(EiaViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            // While footerText keeps its initial text, the footer hides its spinner, ignores
            // clicks and shows blank text.
            if ("已全部加载完！".equals(footerText)) {
                holder.moreProgress.setVisibility(View.GONE);
                holder.itemView.setClickable(false);
                holder.moreText.setText("");
            } else {
                holder.moreProgress.setVisibility(View.VISIBLE);
                holder.itemView.setClickable(true);
                if (TextUtils.isEmpty(footerText)) {
                    holder.moreText.setText("");
                } else {
                    holder.moreText.setText(footerText);
                }
            }
        } else {
            holder.timeView.setText(formatDate(position));
            holder.previousView.setText(getItem(position).previousPrice);

            holder.surveyView.setText(getSurveyText(position));
            holder.actualView.setText(getItem(position).actualPrice);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((EiaViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEiaHolder(parent, viewType);
    }

    /**
     * 格式化时间
     */
    public String formatDate(int position) {
        // publishTime must hold a number parseable as a long; a non-numeric value throws
        // NumberFormatException.
        return ApiUtils.formatDate(Const313.DATE_FORMAT_YMD, Long.parseLong(getItem(position).publishTime));
    }

    /**
     * 获取显示的surveyText
     */
    public String getSurveyText(int position) {
        surveyValue = getItem(position).surveyPrice;
        // An empty value, "0" or "持平" shows as "--" and is rewritten to "0.00" in the record
        // itself, so later binds of that row take the next branch and still show "--".
        if (TextUtils.isEmpty(surveyValue) || "0".equals(surveyValue) || "持平".equals(surveyValue)) {
            getItem(position).surveyPrice = "0.00";
            return "--";
        } else if ("0.00".equals(surveyValue)) {
            return "--";
        } else {
            return surveyValue;
        }

    }

    public EiaData getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so no footer shows either.
        return (items == null || items.size() == 0) ? 0 : items.size() + 1;
    }

}
