package com.galdarix.healthywater.ui.old

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.bean.AdInfo
import com.galdarix.healthywater.data.bean.CityTds
import com.galdarix.healthywater.data.bean.WaterTds
import com.galdarix.healthywater.ui.WebActivity
import com.galdarix.healthywater.ui.awaitUntil
import com.galdarix.healthywater.ui.home.WaterAdAdapter
import com.galdarix.healthywater.ui.home.WaterQualityActivity
import com.galdarix.healthywater.ui.signIn
import com.galdarix.healthywater.ui.tap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

/** The older version's home group screens open as their callers start them and show their content. */
@RunWith(RobolectricTestRunner::class)
class HomeGroupTest {
    @Test
    fun waterQualityShowsTheCityRankingAndTheAds() {
        val backend = BackendStandIn.start()
        signIn(backend, "13800000401", "Water")
        backend.addRotation("https://water.example/ad.png", "https://water.example/ad", 1, 7)
        val ranking = arrayListOf(CityTds("Lakeside", 100), CityTds("Hilltown", 200))
        val waterTds = WaterTds("Station", 120, "Drink it", "3", "0.2", ranking)
        // As HomeFragment starts it: the nearby water quality, and the header's location and weather.
        val intent = Intent(RuntimeEnvironment.getApplication(), WaterQualityActivity::class.java)
            .putExtra("waterTds", waterTds).putExtra("city", "Hilltown").putExtra("weather", "Sunny")
        val screen = Robolectric.buildActivity(WaterQualityActivity::class.java, intent).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_tds)!!
        // The backend is shared by all tests: this ad is the one among the others it serves.
        fun ads() = (list.findViewById<RecyclerView>(R.id.recyclerViewAd)?.adapter as WaterAdAdapter?)?.data.orEmpty()
        awaitUntil { ads().any { (it as AdInfo).picLinkUrl == "https://water.example/ad" } }
        val ours = ads().indexOfFirst { (it as AdInfo).picLinkUrl == "https://water.example/ad" }

        assertEquals("120", screen.findViewById<TextView>(R.id.tv_tds)!!.text.toString())
        assertEquals("Drink it", screen.findViewById<TextView>(R.id.btn_opt)!!.text.toString())
        val names = (1..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_name)!!.text.toString() }
        // The user's own city reads "My city".
        assertEquals(listOf("Lakeside", screen.getString(R.string.my_city)), names)

        val ads = list.findViewById<RecyclerView>(R.id.recyclerViewAd)!!
        ads.scrollToPosition(ours)
        awaitUntil { ads.findViewHolderForAdapterPosition(ours) != null }
        tap(ads.findViewHolderForAdapterPosition(ours)!!.itemView)
        val web = shadowOf(screen).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("https://water.example/ad", web.getStringExtra("key_web_url"))
    }
}
