/*
 * Screen for booking a filter replacement visit. onCreate reads the device id, builds seven date
 * labels and five time slots, fills the brand and model labels from the device's cached
 * DeviceInfo, and builds a two-column picker that writes "date slot" into tv_time. On submit, the
 * contact, phone, city, address and time fields are checked in order. When all are filled, a
 * ReqReplaceFilter is sent through ApiService with a loading indicator, and the activity finishes
 * on success. The subscription is held in a CompositeDisposable that onDestroy clears.
 */
package com.galdarix.healthywater.ui.control;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.base.BaseActivity;
import com.galdarix.healthywater.data.ApiService;
import com.galdarix.healthywater.data.DataManager;
import com.galdarix.healthywater.data.bean.DeviceInfo;
import com.galdarix.healthywater.data.bean.ModelType;
import com.galdarix.healthywater.data.bean.ReqReplaceFilter;
import com.galdarix.healthywater.exception.ErrorHandler;
import com.galdarix.healthywater.device.DeviceManager;
import com.galdarix.uhome.uhdevice.UHDevice;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FilterReplaceActivity extends BaseActivity {
    /**
     * Map from view id to View, created on first use by findCachedView.
     */
    private HashMap _$_findViewCache;
    /**
     * Taken from the "deviceId" intent extra; when it is null or empty, loadDeviceInfo leaves the
     * brand and model labels untouched.
     */
    private String deviceId;
    /**
     * Built in initTimePicker and checked for null before being shown.
     */
    private OptionsPickerView<String> timePicker;
    /**
     * Holds the submit request's subscription, so onDestroy can dispose it and a late response no
     * longer calls back into a destroyed screen.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * First picker column; it holds seven month/day labels, starting with today, and the picker's
     * first index selects from it.
     */
    private final ArrayList<String> dates = new ArrayList();
    /**
     * Second picker column; every slot is offered for every date.
     */
    private final ArrayList<String> timeSlots = new ArrayList();
    /**
     * Brand code sent as the first request field, separate from the brand name shown in tv_band;
     * it stays "" when the device info has none.
     */
    private String brand = "";

    /**
     * Static accessors used by the anonymous listeners to reach the picker and the two lists.
     */
    public static final OptionsPickerView getTimePicker(FilterReplaceActivity activity) {
        return activity.timePicker;
    }

    public static final ArrayList getDates(FilterReplaceActivity activity) {
        return activity.dates;
    }

    public static final ArrayList getTimeSlots(FilterReplaceActivity activity) {
        return activity.timeSlots;
    }

    /**
     * Finds the device through DeviceManager, reads the "deviceInfo" entry of its extras map and
     * copies the brand code and the brand and model names into the screen. A null at any step
     * stops the method with the labels unchanged.
     */
    private final void loadDeviceInfo() {
        DeviceInfo info = null;
        Map attributes;
        if (!TextUtils.isEmpty(this.deviceId)) {
            UHDevice device = DeviceManager.getInstance().getDevice(this.deviceId);
            // A missing device and a device without extras both end with attributes set to null.
            if (device == null || (attributes = device.getmExtras()) == null) {
                attributes = null;
            }
            if (attributes != null)
                info = (DeviceInfo) attributes.get("deviceInfo");
            DeviceInfo deviceInfo = info;
            if (deviceInfo != null) {
                ModelType property = deviceInfo.getProperty();
                String brand;
                if (property == null || (brand = property.getBrand()) == null) {
                    brand = "";
                }
                this.brand = brand;
                TextView label = (TextView) this.findCachedView(R.id.tv_band);
                ModelType brandProperty = deviceInfo.getProperty();
                // A missing ModelType passes null, which leaves the TextView empty;
                // submitReplacement then reads "" back from it.
                label.setText(brandProperty != null ? brandProperty.getBrandName() : null);
                label = (TextView) this.findCachedView(R.id.tv_type);
                ModelType modelProperty = deviceInfo.getProperty();
                label.setText(modelProperty != null ? modelProperty.getModelName() : null);
            }
        }
    }

    /**
     * The selection listener composes the tv_time text from the two chosen indexes. For example,
     * options 0 and 1 give today's label, a space, then "10:00-12:00". The third index has no
     * column and is ignored.
     */
    private final void initTimePicker() {
        timePicker = (new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public final void onOptionsSelect(int options1, int options2, int options3, View v) {
                TextView timeView = (TextView) FilterReplaceActivity.this.findCachedView(R.id.tv_time);
                timeView.setText((CharSequence) FilterReplaceActivity.getDates(FilterReplaceActivity.this).get(options1) + " " + (String) FilterReplaceActivity.getTimeSlots(FilterReplaceActivity.this).get(options2));
            }
        })).setOptionsSelectChangeListener((OnOptionsSelectChangeListener) (OptionsLogger.INSTANCE)).setSubmitText(this.getString(R.string.complete)).setSubmitColor(getResources().getColor(R.color.filter_text_blue2)).setTitleText(this.getString(R.string.fiter_choose_time_title)).setTitleColor(R.color.blank).setContentTextSize(16).build();
        OptionsPickerView<String> picker = timePicker;

        // Both lists must already be filled; onCreate fills them before calling this. setNPicker
        // keeps the columns independent, and the null third list leaves only two columns.
        picker.setNPicker((List) this.dates, (List) this.timeSlots, null);
        OptionsPickerView<String> selectedPicker = timePicker;
        if (selectedPicker != null) {
            // Preselects the first date and the second slot (index 1, "10:00-12:00").
            selectedPicker.setSelectOptions(0, 1, 1);
        }
    }

    // Looks views up once and keeps them by id
    @Override
    public View findCachedView(int id) {
        if (this._$_findViewCache == null)
            this._$_findViewCache = new HashMap();

        // The int id is boxed to an Integer key. A null result from findViewById is stored too,
        // but get then returns null, so the next call looks the view up again.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // The base class builds the action bar layout; this method only customises its title and
        // icons.
        View view = super.createView(inflater, parent);
        TextView title = (TextView) view.findViewById(R.id.action_title);
        title.setText(this.getString(R.string.fiter_replace_title));
        ((ImageButton) view.findViewById(R.id.right_icon)).setImageResource(R.drawable.control_setting);
        ImageButton rightIcon = (ImageButton) view.findViewById(R.id.right_icon);

        // The icon still takes its place in the bar, unlike GONE.
        rightIcon.setVisibility(View.INVISIBLE);
        ((ImageButton) view.findViewById(R.id.left_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The left icon behaves like the system back button.
                FilterReplaceActivity.this.onBackPressed();
            }
        });
        return view;
    }

    /**
     * The fields are checked in a fixed order: contact, phone, city, address, time. Only the first
     * empty one produces a toast, and the method then returns without a request. The request is
     * built only when all five hold text.
     */
    public final void submitReplacement() {
        EditText input = (EditText) this.findCachedView(R.id.tv_contact);

        CharSequence prompt;
        if (TextUtils.isEmpty(input.getText())) {
            Context context = this.getApplicationContext();
            StringBuilder message = new StringBuilder();
            prompt = this.getString(R.string.please_input);
            TextView label = (TextView) this.findCachedView(R.id.tv_contact_lebel);

            CharSequence labelText = label.getText();
            // The toast reads the "please input" prompt followed by the field's current label
            // text.
            Toast.makeText(context, message.append(prompt).append(labelText).toString(), Toast.LENGTH_LONG).show();
        } else {
            input = (EditText) this.findCachedView(R.id.tv_phone);

            if (TextUtils.isEmpty(input.getText())) {
                Context context = this.getApplicationContext();
                StringBuilder message = new StringBuilder();
                prompt = this.getString(R.string.please_input);
                TextView label = (TextView) this.findCachedView(R.id.tv_phone_lebel);

                CharSequence labelText = label.getText();
                Toast.makeText(context, message.append(prompt).append(labelText).toString(), Toast.LENGTH_LONG).show();
            } else {
                input = (EditText) this.findCachedView(R.id.tv_city);

                if (TextUtils.isEmpty(input.getText())) {
                    Context context = this.getApplicationContext();
                    StringBuilder message = new StringBuilder();
                    prompt = this.getString(R.string.please_input);
                    TextView label = (TextView) this.findCachedView(R.id.tv_city_lebel);

                    CharSequence labelText = label.getText();
                    Toast.makeText(context, message.append(prompt).append(labelText).toString(), Toast.LENGTH_LONG).show();
                } else {
                    input = (EditText) this.findCachedView(R.id.tv_address);

                    if (TextUtils.isEmpty(input.getText())) {
                        // The address check uses its own hint string instead of prompt plus label.
                        Toast.makeText(this.getApplicationContext(), this.getString(R.string.user_address_hint), Toast.LENGTH_LONG).show();
                    } else {
                        TextView timeView = (TextView) this.findCachedView(R.id.tv_time);

                        // tv_time is filled only by the picker's selection listener, so empty
                        // means no slot was confirmed.
                        if (TextUtils.isEmpty(timeView.getText())) {
                            Context context = this.getApplicationContext();
                            StringBuilder message = new StringBuilder();
                            prompt = this.getString(R.string.please_input);
                            TextView label = (TextView) this.findCachedView(R.id.tv_time_lebel);

                            CharSequence labelText = label.getText();
                            Toast.makeText(context, message.append(prompt).append(labelText).toString(), Toast.LENGTH_LONG).show();
                        } else {
                            String brand = this.brand;
                            // The brand name and model name are read back from the labels that
                            // loadDeviceInfo filled, so they are "" when the device info was
                            // missing.
                            timeView = (TextView) this.findCachedView(R.id.tv_band);
                            String brandName = timeView.getText().toString();
                            TextView typeView = (TextView) this.findCachedView(R.id.tv_type);
                            String modelName = typeView.getText().toString();
                            input = (EditText) this.findCachedView(R.id.tv_contact);

                            String contact = input.getText().toString();
                            input = (EditText) this.findCachedView(R.id.tv_phone);

                            String phone = input.getText().toString();
                            input = (EditText) this.findCachedView(R.id.tv_city);

                            StringBuilder addressBuilder = (new StringBuilder()).append(input.getText().toString());
                            input = (EditText) this.findCachedView(R.id.tv_address);

                            // City and address are joined with no separator: "Springfield" and "12
                            // Main St" give "Springfield12 Main St".
                            String address = addressBuilder.append(input.getText().toString()).toString();
                            TextView chosenTime = (TextView) this.findCachedView(R.id.tv_time);

                            // The time is sent as the picker text: the date label, a space, then
                            // the slot.
                            ReqReplaceFilter request = new ReqReplaceFilter(brand, brandName, modelName, contact, phone, address, chosenTime.getText().toString());
                            DataManager dataManager = DataManager.Companion.getInstance();

                            ApiService service = dataManager.getApiService();

                            // subscribeOn moves the network call to the io scheduler. observeOn
                            // delivers the result on the main thread, where the toasts and finish
                            // must run. doOnSubscribe shows the loading indicator as the
                            // subscription starts.
                            Disposable disposable = service.replaceFilter(request).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer() {
                                public final void onSubscribe(Disposable it) {
                                    FilterReplaceActivity.this.showLoading();
                                }

                                // The raw Consumer receives an Object; accept casts it and
                                // forwards it to the typed method above.
                                @Override
                                public void accept(Object o) {
                                    onSubscribe((Disposable) o);
                                }
                            }).subscribe(new Consumer<Object>() {
                                @Override
                                public final void accept(Object it) {
                                    FilterReplaceActivity.this.hideLoading();
                                    Toast.makeText(FilterReplaceActivity.this.getApplicationContext(), FilterReplaceActivity.this.getString(R.string.commit_ok), Toast.LENGTH_LONG).show();
                                    FilterReplaceActivity.this.finish();
                                }
                            }, new Consumer() {
                                public final void onError(Throwable it) {
                                    // On failure the screen stays open with the entered values, so
                                    // the user can submit again; ErrorHandler turns the Throwable
                                    // into the toast text.
                                    FilterReplaceActivity.this.hideLoading();
                                    Toast.makeText(FilterReplaceActivity.this.getApplicationContext(), ErrorHandler.INSTANCE.resolveMessage(it, FilterReplaceActivity.this), Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void accept(Object o) {
                                    onError((Throwable) o);
                                }
                            });
                            // Registered so that onDestroy's clear can dispose a request still in
                            // flight.
                            this.disposables.add(disposable);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findCachedView call; otherwise findViewById returns
        // null and the casts and listener setup below would fail.
        this.setContentView(R.layout.activity_filter_replace);
        this.deviceId = this.getIntent().getStringExtra("deviceId");
        ((Button) this.findCachedView(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FilterReplaceActivity.this.submitReplacement();
            }
        });
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        ArrayList<String> dateList = this.dates;
        // Calendar field 2 is MONTH, counted from zero, hence the +1; field 5 is DAY_OF_MONTH.
        Object[] args = new Object[]{cal.get(2) + 1, cal.get(5)};
        String date = String.format("%d月%d日", Arrays.copyOf(args, args.length));
        dateList.add(date);

        // Today plus the following six days
        for (int i = 0; i <= 5; i++) {
            // Calendar.add rolls over month and year ends, so labels cross into the next month
            // correctly.
            cal.add(5, 1);
            ArrayList<String> nextDates = this.dates;
            Object[] nextArgs = new Object[]{cal.get(2) + 1, cal.get(5)};
            String nextDate = String.format("%d月%d日", Arrays.copyOf(nextArgs, nextArgs.length));

            nextDates.add(nextDate);
        }

        // Five fixed two-hour slots from 8:00 to 18:00, in picker order.
        this.timeSlots.add("8:00-10:00");
        this.timeSlots.add("10:00-12:00");
        this.timeSlots.add("12:00-14:00");
        this.timeSlots.add("14:00-16:00");
        this.timeSlots.add("16:00-18:00");
        // Device info is loaded after the layout is set. The picker is built after both lists are
        // filled, because setNPicker reads them.
        this.loadDeviceInfo();
        this.initTimePicker();
        ((TextView) this.findCachedView(R.id.tv_time)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The picker is built in onCreate before this listener is attached; the null check
                // guards the show call anyway.
                OptionsPickerView picker = FilterReplaceActivity.getTimePicker(FilterReplaceActivity.this);
                if (picker != null) {
                    picker.show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every held subscription, so a pending submit's callbacks do not run after
        // destruction.
        this.disposables.clear();
    }
}
