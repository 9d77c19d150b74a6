/*
 * Shows the user's bound devices in a vertical list and lets them rename or unbind each one, open
 * its control screen, or start adding a new device. onCreate copies the device list from
 * DeviceManager, sorts it and hands the same list to DeviceAdapter, and a footer holds the add
 * button. Rename and unbind run RxJava requests on the io scheduler and handle results on the main
 * thread. On success they update the local list or item, refresh the adapter and send a local
 * broadcast so other screens can react. Every subscription goes into one CompositeDisposable,
 * which is cleared in onDestroy.
 */
package com.galdarix.healthywater.ui.user

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galdarix.healthywater.R
import com.galdarix.healthywater.base.BaseActivity
import com.galdarix.healthywater.data.DataManager
import com.galdarix.healthywater.data.bean.BaseEntity
import com.galdarix.healthywater.data.bean.DeviceInfo
import com.galdarix.healthywater.data.bean.ModelType
import com.galdarix.healthywater.data.device.BaseDevice
import com.galdarix.healthywater.data.device.WaterBox
import com.galdarix.healthywater.device.DeviceManager
import com.galdarix.healthywater.exception.ErrorHandler
import com.galdarix.healthywater.device.smartpurifier.SmartPurifier
import com.galdarix.healthywater.ui.bind.ScannerActivity
import com.galdarix.healthywater.ui.control.ControlDeviceActivity
import com.galdarix.healthywater.widget.ConfirmDialogBuilder
import com.blankj.utilcode.util.NetworkUtils
import com.galdarix.uhome.uhdevice.UHDevice
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Subscription
import java.util.Collections
import java.util.HashMap

class DeviceManagerActivity : BaseActivity() {

    /**
     * Created in onCreate, so it is null until then and every use goes through a safe call.
     */
    private var deviceAdapter: DeviceAdapter? = null
    private var footerView: View? = null
    /**
     * Created lazily by findCachedView on its first call.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * One slot shared by the unbind, rename and add-device hint dialogs, so opening one of them
     * replaces whatever the field held before.
     */
    private var dialog: Dialog? = null
    /**
     * This same list instance is given to DeviceAdapter, and unbindDevice removes entries from it
     * in place.
     */
    private var devices: MutableList<UHDevice> = mutableListOf()
    /**
     * Holds the rename and unbind requests so onDestroy can dispose any that are still running.
     */
    private val disposables = CompositeDisposable()

    /**
     * Looks each id up once and stores the result in viewCache, so later calls with the same id
     * return the stored view; the !! throws if the id is not in the layout.
     */
    override fun findCachedView(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        return viewCache!!.getOrPut(id) { findViewById<View>(id)!! }
    }

    /**
     * Takes the content view built by the base class and fills in its title bar: the screen title
     * and a back button that calls onBackPressed.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val contentView = super.createView(inflater, container)

        val tv_title = contentView.findViewById<TextView>(R.id.action_title)!!
        tv_title.text = getString(R.string.user_device_manager_title)

        val leftIcon = contentView.findViewById<ImageButton>(R.id.left_icon)!!
        leftIcon.setOnClickListener {
            onBackPressed()
        }
        return contentView
    }

    /**
     * Must run after deviceAdapter exists; if it ran earlier, the safe call would skip attaching
     * the footer while the click listener would still be set.
     */
    private fun addFooterView() {
        footerView = LayoutInflater.from(applicationContext).inflate(R.layout.layout_add_device, null, false)
        deviceAdapter?.setFooterView(footerView)
        val view = footerView!!.findViewById<ImageView>(R.id.btn_add)
        view?.setOnClickListener {
            // 如果手机连接wifi，则直接进入扫描界面，否则只有进行“wifi没有连接，请连接wifi”提示
            if (!NetworkUtils.isWifiConnected(applicationContext)) {
                showAddDeviceHint()
            } else {
                startScannerActivity()
            }
        }
    }

    private fun startScannerActivity() {
        val intent = Intent(applicationContext, ScannerActivity::class.java)
        startActivity(intent)
    }

    /**
     * The broadcast is local, so only receivers registered in this app's process get it.
     */
    private fun sendUnbindSuccessBroadcast() {
        LocalBroadcastManager.getInstance(applicationContext)
                .sendBroadcast(Intent("com.galdarix.healthywater.Action.unbind_dev_success"))
    }

