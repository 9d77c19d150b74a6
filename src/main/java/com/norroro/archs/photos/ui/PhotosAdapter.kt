/*
 * RecyclerView adapter for a media picker grid. listMedia holds the shown items: an entry whose
 * mimeType is "_camera" becomes a camera tile, and every other entry becomes a photo tile.
 * listSelected holds the picks in the order they were made, and each bind derives an item's
 * checked flag and numbered badge from that list. Taps on the badge change listSelected under the
 * single or multi rule from PictureSelectConfig and are reported through selectChangeListener.
 * Taps on a photo or on the camera tile go only to their own callbacks.
 */
package com.norroro.archs.photos.ui

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.norroro.archs.R
import com.norroro.archs.image.ImageLoader
import com.norroro.archs.photos.listener.ISelectChangeListener
import com.norroro.archs.photos.config.PictureSelectConfig
import com.norroro.archs.photos.entity.LocalMedia
import com.norroro.archs.view.IItemCallback

class PhotosAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onCreateViewHolder and read by the limit Toast, so it is always initialised before
     * any bound row can be clicked.
     */
    private lateinit var context: Context

    var selectChangeListener: ISelectChangeListener? = null
    var itemClickListener: IItemCallback<LocalMedia>? = null
    var cameraClickListener: View.OnClickListener? = null

    /**
     * Picks in the order they were made; a badge shows the item's index here plus one, and
     * membership uses LocalMedia equality.
     */
    val listSelected: MutableList<LocalMedia> = mutableListOf()
    val listMedia: MutableList<LocalMedia> = mutableListOf()

    /**
     * Replaces every item and redraws all rows, but listSelected is kept, so picks still present
     * show as checked again.
     */
    fun updateData(list: List<LocalMedia>) {
        listMedia.clear()
        listMedia.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val inflater = LayoutInflater.from(context)
        if (viewType == 1) {
            val view = inflater.inflate(R.layout.item_camera_layout, parent, false)
            return CameraViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_photo_layout, parent, false)
            return PhotoViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return listMedia.size
    }

    // 类型为 "_camera" 的条目显示拍照入口
    override fun getItemViewType(position: Int): Int {
        if (TextUtils.equals("_camera", listMedia[position].mimeType)) {
            return 1
        } else {
            return 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CameraViewHolder -> {
                handleCameraUI(holder)
            }
            is PhotoViewHolder -> {
                handleImageUI(holder, position)
            }
        }
    }

    private fun handleCameraUI(holder: CameraViewHolder) {
        holder.itemView.setOnClickListener {
            cameraClickListener?.onClick(it);
        }
    }

    private fun handleImageUI(holder: PhotoViewHolder, position: Int) {
        val localMedia = listMedia[position]
        // The flag is rebuilt from listSelected on every bind, so the selection list, not the
        // flag, decides what the row shows.
        localMedia.isChecked = listSelected.contains(localMedia)
        ImageLoader().loadImage(holder.image, localMedia.path)

        val resId: Int
        if (localMedia.isChecked) {
            resId = R.mipmap.ic_pigeon_selected
            val index = listSelected.indexOf(localMedia)
            // For example, the third item picked sits at index 2 and shows "3".
            holder.checkText.setText((index + 1).toString())
        } else {
            holder.checkText.setText("")
            resId = R.mipmap.ic_pigeon
        }
        holder.checkText.setBackgroundResource(resId)

        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(localMedia);
        }

        holder.checkLayout.setOnClickListener {
            if (PictureSelectConfig.getInstance().selectModel == PictureSelectConfig.SelectModel.SINGLE) {
                listSelected.clear()
                listSelected.add(localMedia)
                selectChangeListener?.onSelectChanged(localMedia)
            } else {
                if (localMedia.isChecked) {
                    localMedia.isChecked = false
                    if (listSelected.contains(localMedia)) {
                        listSelected.remove(localMedia)
                        // The removed row is refreshed here because the loop below only reaches
                        // items that are still selected.
                        notifyItemChanged(position)
                    }
                } else {
                    // The limit applies only to adding: with a maximum of 9 and nine picks, a
                    // tenth tap shows the prompt and changes nothing.
                    if (listSelected.size >= PictureSelectConfig.getInstance().maxSelectNumber) {
                        Toast.makeText(
                            context,
                            context.getString(
                                R.string.select_max_prompt,
                                PictureSelectConfig.getInstance().maxSelectNumber
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    } else {
                        localMedia.isChecked = true
                        if (!listSelected.contains(localMedia)) {
                            listSelected.add(localMedia)
                        }
                    }
                }
                // Every selected row is redrawn because one removal shifts later numbers; dropping
                // "1" turns "2" and "3" into "1" and "2".
                listSelected.forEach { notifyItemChanged(listMedia.indexOf(it)) }
                selectChangeListener?.onSelectChanged(localMedia)
            }
        }
    }

    class CameraViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertions require item_photo_layout to contain all three ids, or creating
         * the holder throws.
         */
        val image: ImageView = view.findViewById(R.id.image)!!
        val checkText: TextView = view.findViewById(R.id.checkText)!!
        val checkLayout: FrameLayout = view.findViewById(R.id.checkLayout)!!
    }

}
