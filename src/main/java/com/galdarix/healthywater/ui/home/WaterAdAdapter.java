/*
 * Binds advertisement cards: name, description and a background image that Picasso loads from the
 * ad's URL. A tap passes the ad's link URL and name to the AdClickListener given to the
 * constructor.
 */
package com.galdarix.healthywater.ui.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.bean.AdInfo;

import java.util.List;

public class WaterAdAdapter extends BaseQuickAdapter {

    private AdClickListener listener;

    public WaterAdAdapter(int layoutResId, List<AdInfo> data, AdClickListener listener) {
        super(layoutResId,data);
        this.listener=listener;
    }

    protected void bindAd(BaseViewHolder holder, AdInfo adData) {
        holder.setText(R.id.tv_ad_name,adData.getPicName());
        holder.setText(R.id.tv_ad_desc,adData.getPicDesc());
        com.squareup.picasso.Picasso.with(mContext).load(adData.getPicUrl()).into((ImageView) holder.getView(R.id.iv_bg));

        holder.setOnClickListener(R.id.config_device_tips_item_layout,(view -> {
            // The listener is not null-checked, so an adapter built with a null listener throws
            // NullPointerException on the first tap.
            listener.onAdClick(adData.getPicLinkUrl(),adData.getPicName());
        }));

    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindAd(holder, ((AdInfo) item));
    }
}
