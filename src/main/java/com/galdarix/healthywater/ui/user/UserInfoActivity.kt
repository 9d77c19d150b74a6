/*
 * Observable fields in UserInfoViewModel, which the layout binds to, are seeded from the cached
 * UserConstant.userInfo. Each tap opens a dialog or picker and hands the choice to the view model,
 * which calls the backend. Only when a result LiveData fires does the activity write the value
 * into UserConstant.userInfo, refresh the matching field and ask for the cache to be updated. The
 * location passes through two view models: the pick from RegionViewModel is forwarded to
 * UserInfoViewModel, and its answer is then applied.
 */
package com.galdarix.healthywater.ui.user

import android.app.Activity
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.galdarix.healthywater.R
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.utils.LoginOutUtils
import com.galdarix.healthywater.utils.PickViewUtils
import com.galdarix.healthywater.viewmodel.RegionViewModel
import com.norroro.archs.base.BaseVmActivity
import com.norroro.archs.photos.config.PictureSelectConfig
import com.norroro.archs.photos.entity.LocalMedia
import com.norroro.archs.photos.ui.BasePhotoSelectorActivity
import com.norroro.archs.view.IItemIndexedCallback
import com.norroro.databinding.UserInfoBinding
import java.util.Calendar
import java.util.Date

/**
 * The profile of the logged-in user: avatar (picked from the photos and uploaded), nickname, gender,
 * age (from a picked birthday), household members and service location are edited on the backend;
 * the logout button ends the login.
 */
class UserInfoActivity : BaseVmActivity<UserInfoBinding, UserInfoViewModel>(), UserInfoHandler {

    /**
     * Lazy, so it is created against this activity on first use, which is initView's call to
     * initActivityWeak.
     */
    private val regionViewModel by lazy { ViewModelProviders.of(this).get(RegionViewModel::class.java) }

    override fun getLayoutId(): Int = R.layout.activity_user_info