    private fun sendDeviceChangedBroadcast() {
        LocalBroadcastManager.getInstance(applicationContext)
                .sendBroadcast(Intent("com.galdarix.healthywater.Action.device_change"))
    }

    /**
     * A null device returns before any dialog is built. Any dialog that is already open is
     * dismissed first, so only one is on screen at a time.
     */
    fun showUnbindDialog(device: UHDevice?) {
        if (device == null) {
            return
        }
        val builder = ConfirmDialogBuilder(this)
        dialog?.let {
            it.dismiss()
            dialog = null
        }
        // Both buttons dismiss the dialog and clear the field, so the dismiss-first check above
        // never meets a stale dialog.
        dialog = builder.create(R.string.unbind_hint_title, R.string.unbind_hint_str, R.string.string_confirm,
                R.string.string_cancel,
                View.OnClickListener {
                  // 解绑设备
                  unbindDevice(device)
                  dialog?.dismiss()
                  dialog = null
                },
                View.OnClickListener {
                  dialog?.dismiss()
                  dialog = null
                })
        // Touching outside does not close it, so the dialog can only be closed through the two
        // handlers that clear the field.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
    }


    /**
     * Sends the new alias to the server for the device's id. The local name, the broadcast and the
     * list refresh happen only after the request succeeds, so on failure the list still shows the
     * old name and only an error toast appears.
     */
    fun renameDevice(device: UHDevice, newName: String) {
        // subscribeOn moves the request onto the io scheduler, observeOn delivers the result
        // callbacks on the main thread, and doOnSubscribe shows the loading indicator when the
        // request starts.
        val disposable = DataManager.getInstance()!!.getAliasApi()!!.aliasName(device.deviceId, newName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(Consumer<Subscription> { showLoading() })
                .subscribe(Consumer<BaseEntity<Any>> { response ->
                    hideLoading()
                    Toast.makeText(applicationContext, getString(R.string.commit_ok), Toast.LENGTH_LONG).show()
                    device.name = newName
                    sendDeviceChangedBroadcast()
                    getAdapter()?.notifyDataSetChanged()
                },
                        Consumer<Throwable> { t ->
                            hideLoading()
                            // ErrorHandler turns the throwable into the message text for the
                            // toast; the loading indicator is hidden on both paths.
                            Toast.makeText(applicationContext, ErrorHandler.resolveMessage(t, this),
                                    Toast.LENGTH_LONG).show()
                        }
                )
        disposables.add(disposable)
    }

    /**
     * Works like showUnbindDialog, but the dialog has a text field pre-filled with the current
     * name.
     */
    fun showRenameDialog(device: UHDevice?) {
        if (device == null) {
            return
        }
        val builder = ConfirmDialogBuilder(this)
        dialog?.let {
            it.dismiss()
            dialog = null
        }
        dialog = builder.createInputDialog(getString(R.string.device_name),
                device.name, getString(R.string.string_confirm),
                getString(R.string.string_cancel),
                object : ConfirmDialogBuilder.InputCallback {
                  // The content is asserted non-null, so a null text from the dialog throws before
                  // renameDevice is called.
                  override fun onInput(content: String?) {
                    // 修改设备名称的请求
                    renameDevice(device, content!!)
                    dialog?.dismiss()
                    dialog = null
                  }
                },
                View.OnClickListener {
                  dialog?.dismiss()
                  dialog = null
                })
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
    }

    /**
     * Asks DeviceManager to unbind the device. On success the device is removed from the list
     * shown here, the adapter is refreshed and a local broadcast tells other screens.
     */
    fun unbindDevice(device: UHDevice) {
        val dis = DeviceManager.getInstance().unbindDevice(device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(Consumer<Subscription> { showLoading() })
                .subscribe(Consumer<String> {
                    hideLoading()
                    Toast.makeText(applicationContext, "解绑成功", Toast.LENGTH_LONG).show()
                    // Matches by deviceId rather than by reference and removes only the first
                    // match. If nothing matches, the list stays the same but is still refreshed.
                    val it = devices.iterator()
                    while (it.hasNext()) {
                        val node = it.next()
                        if (node.deviceId == device.deviceId) {
                            it.remove()
                            break
                        }
                    }
                    getAdapter()?.notifyDataSetChanged()
                    // 通知其他页面设备已解绑
                    sendUnbindSuccessBroadcast()
                },
                        Consumer<Throwable> { t ->
                            hideLoading()
                            Toast.makeText(applicationContext, ErrorHandler.resolveMessage(t, this),
                                    Toast.LENGTH_LONG).show()
                        })
        disposables.add(dis)
    }

    fun getAdapter(): DeviceAdapter? = deviceAdapter

    /**
     * Reached from the footer button when Wi-Fi is not connected; the dialog has only a confirm
     * button.
     */
    fun showAddDeviceHint() {
        dialog = ConfirmDialogBuilder(this)
                .createHintDialog(getString(R.string.scan_dialog_title),
                        getString(R.string.add_device_must_connect_wifi),
                        getString(R.string.string_confirm),
                        null)
        // Unlike the unbind and rename dialogs, this hint can be closed by touching outside it.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_manager)
        // Copies the manager's devices into this activity's own list, which the adapter then
        // shows.
        devices.addAll(DeviceManager.getInstance().getDeviceList())
        // The unchecked cast sorts with BaseDevice's natural ordering, so every element must be a
        // comparable BaseDevice.
        Collections.sort(devices as List<BaseDevice<*>>)
        val layoutManager = LinearLayoutManager(applicationContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val recyclerView = findCachedView(R.id.recyclerView) as RecyclerView
        recyclerView.setLayoutManager(layoutManager)
        deviceAdapter = DeviceAdapter(R.layout.item_device_manager, devices, applicationContext)
        // This second lookup returns the view cached by the call above.
        val recyclerView1 = findCachedView(R.id.recyclerView) as RecyclerView
        recyclerView1.setAdapter(deviceAdapter)
        // Runs after the adapter is created so setFooterView has an adapter to attach to.
        addFooterView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any unfinished requests so their callbacks don't run after the activity is
        // gone.
        disposables.clear()
    }

    /**
     * An inner class so its click handlers can call the activity's dialog methods and getString.
     */
    inner class DeviceAdapter(layoutResId: Int, data: List<UHDevice>?, context: Context) : BaseQuickAdapter<UHDevice, BaseViewHolder>(layoutResId, data) {

        init {
            mContext = context
        }

        @SuppressLint("StringFormatInvalid")
        protected fun bindItem(helper: BaseViewHolder?, item: UHDevice?) {
            // The picture depends on the device subclass; for any other type the background is
            // left as it was.
            if (item is WaterBox) {
              helper?.getView<ImageView>(R.id.iv_device)?.setBackgroundResource(R.drawable.device_1008_5e)
            } else if (item is SmartPurifier) {
              helper?.getView<ImageView>(R.id.iv_device)?.setBackgroundResource(R.drawable.device_h45_3)
            }
            // 设备名称
            val tvName = helper?.getView<TextView>(R.id.tv_name)
            tvName?.text = item?.name

            // 设备Mac地址
            val tvMac = helper?.getView<TextView>(R.id.tv_mac)
            // The device id is put into a formatted string resource.
            tvMac?.text = getString(R.string.manager_device_mac, item?.deviceId)
            // 设备型号
            val deviceInfo = item?.getmExtras()?.get("deviceInfo") as DeviceInfo?
            if (null != deviceInfo) {
                val tvType = helper?.getView<TextView>(R.id.tv_type)
                tvType?.let {
                    val modelType: ModelType? = deviceInfo.property
                    val modelName = modelType?.modelName
                    tvType.text = getString(R.string.manager_device_type, modelName)
                }
            }

            // 解绑按钮
            val btnUnbind = helper?.getView<TextView>(R.id.right_menu_2)
            // Listeners are set again on every bind so they use the item now shown in the recycled
            // row.
            btnUnbind?.setOnClickListener {
              showUnbindDialog(item)
            }

            // 重命名设备
            val btnRename = helper?.getView<TextView>(R.id.right_menu_1)
            btnRename?.setOnClickListener {
              showRenameDialog(item)
            }

            val content = helper?.getView<LinearLayout>(R.id.content)
            content?.setOnClickListener {
                // 进入详情页面
                val intent = Intent(mContext, ControlDeviceActivity::class.java)
                // ControlDeviceActivity gets only the device id, passed as the "deviceId" extra.
                intent.putExtra("deviceId", item?.deviceId)
                mContext.startActivity(intent)
            }
        }

        /**
         * Called by BaseQuickAdapter for each visible row; all binding is done in bindItem.
         */
        public override fun convert(helper: BaseViewHolder?, item: UHDevice?) {
            bindItem(helper, item)
        }
    }

}
