/*
 * Binds photo view holders in the image viewer so that a tap dismisses the viewer and a long press
 * offers to save the photo. The long press opens a bottom list with save and cancel items.
 * Choosing save shows a storage-permission notice if either permission is missing, then requests
 * both through PermissionX. The result either saves the photo's url to the album or shows a
 * failure toast.
 */
package com.valvavia.sly.android.util

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.github.iielse.imageviewer.ImageViewerActionViewModel
import com.github.iielse.imageviewer.viewholders.PhotoViewHolder
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.lxj.xpopup.util.XPopupUtils
import com.valvavia.sly.android.R
import com.permissionx.guolindev.PermissionX
import photo.PhotoItem
import com.lxj.xpopup.XPopup
import com.github.iielse.imageviewer.core.VHCustomizer
import com.github.iielse.imageviewer.core.Photo

class ImageViewerSaveListener(
	private val model: ImageViewerActionViewModel,
	private val activity: FragmentActivity,
) : VHCustomizer {
	override fun bind(
		type: Int,
		data: Photo,
		viewHolder: RecyclerView.ViewHolder,
	) {
		// Every Photo bound here must be a PhotoItem, or the cast throws ClassCastException.
		val myData = data as PhotoItem
		
		// Holders of any other type are left as they are.
		if (viewHolder is PhotoViewHolder) {
			val photoView = viewHolder.binding.photoView
			photoView.setOnClickListener(ImageActionClickListener(model))
			photoView.setOnLongClickListener { view ->
				showSaveImageMenu(activity,
					myData,
					view)
			}
		}
	}
	
	companion object {
		fun showSaveImageMenu(
			activity: FragmentActivity,
			myData: PhotoItem,
			view: View,
		): Boolean {
			// 保存图片菜单
			val popupBuilder = XPopup.Builder(activity)
			// The popup is destroyed when it is dismissed, so each long press builds a new one.
			// Its callback gets the chosen item's index and text.
			val popup = popupBuilder
				.isDestroyOnDismiss(true)
				.asBottomList(null,
					arrayOf("保存图片", "取消"),
					null,
					-1,
					{ i, s ->
						onSaveMenuItemClick(activity, myData, i, s)
					},
					R.layout.bottom_list_view,
					R.layout.bottom_list_item_view
				)
			popup.show()
			
			// true: 本事件被消费
			return true
		}
		
		private fun onSaveMenuItemClick(
			activity: FragmentActivity,
			myData: PhotoItem,
			i: Int,
			s: String?,
		) {
			// Only the save item acts, matched by its text rather than its index, so choosing
			// cancel does nothing.
			if (s == "保存图片") {
				// The notice only informs the user; the permission request below runs whether or
				// not it was shown.
				if (!PermissionX.isGranted(activity,
						READ_EXTERNAL_STORAGE) || !PermissionX.isGranted(activity,
						WRITE_EXTERNAL_STORAGE)) {
					AppUtil.showTitleToast(activity.getString(R.string.permission_storage_float_title),
						activity.getString(R.string.permission_storage_float_desc))
				}
				
				PermissionX.init(activity)
					.permissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
					.request { allGranted: Boolean,
						grantedList: List<String>,
						deniedList: List<String> ->
						onStoragePermissionResult(activity,
							myData,
							allGranted,
							grantedList,
							deniedList)
					}
			}
		}
		
		private fun onStoragePermissionResult(
			activity: FragmentActivity,
			myData: PhotoItem,
			allGranted: Boolean,
			grantedList: List<String>,
			deniedList: List<String>,
		) {
			// The float window is dismissed on every result, whether permission was granted or
			// denied.
			AppUtil.dismissFloatWindow()
			
			// Both permissions must be granted; a partial grant goes to the failure toast.
			if (allGranted) {
				XPopupUtils.saveBmpToAlbum(activity, SmartGlideImageLoader(),
					myData.url)
			} else {
				GameToast.showUnusualToast(activity.resources.getString(R.string.permission_storage))
			}
		}
	}
}
