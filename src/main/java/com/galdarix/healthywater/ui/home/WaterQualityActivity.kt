/*
 * Displays water quality for the city passed in the intent: onCreate reads a WaterTds parcel, city
 * and weather, then builds a list of ranking rows with a header of TDS, residual chlorine, ranking
 * and suggestion and a footer holding a nested ad list, and finally requests ads. Subscriptions go
 * into disposables, which onDestroy clears.
 */
package com.galdarix.healthywater.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.galdarix.healthywater.R
import com.galdarix.healthywater.base.BaseActivity
import com.galdarix.healthywater.data.DataManager
import com.galdarix.healthywater.exception.ErrorHandler
import com.galdarix.healthywater.data.bean.AdInfo
import com.galdarix.healthywater.data.bean.WaterTds
import com.galdarix.healthywater.ui.WebActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class WaterQualityActivity : BaseActivity() {
    private var tdsAdapter: WaterTdsAdapter? = null
    private var waterTds: WaterTds? = null
    private var city: String? = null
    private var weather: String? = null
    private var headerView: View? = null
    private var footerView: View? = null
    private var adAdapter: WaterAdAdapter? = null
    private val adInfoList = ArrayList<AdInfo>()
    private val disposables = CompositeDisposable()
    /**
     * Returns the no_data text for null or empty input, otherwise the value itself.
     */
    private fun valueOrNoData(value: String?): String {
        return if (TextUtils.isEmpty(value)) getString(R.string.no_data) else value!!
    }

    /**
     * 设置表头
     */
    private fun setupHeaderView() {
        // Inflated with rv_tds as parent but not attached, so its layout params fit the list while
        // the adapter places it as the header.
        headerView = LayoutInflater.from(applicationContext)
                .inflate(R.layout.header_water_quality, findViewById<RecyclerView>(R.id.rv_tds), false)
        // Needs tdsAdapter from initRecyclerView; called before that, the header is never handed
        // to an adapter.
        tdsAdapter?.setHeaderView(headerView)
        headerView!!.findViewById<ImageView>(R.id.left_icon)
                ?.setOnClickListener { v -> onBackPressed() }
        headerView?.findViewById<TextView>(R.id.tv_tds)
                ?.text = valueOrNoData(waterTds?.tds.toString())
        headerView?.findViewById<TextView>(R.id.tv_residual_chlorine)
                ?.text =
                getString(R.string.water_residual_chlorine, valueOrNoData(waterTds?.residualChlorine.toString()))
        headerView?.findViewById<TextView>(R.id.tv_ranking)
                ?.text = getString(R.string.water_ranking, valueOrNoData(waterTds?.cityRanking))

        // with on a nullable view, so each write goes through this?.; the button is shown with the
        // TDS suggestion as its text.
        with(headerView?.findViewById<TextView>(R.id.btn_opt)){
            this?.visibility = View.VISIBLE
            this?.text = waterTds?.tdsSuggest

        }
        headerView?.findViewById<TextView>(R.id.location)
                ?.text = city
        headerView?.findViewById<TextView>(R.id.weather)
                ?.text = weather
    }

    /**
     * 设置表尾
     */
    private fun setupFooterView() {
        footerView = LayoutInflater.from(applicationContext)
                .inflate(R.layout.footer_water_quality, findViewById<RecyclerView>(R.id.rv_tds), false)
        tdsAdapter?.setFooterView(footerView)
        // The footer's ads share adInfoList, which loadAdInfo refills; a click opens WebActivity
        // only for a non-empty url, passing url and title as key_web_url and key_web_title.
        adAdapter = WaterAdAdapter(R.layout.item_ad_device, adInfoList, object : AdClickListener {
            override fun onAdClick(url: String?, title: String?) {
                if (!TextUtils.isEmpty(url)) {
                    val intent = Intent(applicationContext, WebActivity::class.java)
                    intent.putExtra("key_web_url", url)
                    intent.putExtra("key_web_title", title)
                    startActivity(intent)
                }
            }
        })
        footerView?.findViewById<RecyclerView>(R.id.recyclerViewAd)
                ?.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        footerView?.findViewById<RecyclerView>(R.id.recyclerViewAd)?.adapter = adAdapter
    }

    fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(applicationContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_tds)!!.layoutManager = linearLayoutManager
        // Built before setupHeaderView and setupFooterView because both attach their views to this
        // adapter.
        tdsAdapter = WaterTdsAdapter(R.layout.item_water_quality, waterTds?.ranking, city)
        findViewById<RecyclerView>(R.id.rv_tds)!!.adapter = tdsAdapter
        setupHeaderView()//设置表头
        setupFooterView()//设置表尾
    }

    fun loadAdInfo() {
        // Fetches ads for the current TDS on the io scheduler and handles the result on the main
        // thread: success replaces adInfoList and refreshes adAdapter, failure shows a long toast
        // with ErrorHandler's message.
        val disposable = DataManager.getInstance()!!.apiService!!
                .getAdInfo("2", waterTds?.tds.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ t ->
                    adInfoList.clear()
                    adInfoList.addAll(t)
                    adAdapter?.notifyDataSetChanged()
                }, { error -> Toast.makeText(applicationContext, ErrorHandler.resolveMessage(error, this), Toast.LENGTH_LONG).show() })
        // Held so onDestroy can dispose the request before its callbacks run on a finished
        // activity.
        disposables.add(disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_water_quality_old)
        // Needs a WaterTds parcel under "waterTds"; if the extra is absent the non-null cast
        // throws before any view is built.
        waterTds = intent.getParcelableExtra<Parcelable>("waterTds") as WaterTds
        city = intent.getStringExtra("city")
        weather = intent.getStringExtra("weather")
        // Runs before loadAdInfo so adAdapter exists to be notified when the ad response arrives.
        initRecyclerView()
        loadAdInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

}
