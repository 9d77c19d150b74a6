package com.galdarix.healthywater.ui.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdarix.healthywater.R;
import com.galdarix.healthywater.device.DeviceFilter;

import java.util.List;

/**
 * Binds each DeviceFilter row: name, remaining percent as text, and a bar that fills as the filter
 * is used up.
 */
public class FilterAdapter extends BaseQuickAdapter<DeviceFilter, BaseViewHolder> {
    public FilterAdapter(int layoutResId, List<DeviceFilter> data, Context context) {
        super(layoutResId, data);
    }

    @SuppressLint("StringFormatInvalid")
    protected void bindFilterItem(BaseViewHolder helper, DeviceFilter item) {
        helper.setText(R.id.tv_name, item.getName());
        int percent = item.getRemainingPercent();
        // The percent goes in as a format argument and the "%" sign is appended after formatting.
        helper.setText(R.id.tv_percent, mContext.getString(R.string.control_filter_remained, percent) + "%");
        // The bar shows the used share, so 30 remaining sets progress 70.
        helper.setProgress(R.id.pb_filter, 100 - percent);
        ProgressBar pb = helper.getView(R.id.pb_filter);
        helper.setTextColor(R.id.tv_percent, (item.isWarning() || item.isExpired()) ? (mContext.getResources().getColor(R.color.red)) : (mContext.getResources().getColor(R.color.control_text_blue)));
        helper.setTextColor(R.id.tv_percent, (item.getCode().equals("322001") || item.getCode().equals("322002")) ? (mContext.getResources().getColor(R.color.red)) : (mContext.getResources().getColor(R.color.control_text_blue)));
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    protected void convert(BaseViewHolder holder, DeviceFilter item) {
        bindFilterItem(holder, item);
    }
}
