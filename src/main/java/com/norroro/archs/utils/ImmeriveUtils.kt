/*
 * Sets up the window so content draws under colored status and navigation bars, with helpers for
 * the KitKat case where the bar can only be made translucent. immersive chooses its behavior by
 * API level. The private helpers make up for the bar with a top margin or a fake colored view
 * sized by getStatusBarHeight. They mark what they changed with view tags so repeated calls do not
 * stack.
 */
package com.norroro.archs.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

class ImmeriveUtils {

    companion object {
        private val TAG_FAKE_STATUS_BAR_VIEW = "statusBarView"
        private val TAG_MARGIN_ADDED = "marginAdded"

        fun reset(activity: Activity) {
            immersive(activity, Color.BLACK, Color.BLACK)
        }

        /**
         * 更改状态栏颜色
         */
        fun immersive(activity: Activity, colorStatus: Int, colorNavigate: Int) {
            // Below API 19 nothing changes, and API 19-20 only get the translucent-status flag, so
            // both colors are ignored there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val decorView = activity.window.decorView

                    // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content extend under the status
                    // bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the bar colors
                    // below to be drawn.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    activity.window.statusBarColor = colorStatus
                    activity.window.navigationBarColor = colorNavigate
                } else {
                    val winParam = activity.window.attributes
                    winParam.flags = winParam.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    activity.window.attributes = winParam
                }
            }
        }

        /**
         * 增加顶部间距
         */
        private fun addMarginTop(activity: Activity) {
            val contentFrameLayout = activity.window.findViewById<ViewGroup>(android.R.id.content)!!
            val parentView = contentFrameLayout.getChildAt(0)
            // The tag makes this idempotent, and it overwrites any tag the view already had. The
            // first content child must use FrameLayout.LayoutParams, or the cast throws. For
            // example, with a 63 px bar and topMargin 0, the margin becomes 63.
            if (TAG_MARGIN_ADDED != parentView.tag) {
                val lp = parentView.layoutParams as FrameLayout.LayoutParams
                lp.topMargin += getStatusBarHeight(activity)
                parentView.layoutParams = lp

                parentView.tag = TAG_MARGIN_ADDED
            }
        }

        /**
         * 移除顶部间距
         */
        private fun removeMarginTop(activity: Activity) {
            val contentFrameLayout = activity.window.findViewById<ViewGroup>(android.R.id.content)!!
            val parentView = contentFrameLayout.getChildAt(0)

            // Undoes addMarginTop only when its tag is present, by subtracting the current status
            // bar height and clearing the tag.
            if (TAG_MARGIN_ADDED == parentView.tag) {
                val lp = parentView.layoutParams as FrameLayout.LayoutParams
                lp.topMargin -= getStatusBarHeight(activity)
                parentView.layoutParams = lp
                parentView.tag = null
            }
        }

        /**
         * 用假 view 设置状态栏颜色
         */
        private fun setKitKatStatusBarColor(activity: Activity, statusBarColor: Int) {
            val win = activity.window
            val decorView = win.decorView as ViewGroup
            /** 移除假 view */
            val fakeView = decorView.findViewWithTag<View>(TAG_FAKE_STATUS_BAR_VIEW)
            // Removing the earlier fake view keeps repeated calls from stacking bars.
            if (fakeView != null) {
                decorView.removeView(fakeView)
            }

            /** 添加假 view*/
            val statusBarView = View(activity)
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity))
            lp.gravity = Gravity.TOP
            statusBarView.layoutParams = lp
            statusBarView.setBackgroundColor(statusBarColor)
            statusBarView.tag = TAG_FAKE_STATUS_BAR_VIEW
            decorView.addView(statusBarView)
        }

        fun getStatusBarHeight(activity: Activity): Int {
            val res = activity.resources
            val result: Int
            // getIdentifier returns 0 when the framework dimen is missing, which gives 0 px here.
            val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId)
            } else {
                result = 0
            }
            return result
        }

    }
}
