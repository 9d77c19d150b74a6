/*
 * Shows the help screen. Two rows open web pages in WebActivity, and the phone row leads to a
 * confirm dialog that dials the number shown in that row. On API 23 and up, a tap first checks
 * CALL_PHONE; if it is not granted, the permission is requested with code 101, and the dialog
 * appears only from onRequestPermissionsResult once a grant comes back. The dialog field holds the
 * current confirm dialog: each new one replaces and dismisses the old one, and both buttons
 * dismiss it and clear the field.
 */
package com.galdarix.healthywater.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.base.BaseActivity;
import com.galdarix.healthywater.data.source.remote.service.BaseService;
import com.galdarix.healthywater.ui.WebActivity;
import com.galdarix.healthywater.widget.ConfirmDialogBuilder;

import java.util.HashMap;

public final class HelpCenterActivity extends BaseActivity {
    /**
     * Tags the CALL_PHONE request so that onRequestPermissionsResult can tell its answer apart
     * from other requests.
     */
    private final int requestCode = 101;
    private HashMap viewCache;
    private Dialog dialog;

    /**
     * Uses the same lazily built id-to-view map as the other screens; a null lookup is stored and
     * repeated on the next call.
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
        TextView head = (TextView)view.findViewById(com.galdarix.healthywater.AppIds.ViewId.action_title);
        head.setText(this.getString(R.string.user_help));
        ((ImageButton)view.findViewById(com.galdarix.healthywater.AppIds.ViewId.left_icon)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onBackPressed();
            }
        });
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_help);

        ((TextView)this.getView(com.galdarix.healthywater.AppIds.ViewId.tv_help_bind)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
               // The URL comes from BaseService, and the row's string resource becomes the page
               // title.
               openWebPage(BaseService.INSTANCE.getH5_HELP_BIND(),getString(R.string.help_bind));

            }
        });
        ((TextView)this.getView(com.galdarix.healthywater.AppIds.ViewId.tv_help_question)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                 openWebPage(BaseService.INSTANCE.getH5_HELP_URL(),getString(R.string.help_question));
            }
        });
        ((TextView)this.getView(com.galdarix.healthywater.AppIds.ViewId.tv_phone)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                if(Build.VERSION.SDK_INT>=23) {
                    // CALL_PHONE has to be granted at runtime from API 23 on
                     if(checkCallPermission()) {
                         showCallConfirmDialog();
                     }
                }else {
                    showCallConfirmDialog();
                }
            }
        });
    }


    /**
     * Passes the URL and title as string extras under "key_web_url" and "key_web_title". The
     * intent is built on the application context but started from this activity.
     */
    public final void openWebPage(String url, String title) {
        Intent intent = new Intent(this.getApplicationContext(), WebActivity.class);
        intent.putExtra("key_web_url",url);
        intent.putExtra("key_web_title",title);
        this.startActivity(intent);
    }
    // 用户通话权限申请
    public final boolean checkCallPermission() {
        if (ActivityCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE"}, requestCode);
            return false;
        } else {
            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // XOR with true negates the empty check, so the dialog opens only for request 101 with a
        // non-empty result whose first entry is a grant. A denial, or a cancelled request with an
        // empty array, does nothing.
        if (requestCode == this.requestCode && true ^ grantResults.length == 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showCallConfirmDialog();
        }

    }
    public final void showCallConfirmDialog() {
        // The number dialed is whatever text the phone row shows when the dialog is built.
        TextView phoneView = (TextView)this.getView(com.galdarix.healthywater.AppIds.ViewId.tv_phone);
        final String phone = phoneView.getText().toString();
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);

        final Context context = this;
        // Dismisses a dialog left over from an earlier tap first, so repeated taps do not stack
        // dialogs.
        if(dialog != null) {
            if(dialog != null) {
               dialog.dismiss();
            }
            dialog = null;
        }

        dialog = builder.create(R.string.help_contact, R.string.call_confirm, R.string.string_confirm, R.string.string_cancel, new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // ACTION_CALL dials straight away and needs CALL_PHONE, so the permission is
                // checked again at tap time. Without it, the button only closes the dialog.
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
                if (ContextCompat.checkSelfPermission(context, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
                if(dialog != null) {
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = null;
                }
            }}
        , new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        if(dialog != null) {
                            if(dialog != null) {
                                dialog.dismiss();
                            }

                            dialog = null;
                        }

                    }
                }
        );
        // A touch outside the dialog does not close it; the buttons do.
        if(dialog !=null) {
            dialog.setCanceledOnTouchOutside(false);

        }

        if(dialog !=null) {
            dialog.show();
        }
    }

}
