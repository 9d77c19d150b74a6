/*
 * Exercises FavorFragment and the screens it opens against BackendStandIn. Tests cover the article
 * list and banner, an article's like reaching the tab's item, an event sign-up started from a
 * banner page, the headline categories and a refused sign-up. start signs a fresh user in through
 * HealthHttpUtils before each test. click waits out the shared click window and await pumps the
 * main looper, since answers come from Rx io threads. next builds a screen from the intent the
 * previous one started and asserts its class first.
 */
package com.galdarix.healthywater.ui.favor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.utils.HealthHttpUtils
import com.norroro.archs.config.JsonConverterProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

/** The favourites tab and the screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FavorScreensTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        backend = BackendStandIn.start()
        JsonConverterProvider.setHost("https://uhome.vendor.example")
        // Likes and sign-ups are a signed-in user's.
        val token = "favor-" + System.nanoTime()
        HealthHttpUtils.updateUserId(backend.addUser(token, "13900000000", "Wang"))
        HealthHttpUtils.updateToken(token)
    }

    /** The click window is shared: the next test's first tap must not fall into it. */
    @After
    fun closeClickWindow() = Thread.sleep(810)

    /** Runs the main looper until the check holds (answers arrive from Rx's io threads). */
    private fun await(check: () -> Boolean) {
        // 200 tries with a 10 ms sleep each, so roughly two seconds plus looper work before
        // failing.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** ISingleClickListener drops a click within 800 ms (wall clock) of the last one. */
    private fun click(view: android.view.View) {
        // 810 ms is past the 800 ms window, then the looper is drained so earlier work has settled
        // before the tap.
        Thread.sleep(810)
        shadowOf(Looper.getMainLooper()).idle()
        // performClick returns true only if a click listener handled the tap, so a view with no
        // listener fails here.
        assertTrue(view.performClick())
    }

    private fun favorTab(): FavorFragment {
        // A plain AppCompatActivity hosts the fragment, so the tab runs on its own.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = FavorFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        // Checking the component first makes a wrong screen fail here rather than later inside
        // buildActivity.
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun favouritesTabListsTheArticlesAndTheBanner() {
        backend.addArticle(901, 4, "Hard water at home", "<p>salt</p>")
        backend.addRotation("http://img.invalid/1.png", "http://page.invalid", 0, 0)
        val tab = favorTab()
        // The tab's items fill in after the backend answers, so the test waits before reading
        // views.
        await { tab.items.any { it.id == 901 } }
        val recycler = tab.view!!.findViewById<android.support.v7.widget.RecyclerView>(R.id.recycler_view)!!
        // The recycler creates child views only after a measure and layout pass; a 1080 by 1920
        // pass lets the first rows exist.
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
        assertTrue((0 until recycler.childCount).any {
            recycler.getChildAt(it).findViewById<TextView>(R.id.title_text)!!.text == "Hard water at home" })
        // The banner view's first child is its ViewPager.
        val banner = tab.view!!.findViewById<android.view.ViewGroup>(R.id.banner_view)!!.getChildAt(0) as ViewPager
        await { banner.adapter != null && banner.adapter!!.count > 0 }
    }

    @Test
    fun articleDetailShowsTheArticleAndALikeReachesTheList() {
        backend.addArticle(902, 4, "Filters explained", "<p>carbon</p>")
        val tab = favorTab()
        await { tab.items.any { it.id == 902 } }
        // The detail screen is opened directly with key_id and key_title rather than through a tap
        // on the list.
        val detail = Robolectric.buildActivity(ArticleDetailActivity::class.java,
            Intent(tab.activity, ArticleDetailActivity::class.java).putExtra("key_id", 902).putExtra("key_title", "Headline"))
            .setup().get()
        val text = detail.findViewById<TextView>(R.id.like_number_text)!!
        // One read appears once the screen has loaded the article.
        await { detail.findViewById<TextView>(R.id.read_number_text)!!.text == "1" }
        // The title shown is the key_title extra, not the article's own title.
        assertEquals("Headline", detail.findViewById<TextView>(R.id.title_text)!!.text)

        click(detail.findViewById<android.view.View>(R.id.like_layout)!!)
        await { text.text == "1" }
        // The tab's item turns liked with one like point, so the like reaches the list without
        // reopening the tab.
        await { tab.items.single { it.id == 902 }.isLiked }
        assertEquals(1, tab.items.single { it.id == 902 }.likePoints)
    }

    @Test
    fun signingUpForAnEventFromTheBanner() {
        backend.addEvent(77, "Tasting day", "4001")
        // This banner entry refers to event 77, added just above.
        backend.addRotation("http://img.invalid/2.png", null, 1, 77)
        val tab = favorTab()
        val banner = tab.view!!.findViewById<android.view.ViewGroup>(R.id.banner_view)!!.getChildAt(0) as ViewPager
        await { banner.adapter != null && banner.adapter!!.count > 0 }
        // The page for the last adapter position is instantiated directly and tapped, so the pager
        // never needs to scroll to it.
        val page = banner.adapter!!.instantiateItem(banner, banner.adapter!!.count - 1) as android.view.View
        click(page)
        val event = next(tab.activity!!, ActiveDetailActivity::class.java)
        val apply = event.findViewById<TextView>(R.id.apply_text)!!
        // Once the event loads, the apply text reads apply_immediately, meaning the user has not
        // signed up yet.
        await { apply.text == event.getString(R.string.apply_immediately) }

        click(apply)
        val form = next(event, ApplyActiveActivity::class.java)
        form.findViewById<TextView>(R.id.name_edit)!!.text = "Wang"
        click(form.findViewById<android.view.View>(R.id.submit_button)!!)
        await { form.isFinishing }
        // After the form finishes, the event screen updates its apply text to apply_has without
        // being reopened.
        await { apply.text == event.getString(R.string.apply_has) }
        // Signed up: a second tap says so instead of opening the form again.
        click(apply)
        shadowOf(Looper.getMainLooper()).idle()
        // No form is started for the second tap; only the apply_has toast appears.
        assertNull(shadowOf(event).nextStartedActivity)
        assertEquals(event.getString(R.string.apply_has), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun headlinesShowOneTabPerCategoryAndItsArticles() {
        backend.addHeadline(31, "Softening")
        backend.addArticle(931, 31, "Salt or not", "<p>resin</p>")
        val tab = favorTab()
        click(android.databinding.DataBindingUtil.getBinding<com.norroro.binding.FragmentFavorBinding>(tab.view!!)!!.topButton)
        val top = next(tab.activity!!, WaterTopActivity::class.java)
        val tabs = top.findViewById<android.support.design.widget.TabLayout>(R.id.tab_layout)!!
        // The first tab is always the fixed label below, so more than one tab means the categories
        // have arrived.
        await { tabs.tabCount > 1 }
        assertEquals("全部", tabs.getTabAt(0)!!.text)
        val index = (0 until tabs.tabCount).single { tabs.getTabAt(it)!!.text == "Softening" }
        val pager = top.findViewById<ViewPager>(R.id.view_pager)!!
        pager.currentItem = index
        val page = (pager.adapter as android.support.v4.app.FragmentPagerAdapter).getItem(index) as WaterTopFragment
        // The page is ready once it is added and holds exactly article 931, the only article in
        // category 31.
        await { page.isAdded && page.items.map { it.id } == listOf(931) }
    }

    @Test
    fun aRefusedSignUpShowsTheServersReasonAndKeepsTheForm() {
        // The form is opened for an event id the backend does not know, so submitting is refused.
        val form = Robolectric.buildActivity(ApplyActiveActivity::class.java, Intent()
            .putExtra("key_content", "Gone event").putExtra("key_id", "404404")).setup().get()
        click(form.findViewById<android.view.View>(R.id.submit_button)!!)
        await { ShadowToast.getTextOfLatestToast() == "no such activity" }
        // After a refusal the form stays open for another try.
        assertTrue(!form.isFinishing)
    }
}
