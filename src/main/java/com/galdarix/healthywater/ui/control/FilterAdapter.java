/*
 * Binds FilterData rows for a BaseQuickAdapter list: the library calls convert for each row, which
 * hands off to bindFilterItem to fill the name, the remaining-percent text, a progress bar and the
 * text color.
 */
package com.galdarix.healthywater.ui.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdarix.healthywater.R;
import com.galdarix.healthywater.device.FilterData;

import java.util.List;

/**
 * Binds each FilterData row: name, remaining percent as text, and a bar that fills as the filter
 * is used up.
 */
public class FilterAdapter extends BaseQuickAdapter<FilterData, BaseViewHolder> {
    public FilterAdapter(int layoutResId, List<FilterData> data, Context context) {
        super(layoutResId, data);
    }

    @SuppressLint("StringFormatInvalid")
    protected void bindFilterItem(BaseViewHolder helper, FilterData item) {
        helper.setText(R.id.tv_name, item.getName());
        // The value is treated as 0–100; the bar shows the used share, so 30 remaining draws the
        // bar at 70.
        int percent = item.getRemained();
        // The formatted resource string gets a literal "%" appended after it.
        helper.setText(R.id.tv_percent, mContext.getString(R.string.control_filter_remained, percent) + "%");
        helper.setProgress(R.id.pb_filter, 100 - percent);
        ProgressBar pb = helper.getView(R.id.pb_filter);
        helper.setTextColor(R.id.tv_percent, (item.getWarning() || item.getAlarm()) ? (mContext.getResources().getColor(R.color.red)) : (mContext.getResources().getColor(R.color.control_text_blue)));
        // This runs after the warning/alarm call above, so the status match decides the color that
        // stays: red for either of the two status codes, blue otherwise.
        helper.setTextColor(R.id.tv_percent, ("322001".equals(item.getFilterStatus()) || "322002".equals(item.getFilterStatus())) ? (mContext.getResources().getColor(R.color.red)) : (mContext.getResources().getColor(R.color.control_text_blue)));
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    protected void convert(BaseViewHolder holder, FilterData item) {
        bindFilterItem(holder, item);
    }
}
