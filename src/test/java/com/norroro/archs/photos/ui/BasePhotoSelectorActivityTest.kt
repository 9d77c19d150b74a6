/*
 * Runs the selector under Robolectric with three MediaStore images, read permission and a maximum
 * of two. It checks that the camera cell comes first and the three images follow. It taps each
 * image's check area and expects only the first two to be selected, with the maximum toast. It
 * then opens the preview from the third image, expects the same refusal there, and reads the two
 * picks back from the result.
 */
package com.norroro.archs.photos.ui

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import android.view.View
import com.norroro.archs.R
import com.norroro.archs.photos.config.PictureSelectConfig
import com.norroro.archs.photos.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BasePhotoSelectorActivityTest {

    @Test
    fun listsTheDeviceImagesAndRefusesAPickPastTheMaximum() {
        val app = RuntimeEnvironment.getApplication() as Application
        // Granted so the permission callback loads images instead of finishing the activity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        for (name in listOf("a.jpg", "b.png", "c.jpg")) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name)
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
        PictureSelectConfig.getCleanInstance().maxSelectNumber = 2

        val activity = Robolectric.buildActivity(BasePhotoSelectorActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        val adapter = grid.adapter as PhotosAdapter
        // Measuring and laying out the grid creates the view holders that the later lookups need.
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        // The camera cell comes first, then the images.
        assertEquals("_camera", adapter.listMedia[0].mimeType)
        // Only the part before '-' is compared and the list is sorted, so the check holds whatever
        // suffix and order the store returns.
        val names = adapter.listMedia.drop(1).map { File(it.path).name.substringBefore('-') + " " + it.mimeType }
        assertEquals(listOf("a image/jpeg", "b image/png", "c image/jpeg"), names.sorted())

        for (position in 1..3) {
            grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.checkLayout)!!.performClick()
            // Idling the main looper runs work posted by each click before the next one.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The third pick is refused, so only grid positions 1 and 2 are held.
        assertEquals(adapter.listMedia.subList(1, 3), adapter.listSelected)
        assertEquals(activity.getString(R.string.select_max_prompt, 2), ShadowToast.getTextOfLatestToast())

        // The preview of all images refuses the third pick too, and returns the two.
        ShadowToast.reset()
        // Grid position 3 opens the preview at index 2, since the camera cell is filtered out.
        grid.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // Built from the started intent so it carries KEY_SELECTED and KEY_POSITION.
        val preview = Robolectric.buildActivity(PreviewAllActivity::class.java, intent).setup().get()
        assertEquals(2, preview.viewPager().currentItem)
        preview.checkView().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.select_max_prompt, 2), ShadowToast.getTextOfLatestToast())
        preview.finish()
        // Set by the preview's finish override.
        val selected = shadowOf(preview).resultIntent.getParcelableArrayListExtra<LocalMedia>(BasePhotoSelectorActivity.KEY_SELECTED)
        assertEquals(adapter.listMedia.subList(1, 3), selected)
    }
}
