/*
 * Binds a ranking of city TDS values. Each row shows a position number, the city, its TDS, and a
 * progress bar scaled against the TDS of the list's last item. The row whose city appears in
 * cityName is shown in blue and relabeled with the "my city" string. Positions 1 to 3 get cup
 * icons.
 */
package com.galdarix.healthywater.ui.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.bean.CityTds;

import java.util.List;

public class WaterTdsAdapter extends BaseQuickAdapter {

    private String cityName;

    public WaterTdsAdapter(int layoutResId, List<CityTds> data, String cityName) {
        super(layoutResId, data);
        this.cityName=cityName;
    }

    protected void bindTds(BaseViewHolder holder, CityTds cityTds) {

        // The number shown here and the cup icon below both come from the holder's adapter
        // position, not from an index in the data list.
        holder.setText(R.id.tv_position,""+(holder.getAdapterPosition()));
        holder.setText(R.id.tv_name,cityTds.getCity());
        holder.setText(R.id.tv_percent, "" + cityTds.getTds());
        // The value is a percentage of the last item's TDS, using integer division. For example,
        // 80 * 100 / 200 = 40. A last item with TDS 0 throws ArithmeticException.
        holder.setProgress(R.id.pb_filter, cityTds.getTds() * 100 / ((CityTds) this.getData().get(this.getData().size() - 1)).getTds());

        int icon_res=0;
        // This is a substring test, so a cityName of "Springfield City" matches a row whose city
        // is "Springfield". A null cityName throws NullPointerException.
        if(cityName.contains(cityTds.getCity())){
            holder.setTextColor(R.id.tv_position,mContext.getResources().getColor(R.color.home_text_blue));
            holder.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.home_text_blue));
            holder.setTextColor(R.id.tv_percent,mContext.getResources().getColor(R.color.home_text_blue));

            holder.setText(R.id.tv_name,mContext.getString(R.string.my_city));
        }else{
            holder.setTextColor(R.id.tv_position,mContext.getResources().getColor(R.color.home_text_blank));
            holder.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.home_text_blank));
            holder.setTextColor(R.id.tv_percent,mContext.getResources().getColor(R.color.home_text_blank));
        }

        // Any position other than 1, 2 or 3 leaves icon_res at 0. A background resource of 0
        // removes the background, so recycled rows lose an earlier cup icon.
        switch (holder.getAdapterPosition()){
            case 1:
                icon_res= R.drawable.icon_cup1;
                break;
            case 2:
                icon_res= R.drawable.icon_cup2;
                break;
            case 3:
                icon_res= R.drawable.icon_cup3;
                break;
        }

        holder.setBackgroundRes(R.id.iv_position,icon_res);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindTds(holder, ((CityTds) item));
    }
}
