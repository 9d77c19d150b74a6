// Stand-in for PickerView (com.contrarywind:Android-PickerView, not served): up to three linked
// wheels (NumberPickers) in a dialog; the confirm button reports the selected positions.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private Dialog dialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
    }

    /** Three wheels that do not depend on each other. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        items1 = options1Items;
        items2 = options2Items == null ? null : Collections.nCopies(options1Items.size(), options2Items);
        items3 = options3Items == null ? null
                : Collections.nCopies(options1Items.size(), Collections.nCopies(options2Items == null ? 1 : options2Items.size(), options3Items));
    }

    /**
     * Only changes the builder, so it takes effect at the next show(); PickerView also moves the
     * wheels already on screen.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        builder.setSelectOptions(option1, option2, option3);
    }

    /**
     * Builds a new dialog each call with a title, the wheels and only a confirm button, unlike
     * PickerView, whose panel also has a cancel button.
     */
    public void show() {
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        root.addView(title);
        LinearLayout row = new LinearLayout(builder.context);
        int[] start = {builder.option1, builder.option2, builder.option3};
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(builder.context);
            row.addView(wheels[i]);
        }
        root.addView(row);
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> {
            fill(1, 0);
            changed();
        });
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> {
            fill(2, 0);
            changed();
        });
        wheels[2].setOnValueChangedListener((picker, oldVal, newVal) -> changed());
        fill(0, start[0]);
        fill(1, start[1]);
        fill(2, start[2]);
        Button confirm = new Button(builder.context);
        if (builder.submitText != null) {
            confirm.setText(builder.submitText);
        } else {
            confirm.setText(android.R.string.ok);
        }
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            builder.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
        });
        root.addView(confirm);
        dialog = new Dialog(builder.context);
        dialog.setContentView(root);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void changed() {
        if (builder.changeListener != null) {
            builder.changeListener.onOptionsSelectChanged(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
        }
    }

    /** Fills wheel i with the items under the positions of the wheels before it. */
    private void fill(int i, int selected) {
        List<T> items = i == 0 ? items1
                : i == 1 ? (items2 == null ? null : items2.get(wheels[0].getValue()))
                : (items3 == null ? null : items3.get(wheels[0].getValue()).get(wheels[1].getValue()));
        NumberPicker wheel = wheels[i];
        wheel.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(android.view.View.GONE);
            wheel.setMaxValue(0);
            return;
        }
        String[] names = new String[items.size()];
        for (int n = 0; n < names.length; n++) names[n] = String.valueOf(items.get(n));
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.min(selected, names.length - 1));
        if (i < 2) fill(i + 1, 0);
    }
}
