package com.galdarix.healthywater.ui.user

import android.app.Activity
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.galdarix.healthywater.R
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.utils.LoginOutUtils
import com.norroro.archs.base.BaseVmActivity
import com.norroro.archs.photos.config.PictureSelectConfig
import com.norroro.archs.photos.entity.LocalMedia
import com.norroro.archs.photos.ui.BasePhotoSelectorActivity
import com.norroro.archs.photos.ui.PhotosSelectByFolderActivity
import com.norroro.databinding.UserInfoBinding

/**
 * The profile of the logged-in user: avatar (picked from the photos and uploaded), nickname and
 * gender are edited on the backend; the logout button ends the login.
 */
class UserInfoActivity : BaseVmActivity<UserInfoBinding, UserInfoViewModel>(), UserInfoHandler {

    override fun getLayoutId(): Int = R.layout.activity_user_info

    override fun initViewModel(): UserInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel::class.java)

    override fun initView() {
        super.initView()
        mBinding.viewModel = mViewModel
        mBinding.handler = this
        val info = UserConstant.userInfo
        mViewModel.name.set(info.realName)
        mViewModel.nickname.set(info.nickName)
        mViewModel.gender.set(info.gender)
        mViewModel.age.set(info.age?.toString())
        mViewModel.serviceLocation.set(listOfNotNull(info.province, info.city, info.area).joinToString(""))
        mViewModel.headUrl.set(info.headImgUrl)
    }

    override fun subscribeObserve() {
        super.subscribeObserve()
        mViewModel.updateInfoLiveData.observe(this, Observer { result ->
            val info = UserConstant.userInfo
            when (result?.key) {
                "nickName" -> { info.nickName = result.value; mViewModel.nickname.set(result.value) }
                "gender" -> { info.gender = result.value; mViewModel.gender.set(result.value) }
                else -> return@Observer
            }
            UserConstant.userInfo = info
            mViewModel.updateUserInfoCache()
        })
        mViewModel.headerLiveData.observe(this, Observer { result ->
            if (result != null && result.isResultOk()) {
                val info = UserConstant.userInfo
                info.headImgUrl = result.url
                UserConstant.userInfo = info
                mViewModel.headUrl.set(result.url)
                mViewModel.updateUserInfoCache()
            }
        })
    }

    override fun onNicknameClick() {
        val edit = EditText(this)
        edit.setText(mViewModel.nickname.get())
        AlertDialog.Builder(this).setView(edit).setPositiveButton(android.R.string.ok) { _, _ ->
            val nickname = edit.text.toString()
            if (nickname.isNotEmpty()) mViewModel.updateInfo("nickName", nickname)
        }.setNegativeButton(android.R.string.cancel, null).show()
    }

    override fun onHeaderClick() {
        PictureSelectConfig.getCleanInstance().maxSelectNumber = 1
        startActivityForResult(Intent(this, PhotosSelectByFolderActivity::class.java), REQUEST_HEADER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_HEADER && resultCode == Activity.RESULT_OK) {
            data?.getParcelableArrayListExtra<LocalMedia>(BasePhotoSelectorActivity.KEY_SELECTED)
                ?.firstOrNull()?.let { mViewModel.updateHeader(it.path) }
        }
    }

    override fun onGenderClick() {
        val genders = resources.getStringArray(R.array.user_genders)
        AlertDialog.Builder(this).setItems(genders) { _, which -> mViewModel.updateInfo("gender", genders[which]) }.show()
    }

    /** The user info holds no weight. */
    override fun onWeightClick() {
    }

    /** The user info holds no height. */
    override fun onHeightClick() {
    }

    /** The user info holds no birthday. */
    override fun onBirthdayClick() {
    }

    override fun performLoginOut(view: View) {
        LoginOutUtils.loginOut(this)
        finish()
    }

    companion object {
        private const val REQUEST_HEADER = 1
    }
}
