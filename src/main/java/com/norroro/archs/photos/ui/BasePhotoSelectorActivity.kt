/*
 * Shows a four-column grid of local media, keeps the picks in the adapter's listSelected and hands
 * them back as the activity result. onCreate wires the listeners, draws the counter and then loads
 * media once read permission is granted. In single mode any selection change completes at once;
 * otherwise it only refreshes the counter. Previews get the current selection in the intent and
 * the paged list through the shared previewMedia. On their return, onActivityResult replaces
 * listSelected and may complete. The camera cell inserts a MediaStore row, then reloads the grid
 * after a capture or deletes the row after a cancel.
 */
package com.norroro.archs.photos.ui

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.norroro.archs.R
import com.norroro.archs.permissions.IGrantedFailure
import com.norroro.archs.permissions.IGrantedSuccess
import com.norroro.archs.permissions.PermissionHelper
import com.norroro.archs.photos.config.PictureSelectConfig
import com.norroro.archs.photos.entity.LocalMedia
import com.norroro.archs.photos.listener.ISelectChangeListener
import com.norroro.archs.photos.loader.LocalMediaLoader
import com.norroro.archs.photos.observe.PhotoObserveManager
import com.norroro.archs.view.IItemCallback

/**
 * The photo grid: lists the device's images (or the ones a subclass loads), picks up to
 * PictureSelectConfig.maxSelectNumber and returns them in KEY_SELECTED.
 */
open class BasePhotoSelectorActivity : BasePhotosActivity() {

