/*
 * Shows the about screen. onCreateView sets the action-bar title and makes the left icon go back,
 * and onCreate writes the installed package's version name and code into the version text.
 */
package com.galdarix.healthywater.ui.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.base.BaseActivity;

import java.util.HashMap;

public final class AboutUsActivity extends BaseActivity {
    private HashMap viewCache;

    /**
     * Finds each view by id once and then serves it from a map that is created on first use; a
     * missing id is stored as null, so it is searched for again on every call.
     */
    @Override
    public View getView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup group) {
        View view = super.onCreateView(inflater, group);
        TextView title = (TextView)view.findViewById(com.galdarix.healthywater.AppIds.ViewId.action_title);
        title.setText(this.getString(R.string.setting_about_us));
        ((ImageButton)view.findViewById(com.galdarix.healthywater.AppIds.ViewId.left_icon)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                AboutUsActivity.this.onBackPressed();
            }
        });
        return view;
    }

    /**
     * Reads versionName from this package's own PackageInfo. Any failure prints the trace and
     * returns an empty string instead of throwing.
     */
    public final String getVersionName() {
        PackageManager packageManager = this.getPackageManager();
        try {
            return packageManager.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Does the same lookup for versionCode and returns it as a decimal string, or "" on failure.
     */
    public final String getVersionCode() {
        PackageManager packageManager = this.getPackageManager();
        try {
            return String.valueOf(packageManager.getPackageInfo(this.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about_us);
        // The version text is the version_str format filled with one argument: for example, name
        // "1.2.0" and code 12 become "1.2.0 (12)".
        TextView head = (TextView)this.getView(com.galdarix.healthywater.AppIds.ViewId.version);
        head.setText(this.getString(R.string.version_str, this.getVersionName()+" ("+getVersionCode()+")"));
    }
}
