/*
 * Binds each device row in the list: its name, online state, TDS readings, filter and alarm state,
 * and a tap that opens the control screen. convert is the adapter's entry point and hands each
 * item to bindDevice. Devices that are null or not ready get gray "no data" styling. Ready devices
 * are read as BaseDevice. SmartPurifier and WaterBox filters may then turn the status red, and the
 * device alarm flag is checked last.
 */
package com.galdarix.healthywater.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.device.BaseDevice;
import com.galdarix.healthywater.data.device.WaterBox;
import com.galdarix.healthywater.device.FilterData;
import com.galdarix.healthywater.device.smartpurifier.SmartPurifier;
import com.galdarix.healthywater.ui.control.ControlDeviceActivity;
import com.galdarix.uhome.uhdevice.UHDevice;

import kotlin.text.StringsKt;

import java.util.List;

public final class DeviceAdapter extends BaseQuickAdapter {

    /**
     * The list is cast to UHDevice. The context is kept for string lookups and for starting
     * the control screen on tap.
     */
    public DeviceAdapter(int layoutResId, List<? extends UHDevice> data, Context context) {
        super(layoutResId, (List<UHDevice>) data);
        mContext = context;
    }

    /**
     * Status text is written in layers, each one replacing the one before: first the device's own
     * status, then a filter alarm, then the device alarm. A null holder binds nothing, but a null
     * device still gets the offline styling and a click listener.
     */
    protected void bindDevice(BaseViewHolder holder, final UHDevice device) {
        if (holder != null) {
            holder.setText(R.id.tv_name, (device != null) ? device.getName() : null);
        }
        // connection status 4: device is online
        if (device == null || device.getStatus() != UHDevice.STATUS_READY) {
            // Rows are recycled, so both branches set the same views (cube visibility, status text
            // and background, wifi icon and both TDS texts). Otherwise a reused row could keep
            // values from another device.
            if (holder != null) {
                holder.setVisible(R.id.icon_cube, false);
            }
            if (holder != null) {
                holder.setText(R.id.tv_status, mContext.getString(R.string.device_status_offine));
            }
            if (holder != null) {
                holder.setBackgroundRes(R.id.tv_status, R.drawable.btn_gray);
            }
            if (holder != null) {
                holder.setImageResource(R.id.icon_wifi, R.drawable.icon_wifi_gray);
            }
            if (holder != null) {
                holder.setText(R.id.tv_out_tds, mContext.getString(R.string.no_data));
            }
            if (holder != null) {
                holder.setText(R.id.tv_tds_data1, mContext.getString(R.string.no_data));
            }
        } else {
            if (holder != null) {
                // Every ready device must be a BaseDevice, or this cast throws ClassCastException.
                holder.setText(R.id.tv_out_tds, String.valueOf((((BaseDevice) device).getOutTds())));
            }
            if (holder != null) {
                holder.setText(R.id.tv_status, ((BaseDevice) device).getDeviceStatus());
            }
            if (holder != null) {
                holder.setBackgroundRes(R.id.tv_status, R.drawable.btn_green);
            }
            if (holder != null) {
                holder.setImageResource(R.id.icon_wifi, R.drawable.icon_wifi_blue);
            }
            if (holder != null) {
                holder.setVisible(R.id.icon_cube, true);
            }
            if (holder != null) {
                holder.setImageResource(R.id.icon_cube, R.drawable.icon_wahter_blue);
            }
            if (holder != null) {
                // The inlet TDS is passed as the format argument of the device_in_tds string.
                holder.setText(R.id.tv_tds_data1, mContext.getString(R.string.device_in_tds, ((BaseDevice) device).getInTds()));
            }
            if (device instanceof SmartPurifier) {
                for (FilterData filter : ((SmartPurifier) device).getFilterList()) {
                    // A single filter with a warning or alarm is enough to turn the row red. The
                    // loop does not stop there, so later flagged filters just write the same
                    // values again.
                    if (filter.getWarning() || filter.getAlarm()) {
                        if (holder != null) {
                            holder.setImageResource(R.id.icon_cube, R.drawable.icon_wahter_red);
                        }
                        if (holder != null) {
                            holder.setText(R.id.tv_status, R.string.device_status_filter_alarm);
                        }
                        if (holder != null) {
                            holder.setBackgroundRes(R.id.tv_status, R.drawable.btn_red);
                        }
                    }
                }
            } else if (device instanceof WaterBox) {
                for (FilterData filter : ((WaterBox) device).getFilterList()) {
                    // filter codes 322001 and 322002 raise a filter alarm
                    if (StringsKt.contains(String.valueOf(filter.getFilterStatus()), "322001", false)
                            || StringsKt.contains(String.valueOf(filter.getFilterStatus()), "322002", false)) {
                        if (holder != null) {
                            holder.setImageResource(R.id.icon_cube, R.drawable.icon_wahter_red);
                        }
                        if (holder != null) {
                            holder.setText(R.id.tv_status, R.string.device_status_filter_alarm);
                        }
                        if (holder != null) {
                            holder.setBackgroundRes(R.id.tv_status, R.drawable.btn_red);
                        }
                    }
                }
            }
            // Checked after the filters, so an alarm replaces a filter-alarm text and keeps the
            // red background. The cube icon stays as the filter check left it.
            if (device.isAlarmOn()) {
                if (holder != null) {
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.btn_red);
                }
                if (holder != null) {
                    holder.setText(R.id.tv_status, R.string.device_status_alarm);
                }
            }
        }
        if (holder != null) {
            // Every bind sets this listener, which replaces the one from the row's earlier device.
            // A null device sends a null "deviceId" extra.
            holder.setOnClickListener(R.id.device_item_layout, (View.OnClickListener) (View view) -> {
              Intent intent = new Intent(mContext, ControlDeviceActivity.class);
              intent.putExtra("deviceId", (device != null) ? device.getDeviceId() : null);
              mContext.startActivity(intent);
            });
        }
    }

    /**
     * Every item must be a UHDevice, or the cast throws.
     */
    @Override
    public void convert(BaseViewHolder holder, Object item) {
        bindDevice(holder, ((UHDevice) item));
    }
}