    protected lateinit var mTvTitle: TextView
    private lateinit var mTvPreview: TextView
    private lateinit var mTvComplete: TextView
    private val adapter = PhotosAdapter()
    /**
     * Row inserted for the latest capture, kept so that a cancelled capture can delete it; each
     * takePhoto overwrites it.
     */
    private var cameraUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_selector)
        mTvTitle = findViewById(R.id.tv_title)!!
        mTvPreview = findViewById(R.id.tv_preview)!!
        mTvComplete = findViewById(R.id.tv_complete)!!
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.adapter = adapter
        setListener()
        refreshSelectUI()
        loadLocalImage()
    }

    open fun setListener() {
        findViewById<View>(R.id.tv_cancel)!!.setOnClickListener { PhotoObserveManager.instance().cancel() }
        adapter.selectChangeListener = object : ISelectChangeListener {
            override fun onSelectChanged(localMedia: LocalMedia) {
                // Completes with whatever listSelected holds after the change, without waiting for
                // the Complete button.
                if (PictureSelectConfig.getInstance().selectModel == PictureSelectConfig.SelectModel.SINGLE) {
                    completeSelect()
                } else {
                    refreshSelectUI()
                }
            }
        }
        adapter.itemClickListener = object : IItemCallback<LocalMedia> {
            override fun onItemClick(item: LocalMedia) {
                // The camera cell is dropped so the index matches the list the preview pages
                // through: with the camera at grid position 0 and images at 1 to 3, tapping
                // position 3 gives index 2.
                val media = adapter.listMedia.filter { it.mimeType != CAMERA }
                preview(PreviewAllActivity::class.java, media, media.indexOf(item))
            }
        }
        adapter.cameraClickListener = View.OnClickListener { takePhoto() }
        mTvPreview.setOnClickListener {
            // Does nothing with an empty selection, matching the disabled state that
            // refreshSelectUI sets.
            if (adapter.listSelected.isNotEmpty()) preview(PreviewMediaActivity::class.java, adapter.listSelected, 0)
        }
        mTvComplete.setOnClickListener {
            // Below minSelectNumber the tap is ignored without any message.
            if (adapter.listSelected.size >= PictureSelectConfig.getInstance().minSelectNumber) completeSelect()
        }
    }

    /**
     * Uses the config's loader if one is set and LocalMediaLoader otherwise, and adds the camera
     * cell per config.isCamera; a denied permission finishes the activity. It runs again after a
     * camera capture, rebuilding the whole list.
     */
    open fun loadLocalImage() {
        val config = PictureSelectConfig.getInstance()
        PermissionHelper.with(this).request(object : IGrantedSuccess {
            override fun onGranted() {
                val loader = config.localMediaLoaderListener ?: LocalMediaLoader()
                showMedia(loader.loadMedia(this@BasePhotoSelectorActivity), config.isCamera)
            }
        }, object : IGrantedFailure {
            override fun onGrantedFailure() {
                finish()
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * With showCamera the camera cell comes first.
     */
    fun showMedia(list: List<LocalMedia>, showCamera: Boolean) {
        // The camera cell is told apart by its mimeType CAMERA, which is what the preview filter
        // checks.
        adapter.updateData(if (showCamera) listOf(LocalMedia("", CAMERA)) + list else list)
    }

    fun refreshSelectUI() {
        val count = adapter.listSelected.size
        mTvPreview.isEnabled = count > 0
        // The counter is formatted from the selection count and maxSelectNumber.
        mTvComplete.text = getString(R.string.photo_complete, count, PictureSelectConfig.getInstance().maxSelectNumber)
    }

    fun completeSelect() {
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra(KEY_SELECTED, ArrayList(adapter.listSelected)))
        // The result is set before the same PhotoObserveManager call that the Cancel button makes,
        // so this path differs from Cancel only by the RESULT_OK result.
        PhotoObserveManager.instance().cancel()
    }

    private fun preview(cls: Class<*>, media: List<LocalMedia>, position: Int) {
        // Stored before the start because the preview's onCreate reads this list rather than an
        // extra.
        previewMedia = ArrayList(media)
        val intent = Intent(this, cls)
            .putParcelableArrayListExtra(KEY_SELECTED, ArrayList(adapter.listSelected))
            .putExtra(KEY_POSITION, position)
        startActivityForResult(intent, REQUEST_PREVIEW)
    }

    /**
     * The camera writes into a new MediaStore row; the grid reloads when it returns a photo.
     */
    private fun takePhoto() {
        PermissionHelper.with(this).request(object : IGrantedSuccess {
            override fun onGranted() {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // If the insert yields no row, no camera is started and cameraUri keeps its
                // previous value.
                val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
                cameraUri = uri
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                startActivityForResult(intent, REQUEST_CAMERA)
            }
        }, object : IGrantedFailure {
            // A refused write permission leaves the grid as it is.
            override fun onGrantedFailure() {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                // Reloads the full list so the new photo appears.
                loadLocalImage()
            } else {
                // A cancelled or failed capture leaves an empty row, which is deleted here.
                cameraUri?.let { contentResolver.delete(it, null, null) }
            }
        } else if (requestCode == REQUEST_PREVIEW && data != null) {
            // Replaced in place and redrawn in full, since check marks anywhere in the grid may
            // have changed.
            adapter.listSelected.clear()
            adapter.listSelected.addAll(data.getParcelableArrayListExtra<LocalMedia>(KEY_SELECTED) ?: arrayListOf())
            adapter.notifyDataSetChanged()
            refreshSelectUI()
            // KEY_COMPLETE is true only when the preview's Complete button ended it, and then the
            // grid returns at once.
            if (data.getBooleanExtra(KEY_COMPLETE, false)) completeSelect()
        }
    }

    companion object {
        const val KEY_SELECTED = "key_selected"
        const val KEY_POSITION = "key_position"
        const val KEY_COMPLETE = "key_complete"
        const val CAMERA = "_camera"
        /** The list a preview pages through: all the device's photos are too large for an intent. */
        internal var previewMedia = arrayListOf<LocalMedia>()
        /**
         * Request codes route camera and preview results in onActivityResult.
         */
        private const val REQUEST_PREVIEW = 1
        private const val REQUEST_CAMERA = 2
    }
}