    override fun initViewModel(): UserInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel::class.java)

    override fun initView() {
        super.initView()
        bindBackButton(R.id.back_image)
        setTitleResource(R.id.title_text, R.string.user_info)
        // The layout reads its fields from the view model and forwards its taps to this activity
        // as UserInfoHandler.
        mBinding.viewModel = mViewModel
        mBinding.handler = this
        val info = UserConstant.userInfo
        mViewModel.name.set(info.realName)
        mViewModel.nickname.set(info.nickName)
        mViewModel.gender.set(info.gender)
        // A missing age sets null rather than text.
        mViewModel.age.set(info.age?.toString())
        mViewModel.usersPersons.set(info.usersPersons)
        // The parts are joined with no separator and null parts are dropped: province A, a null
        // city and area C show as AC.
        mViewModel.serviceLocation.set(listOfNotNull(info.province, info.city, info.area).joinToString(""))
        mViewModel.headUrl.set(info.headImgUrl)
        regionViewModel.initActivityWeak(this)
    }

    override fun subscribeObserve() {
        super.subscribeObserve()
        mViewModel.updateInfoLiveData.observe(this, Observer { result ->
            val info = UserConstant.userInfo
            // The key tells which field the backend accepted. Age is kept as a number, so its text
            // must parse as an integer. An unknown or null result returns early and caches
            // nothing.
            when (result?.key) {
                "nickName" -> { info.nickName = result.value; mViewModel.nickname.set(result.value) }
                "gender" -> { info.gender = result.value; mViewModel.gender.set(result.value) }
                "age" -> { info.age = result.value.toInt(); mViewModel.age.set(result.value) }
                "usersPersons" -> { info.usersPersons = result.value; mViewModel.usersPersons.set(result.value) }
                else -> return@Observer
            }
            // The value is written back before updateUserInfoCache runs, and the observers below
            // keep the same order.
            UserConstant.userInfo = info
            mViewModel.updateUserInfoCache()
        })
        // Only a result that reports success changes the avatar; a failed upload leaves the old
        // URL in place.
        mViewModel.headerLiveData.observe(this, Observer { result ->
            if (result != null && result.isResultOk()) {
                val info = UserConstant.userInfo
                info.headImgUrl = result.url
                UserConstant.userInfo = info
                mViewModel.headUrl.set(result.url)
                mViewModel.updateUserInfoCache()
            }
        })
        // A null pick is ignored; otherwise the three parts go to the backend as one map.
        regionViewModel.loacationLiveData.observe(this, Observer { place ->
            place?.let { mViewModel.updateLocation(mapOf("province" to it.province, "city" to it.city, "area" to it.area)) }
        })
        mViewModel.locationLiveData.observe(this, Observer { place ->
            val info = UserConstant.userInfo
            // A null result clears all three parts, so the shown location becomes empty.
            info.province = place?.get("province")
            info.city = place?.get("city")
            info.area = place?.get("area")
            UserConstant.userInfo = info
            mViewModel.serviceLocation.set(listOfNotNull(info.province, info.city, info.area).joinToString(""))
            mViewModel.updateUserInfoCache()
        })
    }

    override fun onNicknameClick() {
        val edit = EditText(this)
        edit.setText(mViewModel.nickname.get())
        AlertDialog.Builder(this).setView(edit).setPositiveButton(android.R.string.ok) { _, _ ->
            val nickname = edit.text.toString()
            // An empty nickname is dropped without a message, and cancel does nothing.
            if (nickname.isNotEmpty()) mViewModel.updateInfo("nickName", nickname)
        }.setNegativeButton(android.R.string.cancel, null).show()
    }

    override fun onHeaderClick() {
        // The selector's configuration is set before launch so that only one photo can be picked.
        PictureSelectConfig.getCleanInstance().maxSelectNumber = 1
        startActivityForResult(Intent(this, BasePhotoSelectorActivity::class.java), REQUEST_HEADER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_HEADER && resultCode == Activity.RESULT_OK) {
            // Only the first selected photo is uploaded; a cancelled or empty pick changes
            // nothing.
            data?.getParcelableArrayListExtra<LocalMedia>(BasePhotoSelectorActivity.KEY_SELECTED)
                ?.firstOrNull()?.let { mViewModel.updateHeader(it.path) }
        }
    }

    override fun onGenderClick() {
        val genders = resources.getStringArray(R.array.user_genders)
        // The label that is shown is also what gets sent, so the backend stores the text of the
        // array entry.
        AlertDialog.Builder(this).setItems(genders) { _, which -> mViewModel.updateInfo("gender", genders[which]) }.show()
    }

    /** The service location: a province, city and area from the region picker. */
    override fun onWeightClick() {
        regionViewModel.launchRegionPick(getString(R.string.user_location))
    }

    /** The household members, one to ten. */
    override fun onHeightClick() {
        val counts = (1..10).map { it.toString() }
        // indexOf gives -1 when the stored count is not one of 1 to 10, and maxOf turns that into
        // 0, which preselects 1.
        PickViewUtils.performSinglePick(this, counts, getString(R.string.user_persons),
            maxOf(0, counts.indexOf(mViewModel.usersPersons.get())), object : IItemIndexedCallback<String> {
                override fun onItemClick(index: Int, item: String) = mViewModel.updateInfo("usersPersons", item)
            }).show()
    }

    /** The age, in whole years, of a picked birthday. */
    override fun onBirthdayClick() {
        val today = Calendar.getInstance()
        // The picker spans from 120 years back to today and opens on today.
        val start = Calendar.getInstance().apply { add(Calendar.YEAR, -120) }
        PickViewUtils.performDatePick(this, start, today, Calendar.getInstance(), getString(R.string.user_birthday),
            object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    // A null date returns from onTimeSelect and sends nothing.
                    val birthday = Calendar.getInstance().apply { time = date ?: return }
                    var age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR)
                    // Month (0-based) times 100 plus day orders dates within a year: month index
                    // 4, day 3 gives 403, and month index 5, day 10 gives 510.
                    val monthDay = { c: Calendar -> c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH) }
                    // With those numbers the birthday is still ahead this year, so a year
                    // difference of 30 becomes 29.
                    if (monthDay(today) < monthDay(birthday)) age--
                    mViewModel.updateInfo("age", maxOf(0, age).toString())
                }
            })
    }

    override fun performLoginOut(view: View) {
        // The activity closes itself once the logout has been published.
        LoginOutUtils.loginOut(this)
        finish()
    }

    companion object {
        private const val REQUEST_HEADER = 1
    }
}
