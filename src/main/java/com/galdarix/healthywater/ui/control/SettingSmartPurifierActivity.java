/*
 * Builds a screen that shows and edits one purifier device's settings. onCreate looks up the
 * UHDevice named by the "deviceId" intent extra, reads the DeviceInfo held in its extras, fills
 * the name, city, address, model, MAC and version views, and wires taps to dialogs. A confirmed
 * edit dialog updates its view at once, then calls updateDeviceInfo for city or address, or
 * setDeviceAlias for the name; the delete button goes through showUnbindDialog to unbindDevice.
 * Each request runs on an io thread, reports on the main thread with a loading indicator and a
 * toast, and is kept in one CompositeDisposable. The dialog field is shared, so opening one dialog
 * dismisses any dialog still held there.
 */
package com.galdarix.healthywater.ui.control;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.base.BaseActivity;
import com.galdarix.healthywater.data.AliasApi;
import com.galdarix.healthywater.data.DataManager;
import com.galdarix.healthywater.data.bean.BaseEntity;
import com.galdarix.healthywater.data.bean.DeviceInfo;
import com.galdarix.healthywater.data.bean.ModelType;
import com.galdarix.healthywater.device.DeviceManager;
import com.galdarix.healthywater.exception.ErrorHandler;
import com.galdarix.healthywater.ui.home.HomeActivity;
import com.galdarix.healthywater.widget.ConfirmDialogBuilder;
import com.galdarix.uhome.uhdevice.UHDevice;

import java.util.HashMap;
import java.util.Map;

public final class SettingSmartPurifierActivity extends BaseActivity {
    /**
     * The dialog currently held by this screen. Both dialog methods dismiss and null it before
     * building a new one, and each button handler nulls it after dismissing, so the null checks
     * elsewhere mean "no dialog open".
     */
    private Dialog dialog;

    /**
     * Resolved in onCreate and may stay null. Within this class, every method that calls
     * getDeviceId on it is reached only through listeners that onCreate sets when it is non-null.
     */
    private UHDevice device;

    /**
     * The same object stored under "deviceInfo" in the device's extras, not a copy. Setting its
     * property fields therefore also changes what other readers of that extras map see. It stays
     * null when that extra is absent.
     */
    private DeviceInfo deviceInfo;

    // Views already looked up by findCachedView, keyed by view id
    private HashMap<Integer, View> viewCache;

    /**
     * Collects the disposable of every request started by updateDeviceInfo, setDeviceAlias and
     * unbindDevice.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Sent only after the server confirms the unbind, so local receivers of this action can drop
     * the device.
     */
    private final void broadcastUnbindSuccess() {
        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(new Intent("com.galdarix.healthywater.Action.unbind_dev_success"));
    }

    /**
     * Sent after a successful city, address or name change, after the local model has been
     * patched, so receivers that reload device data see the new values.
     */
    private final void sendDeviceChange() {
        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(new Intent("com.galdarix.healthywater.Action.device_change"));
    }

    @Override
    public View findCachedView(int index) {
        // The map is created on first use, so calls made before setContentView still work, though
        // they find nothing.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<Integer, View>();
        }

        View view = this.viewCache.get(index);
        // A missing id is stored as null, but get then returns null again, so that id is looked up
        // anew on every call.
        if (view == null) {
            view = this.findViewById(index);
            this.viewCache.put(index, view);
        }

