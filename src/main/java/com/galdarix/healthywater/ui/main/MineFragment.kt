/*
 * Fills the mine tab each time it resumes. While logged out, it shows the log-in title and clears
 * the rest. While logged in, it shows the cached user info at once, replaces it when
 * UserViewModel's query answers, and sets the unread mark from MessageResponse's count. Every
 * value goes through MineViewModel's observable fields, which the layout reads. Taps come back
 * through MinePresenter, which this fragment implements.
 */
package com.galdarix.healthywater.ui.main

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.bean.UserInfo
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.ui.help.HelpCenterActivity
import com.galdarix.healthywater.ui.login.LoginActivity
import com.galdarix.healthywater.ui.message.MessageListActivity
import com.galdarix.healthywater.ui.message.MessageResponse
import com.galdarix.healthywater.ui.order.OrderManageActivity
import com.galdarix.healthywater.ui.service.MineServiceActivity
import com.galdarix.healthywater.ui.settings.SystemSettingsActivity
import com.galdarix.healthywater.ui.user.UserInfoActivity
import com.galdarix.healthywater.viewmodel.UserViewModel
import com.norroro.archs.base.BaseFragment
import com.norroro.binding.FragmentMineBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * The mine tab: the logged-in user's name, phone and avatar (the cached user info first, then the
 * backend's), an unread-messages mark, and the entries to the user's screens.
 */
class MineFragment : BaseFragment<FragmentMineBinding>(), MinePresenter {

    /**
     * Created with the fragment, not through ViewModelProviders, so it lasts as long as this
     * fragment instance.
     */
    private val mineViewModel = MineViewModel()
    /**
     * Holds the unread-count subscriptions so they can be cancelled when the view goes away.
     */
    private val disposables = CompositeDisposable()

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun initView() {
        super.initView()
        mBinding.mineUiState = this
        mBinding.mineViewModel = mineViewModel
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume makes a log-in or log-out on another screen show up when the
        // user comes back.
        showUser()
    }

    private fun showUser() {
        val login = UserConstant.isLogin()
        mineViewModel.visible.set(login)
        // Logged out: the subtitle and avatar are cleared, and the unread mark is cleared too, so
        // no earlier user's data stays on screen.
        if (!login) {
            mineViewModel.title.set(getString(R.string.mine_login))
            mineViewModel.subtitle.set(null)
            mineViewModel.avatar.set(null)
            mineViewModel.checked.set(false)
            return
        }
        // The cached info fills the header at once while the backend query is still running.
        showInfo(UserConstant.userInfo)
        // A null answer keeps what the cache showed.
        ViewModelProviders.of(this).get(UserViewModel::class.java).queryUserInfo()
            .observe(this, Observer { info -> info?.let { showInfo(it) } })
        // More than zero unread messages sets the mark. An error clears it, so a failed count
        // never shows a stale mark.
        disposables.add(MessageResponse().countUnreadMessage()
            .subscribe({ mineViewModel.checked.set(it > 0) }, { mineViewModel.checked.set(false) }))
    }

    private fun showInfo(info: UserInfo) {
        mineViewModel.title.set(info.nickName)
        mineViewModel.subtitle.set(info.phone)
        mineViewModel.avatar.set(info.headImgUrl)
    }

    override fun onDestroyView() {
        // clear, not dispose, so that pending counts stop before the views go away and the
        // container stays usable for the next onResume.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onSettingsClick() = launchActivity(SystemSettingsActivity::class.java)

    override fun onProfileClick() = openProfile()

    override fun onHeadClick() = openProfile()

    /** The logged-in user's profile; the login screen for anybody else. */
    private fun openProfile() =
        launchActivity(if (UserConstant.isLogin()) UserInfoActivity::class.java else LoginActivity::class.java)

    override fun onOrderClick() = launchActivity(OrderManageActivity::class.java)

    override fun onContainerClick() = launchActivity(MineServiceActivity::class.java)

    override fun onBadgeClick() = launchActivity(MessageListActivity::class.java)

    override fun onBannerClick() = launchActivity(HelpCenterActivity::class.java)

    /** The QR entry names no screen of the app. */
    override fun onQrClick() {
    }

    /** The VIP entry names no screen of the app. */
    override fun onVipClick() {
    }

    /** The cover names no screen of the app. */
    override fun onCoverClick() {
    }
}
