/*
 * Answers data-binding lookups for the app's layouts from two tables keyed by layout id: one holds
 * the layout's file name, the other a constructor reference for its binding class. Both are filled
 * once in the static block through put, so a layout is known only if it is listed there.
 * getDataBinder checks the root view's tag against the listed name before calling the constructor,
 * and getLayoutId runs the same tag match in reverse. convertBrIdToString reads BR's constants by
 * reflection, and collectDependencies hands the library's base-adapters mapper to the merging
 * mapper.
 */
package com.galdarix.healthywater;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's layout-to-binding table (normally written by the data-binding compiler): each layout
 * id maps to its checked-in *BindingImpl, reached when the inflated root carries the tag
 * "layout/&lt;name&gt;_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Each entry below must name a class with a (DataBindingComponent, View) constructor so that
     * Class::new fits this shape; otherwise the static block does not compile.
     */
    interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /**
     * Layout id to layout file name without extension; both lookups build the expected root tag
     * from it, e.g. activity_login gives layout/activity_login_0.
     */
    private static final SparseArray<String> NAMES = new SparseArray<>();
    /**
     * Holds the same keys as NAMES because put always writes both; a missing key here is how
     * getDataBinder recognises an unknown layout.
     */
    private static final SparseArray<Factory> FACTORIES = new SparseArray<>();

    static {
        // Runs once at class initialization, so both tables are full before any lookup. The string
        // must equal the layout's file name, since the tag check compares it with the tag on the
        // inflated root; a mismatch would throw on every inflation of that layout. Listing an id
        // twice keeps the later entry, because SparseArray.put replaces.
        put(R.layout.activity_about_us, "activity_about_us", com.norroro.databinding.AboutBindingImpl::new);
        put(R.layout.activity_active_detail, "activity_active_detail", com.norroro.databinding.ActiveDetailBindingImpl::new);
        put(R.layout.activity_apply_active, "activity_apply_active", com.norroro.databinding.ApplyActiveBindingImpl::new);
        put(R.layout.activity_article_detail, "activity_article_detail", com.norroro.databinding.ArticleDetailBindingImpl::new);
        put(R.layout.activity_bind_device, "activity_bind_device", com.norroro.databinding.BindDeviceBindingImpl::new);
        put(R.layout.activity_central_water_softener, "activity_central_water_softener", com.norroro.databinding.CentralWaterSoftenerBindingImpl::new);
        put(R.layout.activity_central_water_softener_9, "activity_central_water_softener_9", com.norroro.databinding.CentralWaterSoftener9BindingImpl::new);
        put(R.layout.activity_custom_web, "activity_custom_web", com.norroro.databinding.ActivityCustomWebBindingImpl::new);
        put(R.layout.activity_device_config, "activity_device_config", com.norroro.databinding.ActivityDeviceConfigBindingImpl::new);
        put(R.layout.activity_edit_info, "activity_edit_info", com.norroro.databinding.EditInfoBindingImpl::new);
        put(R.layout.activity_edit_location, "activity_edit_location", com.norroro.databinding.EditLocationBindingImpl::new);
        // Some targets lack the Impl suffix; only the two-argument constructor matters for the
        // table.
        put(R.layout.activity_house_entrance, "activity_house_entrance", com.norroro.databinding.HouseStatusBinding::new);
        put(R.layout.activity_house_order, "activity_house_order", com.norroro.databinding.HouseListBinding::new);
        put(R.layout.activity_house_project, "activity_house_project", com.norroro.databinding.HouseProjectBindingImpl::new);
        put(R.layout.activity_house_project_query, "activity_house_project_query", com.norroro.databinding.HouseProjectQueryBindingImpl::new);
        put(R.layout.activity_login, "activity_login", com.norroro.databinding.LoginActivityBindingImpl::new);
        put(R.layout.activity_message_detail, "activity_message_detail", com.norroro.databinding.ActivityMessageDetailBindingImpl::new);
        put(R.layout.activity_message_list, "activity_message_list", com.norroro.databinding.ActivityMessageListBindingImpl::new);
        put(R.layout.activity_none_device, "activity_none_device", com.norroro.databinding.NoneDeviceBindingImpl::new);
        put(R.layout.activity_water_quality, "activity_water_quality", com.norroro.databinding.WaterQualityBindingImpl::new);
        put(R.layout.activity_water_top, "activity_water_top", com.norroro.databinding.WaterTopBindingImpl::new);
        put(R.layout.activity_smart_purifier, "activity_smart_purifier", com.norroro.databinding.SmartPurifierBindingImpl::new);
        put(R.layout.activity_central_water_purifier, "activity_central_water_purifier", com.norroro.databinding.CentralWaterPurifierBindingImpl::new);
        put(R.layout.activity_central_water_purifier_9, "activity_central_water_purifier_9", com.norroro.databinding.CentralWaterPurifier9BindingImpl::new);
        put(R.layout.activity_filter_detail, "activity_filter_detail", com.norroro.databinding.FilterDetailBindingImpl::new);
        put(R.layout.activity_device_info, "activity_device_info", com.norroro.databinding.ActivityDeviceInfoBindingImpl::new);
        put(R.layout.item_filter_detail, "item_filter_detail", com.norroro.databinding.filterdetail.ItemFilterDetailBindingImpl::new);
        put(R.layout.item_filter_progress, "item_filter_progress", com.norroro.databinding2.FilterProgressItemBindingImpl::new);
        put(R.layout.item_device_config, "item_device_config", com.norroro.databinding2.DeviceConfigBindingImpl::new);
        put(R.layout.activity_pipe_line, "activity_pipe_line", com.norroro.databinding.PipeLineBindingImpl::new);
        put(R.layout.activity_water_statistics, "activity_water_statistics", com.norroro.databinding.WaterStatisticsBindingImpl::new);
        put(R.layout.fragment_bind_failure, "fragment_bind_failure", com.norroro.binding.FragmentBindFailureBindingImpl::new);
        put(R.layout.fragment_bind_location, "fragment_bind_location", com.norroro.binding.FragmentBindLocationBindingImpl::new);
        put(R.layout.fragment_bind_success, "fragment_bind_success", com.norroro.binding.FragmentBindSuccessBindingImpl::new);
        put(R.layout.fragment_favor, "fragment_favor", com.norroro.binding.FragmentFavorBindingImpl::new);
        put(R.layout.fragment_perform_bind, "fragment_perform_bind", com.norroro.binding.PerformBindingImpl::new);
        put(R.layout.fragment_select_device, "fragment_select_device", com.norroro.binding.SelectDeviceBindingImpl::new);
        put(R.layout.fragment_statistics, "fragment_statistics", com.norroro.binding.StatisticsBindingImpl::new);
        put(R.layout.fragment_tip_bi_dialog, "fragment_tip_bi_dialog", com.norroro.databinding.tipdialog.FragmentTipBiDialogBindingImpl::new);
        put(R.layout.fragment_tip_single_dialog, "fragment_tip_single_dialog", com.norroro.databinding.tipdialog.FragmentTipSingleDialogBindingImpl::new);
        put(R.layout.fragment_water_top, "fragment_water_top", com.norroro.binding.WaterTopBindingImpl::new);
        put(R.layout.fragment_wisdom_house_building, "fragment_wisdom_house_building", com.norroro.binding.WisdomHouseBuildingBindingImpl::new);
        put(R.layout.fragment_wisdom_house_none, "fragment_wisdom_house_none", com.norroro.binding.WisdomHouseNoneBindingImpl::new);
        put(R.layout.item_house_add, "item_house_add", com.norroro.databinding2.HouseAddItemBindingImpl::new);
        put(R.layout.item_house_building, "item_house_building", com.norroro.databinding2.HouseBuildingItemBindingImpl::new);
        put(R.layout.item_add_device, "item_add_device", com.norroro.databinding2.DeviceSquareCardBinding::new);
        put(R.layout.item_device, "item_device", com.norroro.databinding2.DeviceItemBindingImpl::new);
        put(R.layout.item_manage_device, "item_manage_device", com.norroro.databinding2.ItemManageDeviceBindingImpl::new);
        put(R.layout.item_house_order, "item_house_order", com.norroro.databinding2.HouseOrderItemBindingImpl::new);
        put(R.layout.item_item_favor_article, "item_item_favor_article", com.norroro.databinding2.FavorArticleItemBindingImpl::new);
        put(R.layout.item_single_image, "item_single_image", com.norroro.databinding2.ItemSingleImageBindingImpl::new);
        put(R.layout.item_house_project_bind, "item_house_project_bind", com.norroro.databinding2.ItemHouseProjectBindBindingImpl::new);
        put(R.layout.item_tip_operate_bind, "item_tip_operate_bind", com.norroro.databinding2.TipOperateBindBindingImpl::new);
        put(R.layout.item_water_top, "item_water_top", com.norroro.databinding2.ItemWaterTopBindingImpl::new);
        put(R.layout.layout_bind_failure_cause, "layout_bind_failure_cause", com.norroro.binding2.BindFailureCauseBindingImpl::new);
        put(R.layout.layout_device_info, "layout_device_info", com.norroro.binding2.DeviceInfoBindingImpl::new);
        put(R.layout.layout_double_function, "layout_double_function", com.norroro.binding2.DoubleFunctionBindingImpl::new);
        put(R.layout.layout_filter_healthy, "layout_filter_healthy", com.norroro.binding2.FilterHealthyBindingImpl::new);
        put(R.layout.layout_login_title, "layout_login_title", com.norroro.binding2.LoginTitleBindingImpl::new);
        put(R.layout.activity_main, "activity_main", com.norroro.databinding.MainTabsBindingImpl::new);
        put(R.layout.layout_title_bar_bi, "layout_title_bar_bi", com.norroro.binding2.TitleBarBiBindingImpl::new);
        put(R.layout.layout_title_bar_img, "layout_title_bar_img", com.norroro.binding2.TitleBarImgBindingImpl::new);
        put(R.layout.layout_water_statistics, "layout_water_statistics", com.norroro.binding2.WaterStatisticsBindingImpl::new);
        put(R.layout.activity_create_order, "activity_create_order", com.norroro.databinding.ActivityCreateOrderBindingImpl::new);
        put(R.layout.activity_help_center, "activity_help_center", com.norroro.databinding.HelpCenterBindingImpl::new);
        put(R.layout.activity_scan_device, "activity_scan_device", com.norroro.databinding.ScanDeviceBindingImpl::new);
        put(R.layout.fragment_device, "fragment_device", com.norroro.binding.DeviceMainBindingImpl::new);
        put(R.layout.fragment_device_introduce, "fragment_device_introduce", com.norroro.binding.DeviceIntroduceBindingImpl::new);
        put(R.layout.fragment_wifi_config, "fragment_wifi_config", com.norroro.binding.WifiConfigBindingImpl::new);
        put(R.layout.fragment_wisdom_house_running, "fragment_wisdom_house_running", com.norroro.binding.WisdomHouseRunningBindingImpl::new);
        put(R.layout.item_device_type, "item_device_type", com.norroro.databinding2.DeviceTypeItemBindingImpl::new);
        put(R.layout.activity_mine_service, "activity_mine_service", com.norroro.databinding.MineServiceBindingImpl::new);
        put(R.layout.activity_order_manage, "activity_order_manage", com.norroro.databinding.OrderManageBindingImpl::new);
        put(R.layout.activity_service_order_detail, "activity_service_order_detail", com.norroro.databinding.ServiceOrderDetailBinding::new);
        put(R.layout.activity_system_settings, "activity_system_settings", com.norroro.databinding.SystemSettingsBindingImpl::new);
        put(R.layout.activity_user_info, "activity_user_info", com.norroro.databinding.UserInfoBindingImpl::new);
        put(R.layout.fragment_message_active, "fragment_message_active", com.norroro.binding.MessageDetailBinding::new);
        put(R.layout.fragment_message_fault, "fragment_message_fault", com.norroro.binding.MessageFaultDetailBinding::new);
        put(R.layout.fragment_message_filter, "fragment_message_filter", com.norroro.binding.MessageFilterItemBinding::new);
        put(R.layout.fragment_mine, "fragment_mine", com.norroro.binding.MineBindingImpl::new);
        put(R.layout.activity_modify_password, "activity_modify_password", com.norroro.databinding.ModifyPasswordActivityBinding::new);
        put(R.layout.activity_rebind_phone, "activity_rebind_phone", com.norroro.databinding.RebindPhoneActivityBindingImpl::new);
        put(R.layout.item_create_order, "item_create_order", com.galdarix.healthywater.databinding.ItemCreateOrderBinding::new);
        put(R.layout.item_message_info, "item_message_info", com.norroro.databinding2.ItemMessageInfoBindingImpl::new);
        put(R.layout.item_service_order, "item_service_order", com.norroro.databinding2.ItemServiceOrderBindingImpl::new);
    }

    /**
     * Writes both tables under the same key so they stay in step; a repeated id overwrites both
     * entries together.
     */
    private static void put(int layoutId, String name, Factory factory) {
        NAMES.put(layoutId, name);
        FACTORIES.put(layoutId, factory);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = FACTORIES.get(layoutId);
        if (factory == null) {
            return null;
        }
        Object tag = view.getTag();
        // equals is called on the built string, so a null tag fails the check instead of causing a
        // NullPointerException.
        if (!("layout/" + NAMES.get(layoutId) + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + NAMES.get(layoutId) + " is invalid. Received: " + tag);
        }
        return factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < NAMES.size(); i++) {
            if (("layout/" + NAMES.valueAt(i) + "_0").equals(tag)) {
                return NAMES.keyAt(i);
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (Field field : BR.class.getFields()) {
            try {
                if (field.getInt(null) == id) {
                    return field.getName();
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>();
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