        return view;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // Starts from the base class's view, then sets the title text and makes the left icon act
        // like the back key.
        View view = super.createView(inflater, parent);
        TextView titleView = (TextView) view.findViewById(R.id.action_title);
        String title = this.getString(R.string.control_device_info);
        titleView.setText(title);
        ((ImageButton) view.findViewById(R.id.left_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                SettingSmartPurifierActivity.this.onBackPressed();
            }
        });
        return view;
    }

    /**
     * titleRes is both the dialog title and the selector for what a confirmed input changes:
     * device_address sends "communityName", device_city sends "cityName", and device_name renames
     * through setDeviceAlias. Any other id still closes the dialog but changes nothing. The view
     * shows the typed text before the request runs, and the failure path only shows a toast.
     */
    public final void showEditDialog(final int titleRes, String content) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }

        // The content string pre-fills the input. The two labels come from string resources, and
        // the last listener serves the cancel button.
        this.dialog = builder.createInputDialog(this.getString(titleRes), content, this.getString(R.string.string_confirm), this.getString(R.string.string_cancel), new ConfirmDialogBuilder.InputCallback() {
            @Override
            public void onInput(String text) {
                // Resources ids are compared by value. For example, a tap on the city view passes
                // R.string.device_city, so only the second branch runs.
                if (titleRes == R.string.device_address) {
                    TextView addressView = (TextView) SettingSmartPurifierActivity.this.findCachedView(R.id.tv_address);
                    addressView.setText(text);
                    SettingSmartPurifierActivity.this.updateDeviceInfo("communityName", text);
                } else if (titleRes == R.string.device_city) {
                    TextView cityView = (TextView) SettingSmartPurifierActivity.this.findCachedView(R.id.tv_city);
                    cityView.setText(text);
                    SettingSmartPurifierActivity.this.updateDeviceInfo("cityName", text);
                } else if (titleRes == R.string.device_name) {
                    TextView nameView = (TextView) SettingSmartPurifierActivity.this.findCachedView(R.id.tv_name);
                    nameView.setText(text);
                    SettingSmartPurifierActivity.this.setDeviceAlias(text);
                }

                // Closing happens after the request starts. The request updates the UI only
                // through its own callbacks, so the dialog is not needed for the result.
                if (SettingSmartPurifierActivity.this.dialog != null) {
                    SettingSmartPurifierActivity.this.dialog.dismiss();
                    SettingSmartPurifierActivity.this.dialog = null;
                }
            }
        }, new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                if (SettingSmartPurifierActivity.this.dialog != null) {
                    SettingSmartPurifierActivity.this.dialog.dismiss();
                    SettingSmartPurifierActivity.this.dialog = null;
                }
            }
        });
        // Touches outside the dialog do not close it, so the field is cleared through the button
        // handlers.
        if (this.dialog != null) {
            this.dialog.setCanceledOnTouchOutside(false);
        }

        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    /**
     * Sends a map holding one edited field plus the device id under "mac". For example,
     * updateDeviceInfo("cityName", "Paris") posts {cityName=Paris, mac=<device id>}. On success
     * only the two known keys patch the cached DeviceInfo; any other key just gets a toast and the
     * broadcast.
     */
    public final void updateDeviceInfo(final String key, final String value) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        params.put("mac", this.device.getDeviceId());
        // The call subscribes on an io thread and delivers results on the main thread, so the
        // callbacks can touch views and show toasts. doOnSubscribe shows the loading indicator
        // before the request goes out.
        Disposable disposable = DataManager.Companion.getInstance().getApiService().updateDevlInfo(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer() {
            public final void onSubscribe(Disposable disposable) {
                SettingSmartPurifierActivity.this.showLoading();
            }

            @Override
            public void accept(Object value) {
                this.onSubscribe((Disposable) value);
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object result) {
                // Loading is hidden first on both paths, so the indicator never outlives the
                // request.
                SettingSmartPurifierActivity.this.hideLoading();
                Toast.makeText(SettingSmartPurifierActivity.this.getApplicationContext(), SettingSmartPurifierActivity.this.getString(R.string.commit_ok), Toast.LENGTH_LONG).show();
                ModelType property;
                // The matching property field is patched so that data read later from the device's
                // extras agrees with the server. A null deviceInfo or property skips the patch
                // silently.
                if ("cityName".equals(key)) {
                    DeviceInfo info = SettingSmartPurifierActivity.this.deviceInfo;
                    if (info != null) {
                        property = info.getProperty();
                        if (property != null) {
                            property.setCityName(value);
                        }
                    }
                }

                if ("communityName".equals(key)) {
                    DeviceInfo info = SettingSmartPurifierActivity.this.deviceInfo;
                    if (info != null) {
                        property = info.getProperty();
                        if (property != null) {
                            property.setCommunityName(value);
                        }
                    }
                }

                SettingSmartPurifierActivity.this.sendDeviceChange();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                SettingSmartPurifierActivity.this.hideLoading();
                // ErrorHandler turns the throwable into a message for the toast. The view keeps
                // the typed value.
                Toast.makeText(SettingSmartPurifierActivity.this.getApplicationContext(), ErrorHandler.INSTANCE.resolveMessage(error, SettingSmartPurifierActivity.this), Toast.LENGTH_LONG).show();
            }
        });
        this.disposables.add(disposable);
    }

    /**
     * Renames the device through the alias API rather than the device-info endpoint. On success
     * the in-memory UHDevice name is updated, so screens that read the device after the
     * device_change broadcast show the new name.
     */
    public final void setDeviceAlias(final String value) {
        AliasApi aliasApi = DataManager.Companion.getInstance().getAliasApi();
        String deviceId = this.device.getDeviceId();
        Disposable disposable = aliasApi.aliasName(deviceId, value).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer() {
            public final void onSubscribe(Subscription subscription) {
                SettingSmartPurifierActivity.this.showLoading();
            }

            @Override
            public void accept(Object value) {
                this.onSubscribe((Subscription) value);
            }
        }).subscribe(new Consumer() {
            // The response body is not inspected. Reaching this callback at all counts as success.
            public final void onSuccess(BaseEntity<Object> data) {
                SettingSmartPurifierActivity.this.hideLoading();
                Toast.makeText(SettingSmartPurifierActivity.this.getApplicationContext(), SettingSmartPurifierActivity.this.getString(R.string.commit_ok), Toast.LENGTH_LONG).show();
                UHDevice currentDevice = SettingSmartPurifierActivity.this.device;
                // The field is read again here because the callback runs later than the call; a
                // null device just skips the rename.
                if (currentDevice != null) {
                    currentDevice.setName(value);
                }

                SettingSmartPurifierActivity.this.sendDeviceChange();
            }

            @Override
            public void accept(Object result) {
                this.onSuccess((BaseEntity<Object>) result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                SettingSmartPurifierActivity.this.hideLoading();
                Toast.makeText(SettingSmartPurifierActivity.this.getApplicationContext(), ErrorHandler.INSTANCE.resolveMessage(error, SettingSmartPurifierActivity.this), Toast.LENGTH_LONG).show();
            }
        });
        this.disposables.add(disposable);
    }

    /**
     * DeviceManager.unbindDevice takes the device as it is, including null.
     */
    public final void unbindDevice() {
        // The request result string is not used. On success the Home screen is started and then
        // the unbind broadcast is sent. This activity does not finish itself here.
        Disposable disposable = DeviceManager.getInstance().unbindDevice(this.device).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer() {
            public final void onSubscribe(Subscription subscription) {
                SettingSmartPurifierActivity.this.showLoading();
            }

            @Override
            public void accept(Object value) {
                this.onSubscribe((Subscription) value);
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public final void accept(String result) {
                SettingSmartPurifierActivity.this.hideLoading();
                // The success text here is a fixed literal, not a string resource like the other
                // toasts.
                Toast.makeText(SettingSmartPurifierActivity.this.getApplicationContext(), "解绑成功", Toast.LENGTH_LONG).show();
                SettingSmartPurifierActivity.this.startActivity(new Intent(SettingSmartPurifierActivity.this.getApplicationContext(), HomeActivity.class));
                SettingSmartPurifierActivity.this.broadcastUnbindSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                // On failure the screen stays as it is and only the resolved error message is
                // shown.
                SettingSmartPurifierActivity.this.hideLoading();
                Toast.makeText(SettingSmartPurifierActivity.this.getApplicationContext(), ErrorHandler.INSTANCE.resolveMessage(error, SettingSmartPurifierActivity.this), Toast.LENGTH_LONG).show();
            }
        });
        this.disposables.add(disposable);
    }

    public final void showUnbindDialog() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }

        // Title, message and both button labels are resource ids. The first listener confirms and
        // the second cancels.
        this.dialog = builder.create(R.string.unbind_hint_title, R.string.unbind_hint_str, R.string.string_confirm, R.string.string_cancel, new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // unbindDevice only starts the request, so the dialog closes at once while the
                // loading indicator tracks the call.
                SettingSmartPurifierActivity.this.unbindDevice();
                if (SettingSmartPurifierActivity.this.dialog != null) {
                    SettingSmartPurifierActivity.this.dialog.dismiss();
                    SettingSmartPurifierActivity.this.dialog = null;
                }
            }
        }, new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                if (SettingSmartPurifierActivity.this.dialog != null) {
                    SettingSmartPurifierActivity.this.dialog.dismiss();
                    SettingSmartPurifierActivity.this.dialog = null;
                }
            }
        });
        if (this.dialog != null) {
            this.dialog.setCanceledOnTouchOutside(false);
        }

        if (this.dialog != null) {
            this.dialog.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findCachedView call. Otherwise the lookups return null
        // and the casts below would fail.
        this.setContentView(R.layout.activity_smart_purifier_setting);
        String deviceId = this.getIntent().getStringExtra("deviceId");
        // The device comes from DeviceManager's registry by id. If nothing matches, the screen
        // keeps its bare layout with no data and no listeners.
        this.device = DeviceManager.getInstance().getDevice(deviceId);
        if (this.device != null) {
            Button deleteButton = (Button) this.findCachedView(R.id.btn_del);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    SettingSmartPurifierActivity.this.showUnbindDialog();
                }
            });
            Map<String, Object> attributes;
            Object deviceInfoAttribute;
            // Either a missing extras map or a missing "deviceInfo" entry leaves deviceInfo null,
            // and the city, address and model views then get null text.
            if (this.device != null && (attributes = this.device.getmExtras()) != null) {
                deviceInfoAttribute = attributes.get("deviceInfo");
            } else {
                deviceInfoAttribute = null;
            }

            if (deviceInfoAttribute != null) {
                // The cast assumes the extras entry is a DeviceInfo. The reference is kept, which
                // is what lets updateDeviceInfo patch the shared object.
                this.deviceInfo = (DeviceInfo) deviceInfoAttribute;
            }

            TextView nameView = (TextView) this.findCachedView(R.id.tv_name);
            String name;
            if (this.device != null) {
                name = this.device.getName();
            } else {
                name = null;
            }

            nameView.setText(name);
            TextView cityView = (TextView) this.findCachedView(R.id.tv_city);
            // Each property-backed view walks deviceInfo, then getProperty, and falls back to null
            // at the first missing link.
            DeviceInfo info = this.deviceInfo;
            String cityName;
            if (info != null) {
                ModelType property = info.getProperty();
                if (property != null) {
                    cityName = property.getCityName();
                } else {
                    cityName = null;
                }
            } else {
                cityName = null;
            }

            cityView.setText(cityName);
            TextView addressView = (TextView) this.findCachedView(R.id.tv_address);
            info = this.deviceInfo;
            String communityName;
            if (info != null) {
                ModelType property = info.getProperty();
                if (property != null) {
                    communityName = property.getCommunityName();
                } else {
                    communityName = null;
                }
            } else {
                communityName = null;
            }

            addressView.setText(communityName);
            TextView typeView = (TextView) this.findCachedView(R.id.tv_type);
            info = this.deviceInfo;
            String modelName;
            if (info != null) {
                ModelType property = info.getProperty();
                if (property != null) {
                    modelName = property.getModelName();
                } else {
                    modelName = null;
                }
            } else {
                modelName = null;
            }

            typeView.setText(modelName);
            TextView macView = (TextView) this.findCachedView(R.id.tv_mac);
            String mac;
            if (this.device != null) {
                mac = this.device.getMac();
            } else {
                mac = null;
            }

            macView.setText(mac);
            TextView softwareView = (TextView) this.findCachedView(R.id.tv_software);
            // Shows "hardware/software". StringBuilder appends a null part as the text "null", so
            // hardware "1.2" with no software version gives "1.2/null".
            StringBuilder versionText = (new StringBuilder()).append(this.device != null ? this.device.getSmartLinkHardwareVersion() : null).append("/");
            String softwareVersion = null;
            if (this.device != null) {
                softwareVersion = this.device.getSmartLinkSoftwareVersion();
            }

            softwareView.setText(versionText.append(softwareVersion).toString());
            ((TextView) this.findCachedView(R.id.tv_name)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    SettingSmartPurifierActivity activity = SettingSmartPurifierActivity.this;
                    TextView view = (TextView) SettingSmartPurifierActivity.this.findCachedView(R.id.tv_name);
                    // Passing device_name makes the confirmed input rename the device through
                    // setDeviceAlias.
                    activity.showEditDialog(R.string.device_name, view.getText().toString());
                }
            });
            ((TextView) this.findCachedView(R.id.tv_city)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    SettingSmartPurifierActivity activity = SettingSmartPurifierActivity.this;
                    TextView view = (TextView) SettingSmartPurifierActivity.this.findCachedView(R.id.tv_city);
                    // Passing device_city makes the confirmed input post a "cityName" update.
                    activity.showEditDialog(R.string.device_city, view.getText().toString());
                }
            });
            ((TextView) this.findCachedView(R.id.tv_address)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    SettingSmartPurifierActivity activity = SettingSmartPurifierActivity.this;
                    TextView view = (TextView) SettingSmartPurifierActivity.this.findCachedView(R.id.tv_address);
                    // Passing device_address makes the confirmed input post a "communityName"
                    // update.
                    activity.showEditDialog(R.string.device_address, view.getText().toString());
                }
            });
        }

    }
}
