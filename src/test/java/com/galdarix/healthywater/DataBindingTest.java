/*
 * Inflates the bi title bar layout under Robolectric and checks three things: the title text, that
 * a back-text click reaches the presenter lambda, and that the root view maps back to the same
 * binding.
 */
package com.galdarix.healthywater;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import com.norroro.binding2.TitleBarBiBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void inflatedBindingShowsItsTitleAndForwardsTheClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBarBiBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.layout_title_bar_bi, null, false);
        int[] clicks = {0};
        binding.setTitle("Device info");
        binding.setPresenter(() -> clicks[0]++);
        binding.executePendingBindings();

        assertEquals("Device info", binding.backText.getText().toString());
        binding.backText.performClick();
        assertEquals(1, clicks[0]);
        // getBinding finds the binding through the tag set on the root when the binding was built.
        assertEquals(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }
}
