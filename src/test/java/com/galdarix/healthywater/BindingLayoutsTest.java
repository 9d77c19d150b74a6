/*
 * Inflates four of the app's binding layouts under Robolectric and checks that variables set on
 * each binding reach its views and click handlers. Each test sets the variables and calls
 * executePendingBindings, so the values apply at once instead of on the next frame. It then reads
 * view state or performs clicks and checks what the lambdas recorded. setUp builds a fresh
 * activity for each test only to get a themed LayoutInflater.
 */
package com.galdarix.healthywater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import com.norroro.binding2.DeviceInfoBinding;
import com.norroro.databinding.ActivityMessageListBinding;
import com.norroro.databinding.CentralWaterSoftenerBinding;
import com.norroro.databinding.HouseProjectBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so the inflater comes from
        // a live context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        inflater = LayoutInflater.from(activity);
    }

    @Test
    public void softenerScreenRoutesEachClickToItsOwnHandler() {
        CentralWaterSoftenerBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.activity_central_water_softener, null, false);
        List<String> calls = new ArrayList<>();
        binding.setPrimaryModel(() -> calls.add("primary"));
        binding.setSecondaryModel(() -> calls.add("secondary"));
        binding.setPrimaryHandler(() -> calls.add("handler"));
        binding.executePendingBindings();

        // Clicks run in a different order from the setters, so a swapped model would show up as
        // swapped entries in the list.
        binding.doubleFunctionLayout.secondFunctionView.performClick();
        binding.doubleFunctionLayout.firstFunctionView.performClick();
        binding.actionImage.performClick();
        assertEquals(java.util.Arrays.asList("secondary", "primary", "handler"), calls);
    }

    @Test
    public void houseProjectTitleBarOffersSelectAll() {
        HouseProjectBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.activity_house_project, null, false);
        // A one-element array lets the lambda change the count, which a captured local int could
        // not.
        int[] selections = {0};
        binding.setData(() -> selections[0]++);
        binding.executePendingBindings();

        // The select-all label sits in the included title bar's back text, and its click must
        // reach the data lambda exactly once.
        assertEquals("Select all", binding.titleBar.backText.getText().toString());
        binding.titleBar.backText.performClick();
        assertEquals(1, selections[0]);
    }

    @Test
    public void deviceInfoRowShowsItsArrowOnlyWhenAsked() {
        DeviceInfoBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.layout_device_info, null, false);
        binding.setTitle("Device name");
        binding.setDetail("Kitchen purifier");
        binding.setShowArrow(true);
        binding.executePendingBindings();
        assertEquals("Kitchen purifier", binding.detailView.getText().toString());
        assertNotNull(binding.arrowView.getDrawable());

        // A null showArrow must clear the drawable rather than keep the earlier one.
        binding.setShowArrow(null);
        binding.executePendingBindings();
        assertNull(binding.arrowView.getDrawable());
    }

    @Test
    public void messageListTitleBarShowsItsMoreIconAndForwardsItsTap() {
        ActivityMessageListBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.activity_message_list, null, false);
        int[] taps = {0};
        binding.setMessage(() -> taps[0]++);
        binding.executePendingBindings();

        assertNotNull(binding.titleBar.iconImage.getDrawable());
        binding.titleBar.iconImage.performClick();
        assertEquals(1, taps[0]);
    }
}
