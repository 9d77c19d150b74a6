/*
 * Shows a three-page swipeable introduction and sends the user to the home screen from its last
 * page. onCreate inflates the layout, attaches a GuidePagerAdapter to the ViewPager and writes
 * false through a PreferenceProperty under the key "isFirst". The adapter turns each pager
 * position into a GuideFragment via Companion.newInstance, which stores a drawable id in the
 * fragment arguments under "pic_id". Each fragment reads that id back in onCreateView, shows the
 * picture, and reveals the go-to-home text only when the picture is screen_3.
 */
package com.galdarix.healthywater.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.MutablePropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.base.BaseActivity;
import com.norroro.archs.common.preference.PreferenceProperty;
import com.galdarix.healthywater.ui.home.HomeActivity;

import java.util.HashMap;

public final class GuideActivity extends BaseActivity {
   private GuidePagerAdapter pagerAdapter;
   private HashMap viewCache;
   /**
    * Single reflective reference to a local property named "first"; entry 0 is passed as the
    * KProperty argument of the PreferenceProperty.setValue call in onCreate.
    */
   static final KProperty[] preferenceDelegates = new KProperty[]{Reflection.mutableProperty0(new MutablePropertyReference0Impl(Reflection.getOrCreateKotlinClass(GuideActivity.class), "first", "<v#0>"))};

   @Override
   public View findCachedView(int viewId) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(viewId));
      if(view == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(Integer.valueOf(viewId), view);
      }

      return view;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_guide);
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      this.pagerAdapter = new GuidePagerAdapter(fragmentManager);
      ViewPager pager = (ViewPager)this.findCachedView(R.id.container);
      pager.setAdapter(this.pagerAdapter);
      // Marks the guide as already shown
      (new PreferenceProperty(this, "isFirst", Boolean.valueOf(false))).setValue(null, preferenceDelegates[0], Boolean.valueOf(false));
   }

   public final class GuidePagerAdapter extends FragmentPagerAdapter {
      public GuidePagerAdapter(FragmentManager fragmentManager) {
         super(fragmentManager);
      }

      @Override
      public Fragment getItem(int position) {
         // Pager positions start at 0 while newInstance expects page numbers from 1: position 2
         // becomes page 3 and so screen_3.
         GuideActivity.GuideFragment fragment = GuideActivity.GuideFragment.companion.newInstance(position + 1);
         return fragment;
      }

      @Override
      public int getCount() {
         // Must match the three drawables in newInstance; a larger count would index past that
         // array when the pager asks for the extra page.
         return 3;
      }
   }

   public static final class GuideFragment extends Fragment {
      private static final String TEXT_TOP_ID = "text_top_id";
      private static final String TEXT_SMALL_ID = "text_small_id";
      private static final String BOTTOM_ID = "bottom_id";
      public static final GuideActivity.GuideFragment.Companion companion = new GuideActivity.GuideFragment.Companion();
      private HashMap viewCache;

      private final void goToHome() {
         this.startActivity(new Intent(this.getActivity(), HomeActivity.class));
         // Finishing the host activity takes the guide off the back stack, so Back from the home
         // screen does not return here.
         this.getActivity().finish();
      }

      public void clearViewCache() {
         if(this.viewCache != null) {
            this.viewCache.clear();
         }

      }

      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View rootView = inflater.inflate(R.layout.fragment_guide, container, false);
         // Assumes the fragment was created by newInstance, which is what puts an int under this
         // key into the arguments.
         int picId = this.getArguments().getInt(GuideActivity.GuideFragment.Companion.keyOf(companion));
         ((ImageView)rootView.findViewById(R.id.pic)).setImageResource(picId);
         boolean isLastPage;
         // The last page is recognised by its drawable, not its position, so reordering the array
         // in newInstance changes which page gets the button.
         if(picId == R.drawable.screen_3) {
            isLastPage = true;
         } else {
            isLastPage = false;
         }

         if(isLastPage) {
            TextView goToHome = (TextView)rootView.findViewById(R.id.go_to_home);
            goToHome.setVisibility(View.VISIBLE);
            ((TextView)rootView.findViewById(R.id.go_to_home)).setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  GuideActivity.GuideFragment.this.goToHome();
               }
            });
         } else {
            TextView goToHome = (TextView)rootView.findViewById(R.id.go_to_home);
            goToHome.setVisibility(View.GONE);
         }

         return rootView;
      }

      @Override
      public void onDestroyView() {
         super.onDestroyView();
         this.clearViewCache();
      }

      public static final class Companion {
         private Companion() {
         }

         private final String getArgKey() {
            return "pic_id";
         }

         public static final String keyOf(GuideActivity.GuideFragment.Companion companion) {
            return companion.getArgKey();
         }

         public final GuideActivity.GuideFragment newInstance(int pageNumber) {
            GuideActivity.GuideFragment fragment = new GuideActivity.GuideFragment();
            Bundle arguments = new Bundle();
            // pageNumber must be 1 to 3; for example page 1 maps to index 0 and screen_1.
            int picId = (new int[]{R.drawable.screen_1, R.drawable.screen_2, R.drawable.screen_3})[pageNumber - 1];
            arguments.putInt(this.getArgKey(), picId);
            fragment.setArguments(arguments);
            return fragment;
         }
      }
   }
}
