/*
 * Pages through the list left in BasePhotoSelectorActivity.previewMedia and lets a subclass toggle
 * picks through updateSelectStatus and the accessors. onCreate marks each entry's isChecked from
 * the selection in the intent and fills the strip adapter. It also starts the pager at
 * KEY_POSITION. Every exit goes through the finish override, so Back and Complete both return the
 * checked part of selectedList. Only completeSelect sets KEY_COMPLETE to true.
 */
package com.norroro.archs.photos.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.norroro.archs.R
import com.norroro.archs.image.ImageLoader
import com.norroro.archs.photos.config.PictureSelectConfig
import com.norroro.archs.photos.entity.LocalMedia

/**
 * Pages through BasePhotoSelectorActivity.previewMedia from KEY_POSITION; on finish returns the
 * checked photos in KEY_SELECTED and, after completeSelect, KEY_COMPLETE.
 */
abstract class BasePreviewMediaActivity : BasePhotosActivity() {

    private lateinit var viewPager: ViewPager
    private lateinit var checkView: TextView
    private lateinit var completeView: TextView
    private val previewAdapter = PreviewAdapter()
    /**
     * Same list object as previewMedia, so isChecked changes made here also show on those shared
     * entries.
     */
    private lateinit var mediaList: ArrayList<LocalMedia>
    /**
     * Parcelled from the intent as separate instances, so mediaList entries are matched to it with
     * contains, which uses equals.
     */
    private lateinit var selectedList: ArrayList<LocalMedia>
    private var complete = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_media)
        mediaList = BasePhotoSelectorActivity.previewMedia
        selectedList = intent.getParcelableArrayListExtra(BasePhotoSelectorActivity.KEY_SELECTED) ?: arrayListOf()
        selectedList.forEach { it.isChecked = true }
        // Runs after the selection is marked, so a page shows checked exactly when an equal item
        // was passed in as selected.
        mediaList.forEach { it.isChecked = selectedList.contains(it) }
        viewPager = findViewById(R.id.view_pager)!!
        checkView = findViewById(R.id.tv_check)!!
        completeView = findViewById(R.id.tv_complete)!!
        val strip = findViewById<RecyclerView>(R.id.recycler_view)!!
        strip.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        strip.adapter = previewAdapter
        previewAdapter.updateSelectedList(selectedList)
        viewPager.adapter = PagesAdapter()
        // Index into mediaList, with 0 when no position is passed.
        viewPager.currentItem = intent.getIntExtra(BasePhotoSelectorActivity.KEY_POSITION, 0)
        setListener()
        refreshSelectUI()
    }

    open fun setListener() {
        findViewById<View>(R.id.tv_back)!!.setOnClickListener { finish() }
        completeView.setOnClickListener { completeSelect() }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                refreshSelectUI()
            }
        })
    }

    abstract fun updateSelectStatus(position: Int)

    fun checkView(): View = checkView

    fun viewPager() = viewPager

    fun mediaList(): MutableList<LocalMedia> = mediaList

    fun selectedList(): MutableList<LocalMedia> = selectedList

    fun previewAdapter() = previewAdapter

    fun refreshSelectUI() {
        // getOrNull shows "unchecked" for an empty list or an out-of-range page instead of
        // throwing.
        val checked = mediaList.getOrNull(viewPager.currentItem)?.isChecked == true
        checkView.setBackgroundResource(if (checked) R.mipmap.ic_pigeon_selected else R.mipmap.ic_pigeon)
        completeView.text = getString(
            R.string.photo_complete, selectedList.count { it.isChecked }, PictureSelectConfig.getInstance().maxSelectNumber
        )
    }

    fun completeSelect() {
        complete = true
        finish()
    }

    override fun finish() {
        // Only checked entries are returned: with a and b selected and b unchecked, the result is
        // [a].
        val checked = ArrayList(selectedList.filter { it.isChecked })
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra(BasePhotoSelectorActivity.KEY_SELECTED, checked)
            .putExtra(BasePhotoSelectorActivity.KEY_COMPLETE, complete))
        super.finish()
    }

    private inner class PagesAdapter : PagerAdapter() {
        override fun getCount() = mediaList.size

        /**
         * Each page's key object is its ImageView itself.
         */
        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = ImageView(container.context)
            ImageLoader().loadImage(image, mediaList[position].path)
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
