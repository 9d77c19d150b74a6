/*
 * Shows the result screen after a filter replacement request. It keeps the appointment id from the
 * launch intent and offers two exits: one to the service list and one to that order's detail. The
 * title bar comes from the base createView, and content views are found through a per-activity
 * lookup cache.
 */
package com.galdarix.healthywater.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.base.BaseActivity;

import java.util.HashMap;

public final class FilterReplaceSuccessActivity extends BaseActivity {

    private HashMap _$_findViewCache;
    private String appointId = "";

    /**
     * Looks the id up in the map first and falls back to findViewById, storing the result. A null
     * result is stored too, but get returns null again, so a missing id is searched on every call.
     * Nothing here clears the map, so entries outlive a later setContentView.
     */
    @Override
    public View findCachedView( int id) {
        if ( this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = ( View) this._$_findViewCache.get(id);
        if ( view == null) {
            view= this.findViewById(id);
             this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = super.createView(inflater, container);
        TextView actionTitle = (TextView) view.findViewById(R.id.action_title);
        actionTitle.setText(this.getString(R.string.fiter_replace_success_title));
        ((ImageButton) view.findViewById(R.id.right_icon)).setImageResource(R.drawable.control_setting);
        ImageButton right_icon = (ImageButton) view.findViewById(R.id.right_icon);
        // The icon is hidden but still takes its layout space.
        right_icon.setVisibility(View.INVISIBLE);
        ((ImageButton) view.findViewById(R.id.left_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FilterReplaceSuccessActivity.this.onBackPressed();
            }
        });
        return view;
    }

    public final String getAppointId() {
        return this.appointId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_filter_replace_success);
        // getStringExtra gives null when the launcher set no appointId extra, and that null
        // replaces the empty-string default.
        String appointId = this.getIntent().getStringExtra("appointId");
        this.appointId = appointId;
        ((Button) findCachedView(R.id.btn_my_service)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(FilterReplaceSuccessActivity.this.getApplicationContext(), MyServiceActivity.class);
                FilterReplaceSuccessActivity.this.startActivity(intent);
                // Finishing removes this screen, so going back from the service list does not
                // return here.
                FilterReplaceSuccessActivity.this.finish();
            }
        });
        ((TextView) findCachedView(R.id.tv_check_order)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(FilterReplaceSuccessActivity.this.getApplicationContext(), WorkOrderDetailActivity.class);
                // The id goes under the key appiontId as spelled here, which differs from the
                // appointId key read in onCreate; this screen stays open, so going back returns to
                // it.
                intent.putExtra("mark", "0");
                intent.putExtra("appiontId", FilterReplaceSuccessActivity.this.getAppointId());
                FilterReplaceSuccessActivity.this.startActivity(intent);
            }
        });
    }
}
