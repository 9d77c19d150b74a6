/*
 * Lists the user's service orders and lets them start a new filter replacement request. onCreate
 * sets the layout, starts loadOrders and then builds the list with setupRecyclerView. The query
 * runs on an io thread and its callbacks run on the main thread, where they toggle a loading
 * state, an empty message and a network error panel. A failed load arms a refresh link that calls
 * loadOrders again, and every subscription goes into one CompositeDisposable that onDestroy
 * disposes.
 */
package com.galdarix.healthywater.ui.user;

import kotlin.jvm.internal.MutablePropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.base.BaseActivity;
import com.galdarix.healthywater.data.ServiceOrderInfo;
import com.galdarix.healthywater.repository.ServiceRepository;
import com.norroro.archs.common.preference.PreferenceProperty;
import com.galdarix.healthywater.ui.control.FilterReplaceActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MyServiceActivity extends BaseActivity {

    /**
     * Collects every orders query, including retries from the refresh link, so onDestroy can
     * cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * This list object is handed to the adapter and later cleared and refilled in place; it is
     * never reassigned.
     */
    private List<ServiceOrderInfo> orderList = new ArrayList<>();
    private OrderAdapter adapter;
    private HashMap _$_findViewCache;

    private final void navigateToFilterReplace() {
        Intent intent = new Intent(this.getApplicationContext(), FilterReplaceActivity.class);
        intent.putExtra("key", "3");
        // Starts the request screen without finishing this one, so going back returns to this
        // list.
        this.startActivity(intent);
    }

    private final void setupRecyclerView() {
        this.adapter = new OrderAdapter(this, this.orderList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Both lookups hit the same cached RecyclerView, so the manager and the adapter land on
        // one view.
        RecyclerView my_service_order = (RecyclerView) this.findCachedView(R.id.my_service_order);
        my_service_order.setLayoutManager(layoutManager);
        RecyclerView my_service_order2 = (RecyclerView) this.findCachedView(R.id.my_service_order);
        my_service_order2.setAdapter(this.adapter);
    }

    private final void loadOrders() {
        this.showLoading();
        // Reads the user_phone preference with an empty default through the delegate, passing
        // phoneProperties[0] as the property reference.
        String userPhone = (String) (new PreferenceProperty(getApplicationContext(),
                "user_phone", "")).getValue(null, phoneProperties[0]);
        // subscribeOn moves the query to an io thread and observeOn delivers both callbacks on the
        // main thread, which views require. The posted callback cannot run until onCreate returns,
        // and by then setupRecyclerView has set the adapter.
        this.disposables.add(new ServiceRepository().queryServiceOrders()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<List<ServiceOrderInfo>>() {
                    @Override
                    public final void accept(List<ServiceOrderInfo> it) {
                        MyServiceActivity.this.hideLoading();
                        LinearLayout ll_layout_net_error = (LinearLayout) MyServiceActivity.this.findCachedView(R.id.ll_layout_net_error);
                        ll_layout_net_error.setVisibility(View.GONE);
                        // An empty result shows the none message but leaves orderList and the
                        // adapter as they were.
                        if (it.size() == 0) {
                            TextView tv_none = (TextView) MyServiceActivity.this.findCachedView(R.id.tv_none);
                            tv_none.setVisibility(View.VISIBLE);
                        } else {
                            TextView tv_none2 = (TextView) MyServiceActivity.this.findCachedView(R.id.tv_none);
                            tv_none2.setVisibility(View.GONE);
                            // Clearing before addAll makes a reload replace the old orders instead
                            // of appending to them; for example, 3 old and 2 new orders leave 2,
                            // not 5.
                            MyServiceActivity.this.orderList.clear();
                            List<ServiceOrderInfo> orderList = MyServiceActivity.this.orderList;
                            orderList.addAll(it);
                            OrderAdapter adapter = MyServiceActivity.this.adapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        MyServiceActivity.this.hideLoading();
                        TextView tv_none = (TextView) MyServiceActivity.this.findCachedView(R.id.tv_none);
                        tv_none.setVisibility(View.GONE);
                        LinearLayout ll_layout_net_error = (LinearLayout) MyServiceActivity.this.findCachedView(R.id.ll_layout_net_error);
                        ll_layout_net_error.setVisibility(View.VISIBLE);
                        // Each failure sets the refresh listener again, replacing the previous one
                        // on the same view; a tap starts a fresh load with loading shown.
                        MyServiceActivity.this.setupRefreshListener();
                        Toast.makeText(MyServiceActivity.this, R.string.error_toast, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private final void setupRefreshListener() {
        ((TextView) this.findCachedView(R.id.tv_refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MyServiceActivity.this.loadOrders();
            }
        });
    }

    /**
     * Same lazy id-to-view cache as FilterReplaceSuccessActivity: null results are stored but
     * looked up again on the next call.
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
        // Reuses the base title bar; its right text becomes a visible blue add-order action that
        // opens the filter replacement screen.
        View view = super.createView(inflater, container);
        TextView actionTitle = (TextView) view.findViewById(R.id.action_title);
        actionTitle.setText(this.getString(R.string.user_service));
        TextView right_text = (TextView) view.findViewById(R.id.right_text);
        right_text.setText(this.getString(R.string.user_add_order));
        ((TextView) view.findViewById(R.id.right_text)).setTextColor(this.getResources().getColor(R.color.blue6));
        TextView right_text2 = (TextView) view.findViewById(R.id.right_text);
        right_text2.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.right_text)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MyServiceActivity.this.navigateToFilterReplace();
            }
        });
        ((ImageButton) view.findViewById(R.id.left_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MyServiceActivity.this.onBackPressed();
            }
        });
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_service);
        // loadOrders runs before setupRecyclerView, so the adapter is built after the query has
        // been subscribed.
        this.loadOrders();
        this.setupRecyclerView();
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels pending queries so no callback touches the views of a destroyed
        // activity; disposables added afterwards are disposed at once.
        this.disposables.dispose();
        super.onDestroy();
    }

    // Property reference handed to the phone preference delegate
    static final KProperty[] phoneProperties = {(KProperty) Reflection.mutableProperty0(new MutablePropertyReference0Impl(Reflection.getOrCreateKotlinClass(MyServiceActivity.class), "phone", "<v#0>"))};
}
