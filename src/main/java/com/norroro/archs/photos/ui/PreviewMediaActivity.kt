/*
 * Preview pager whose check button refuses to add a page once the configured maximum is selected.
 * Otherwise it toggles the current page through updateSelectStatus and then redraws the selection
 * UI.
 */
package com.norroro.archs.photos.ui

import android.widget.Toast
import com.norroro.archs.R
import com.norroro.archs.photos.config.PictureSelectConfig

/**
 * 图片预览界面
 */
class PreviewMediaActivity : BasePreviewMediaActivity() {

    override fun setListener() {
        super.setListener()

        checkView().setOnClickListener {
            val index = viewPager().currentItem
            // 当前图片未选中，且已选数量大于等于最大选择图片数时，提示已达上限
            if (!mediaList()[index].isChecked
                && selectedList().size >= PictureSelectConfig.getInstance().maxSelectNumber
            ) {
                Toast.makeText(
                    this@PreviewMediaActivity,
                    getString(
                        R.string.select_max_prompt,
                        PictureSelectConfig.getInstance().maxSelectNumber
                    ),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            updateSelectStatus(index)
            refreshSelectUI()
        }
    }

    /**
     * 更新选择的图片
     */
    override fun updateSelectStatus(position: Int) {
        // Works on the item at the pager position and passes only that changed item to the preview
        // adapter, not the whole selection.
        val models = mediaList()
        val localMedia = models[position]

        // 切换图片的选中状态
        localMedia.isChecked = !localMedia.isChecked
        models[position] = localMedia

        // 查找在已选列表中的位置
        val index = selectedList().indexOf(localMedia)

        selectedList()[index] = localMedia

        previewAdapter().updateSelectedMedia(localMedia)
    }
}
