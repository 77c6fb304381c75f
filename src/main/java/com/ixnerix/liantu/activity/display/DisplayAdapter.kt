/*
 * Binds a list of Wallpaper items to full-screen pages, each showing the image, the poster's
 * avatar and name, up to six tags, a title, a formatted like count and action buttons. Tapping the
 * image shows or hides the left info pane and moves the content's bottom margin by the navigation
 * bar height, which onCreateViewHolder adds once at creation. The download and apply buttons both
 * call downloadWallpaper. There, Glide fetches the bitmap, an RxJava chain saves it to the DCIM
 * album on an io thread and, when applying, sets it as the system wallpaper, and results come back
 * on the main thread. setButtonsBusy switches a holder between its normal panes and the lone apply
 * button.
 */
package com.ixnerix.liantu.activity.display

import android.app.WallpaperManager
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.UriUtils
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.imageview.ShapeableImageView
import com.gyf.immersionbar.ImmersionBar
import com.ixnerix.liantu.R
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.bean.Wallpaper

import databinding.DisplayItemBinding

import app.dialog.LoadingDialog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

import permission.PermissionGroups

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The activity provides the loading UI, toasts and the shared loadingDialog. The wallpaper list is
 * only read by position and is never changed here.
 */
class DisplayAdapter(
    val activity: BaseActivity,
    private val wallpapers: ArrayList<Wallpaper>,
    val viewModel: DisplayViewModel,
) : RecyclerView.Adapter<DisplayAdapter.ViewHolder>() {

    /**
     * Converted to pixels once per adapter and used as the top and right margin of each tag chip.
     */
    private val tagMarginPx = SizeUtils.dp2px(5f)
    /**
     * Horizontal padding inside each tag chip; the vertical padding is zero.
     */
    private val tagPaddingPx = SizeUtils.dp2px(6f)
    /**
     * Computed on first use, which is in onCreateViewHolder. It is 0 when the activity has no
     * navigation bar, and that skips every margin adjustment below.
     */
    private val navigationBarHeight by lazy {
        if (ImmersionBar.hasNavigationBar(activity)) ImmersionBar.getNavigationBarHeight(activity) else 0
    }

    /**
     * Runs for new and recycled holders alike, so each view state touched here (visibility, tag
     * children, listeners, selection, tag) is set again rather than kept from the wallpaper the
     * holder showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wallpaper = wallpapers[position]
        val url = wallpaper.source
        Glide.with(activity).load(url)
            .transform(CenterCrop()).into(holder.imgLarge)
        // Toggles the left info pane. Each hide adds the navigation bar height to the content's
        // bottom margin and each show subtracts it, so a hide followed by a show returns the
        // margin to the value set in onCreateViewHolder.
        holder.imgLarge.setOnClickListener {
            if (holder.leftLayout.visibility == View.GONE) {
                holder.leftLayout.visibility = View.VISIBLE

                if (navigationBarHeight > 0) {
                    val contentLayoutParams = holder.contentLayout.layoutParams
                    // Only margin-capable params can be shifted; with any other params the pane
                    // toggles without moving the content.
                    if (contentLayoutParams is ViewGroup.MarginLayoutParams) {
                        contentLayoutParams.bottomMargin -= navigationBarHeight
                        // Assigning the params back is what makes the view lay out again with the
                        // new margin.
                        holder.contentLayout.layoutParams = contentLayoutParams
                    }
                }
            } else {
                holder.leftLayout.visibility = View.GONE

                if (navigationBarHeight > 0) {
                    val contentLayoutParams = holder.contentLayout.layoutParams
                    if (contentLayoutParams is ViewGroup.MarginLayoutParams) {
                        contentLayoutParams.bottomMargin += navigationBarHeight
                        holder.contentLayout.layoutParams = contentLayoutParams
                    }
                }
            }
        }

        val poster = wallpaper.poster
        // The default avatar drawable shows until the poster photo has loaded.
        Glide.with(activity).load(poster.photo)
            .placeholder(R.drawable.ic_default_avatar)
            .transform(CenterCrop()).into(holder.avatar)
        holder.posterName.text = "@${poster.nickname}"

        val tags = wallpaper.tags
        // Null or empty tags hide the whole tag row.
        if (tags.isNullOrEmpty()) {
            holder.tagLayout.visibility = View.GONE
        } else {
            holder.tagLayout.visibility = View.VISIBLE
            // Removes chips left over from the wallpaper this holder showed last.
            holder.tagLayout.removeAllViews()
            tags.withIndex()
                .forEach {
                    // Only indices 0 to 5 get a chip, so a wallpaper with ten tags shows six. The
                    // rest are still iterated but skipped.
                    if (it.index < 6) {
                        val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        layoutParams.topMargin = tagMarginPx
                        layoutParams.rightMargin = tagMarginPx
                        // Each chip is a centred white 11sp label reading # plus the tag, drawn on
                        // the bg_tag background.
                        val tagView = TextView(activity).apply {
                            setBackgroundResource(R.drawable.bg_tag)
                            text = "#${it.value}"
                            setTextColor(Color.WHITE)
                            textSize = 11f
                            gravity = Gravity.CENTER
                            setPadding(tagPaddingPx, 0, tagPaddingPx, 0)
                        }
                        holder.tagLayout.addView(tagView, layoutParams)
                    }
                }
        }

        holder.descText.text = wallpaper.title

        // Resets the holder to its idle state: info and action panes visible, apply button hidden.
        setButtonsBusy(holder, false)

        // This only switches to the busy layout. The wallpaper work starts from the apply button
        // that this reveals.
        holder.setWallpaperText.setOnClickListener {
            setButtonsBusy(holder, true)
        }

        // Passing true makes downloadWallpaper also set the bitmap as the system wallpaper.
        holder.applyWallpaperText.setOnClickListener {
            downloadWallpaper(url, true, holder)
        }

        holder.shareText.setOnClickListener(ShareDialogClickListener(0, this, wallpaper))

        // Counts of 10,000 and up are shown in units of 10,000 with a w suffix, rounded half up to
        // one decimal. For example, 12,345 gives 1.2345, rounds to 1.2 and shows 1.2w; 20,000
        // gives 2.0, and the 0.## pattern drops the zero to show 2w. Smaller counts show as plain
        // digits.
        val numText = if (wallpaper.like_num >= 10_000) {
            val num = BigDecimal(wallpaper.like_num / 10_000.0)
                .setScale(1, RoundingMode.HALF_UP)
                .toDouble()
            val decimalFormat = DecimalFormat("0.##")
            "${decimalFormat.format(num)}w"
        } else {
            wallpaper.like_num.toString()
        }
        holder.likeText.text = numText
        // The selected state marks the wallpaper as liked by the current user, which is when
        // i_like is 1.
        holder.likeText.isSelected = wallpaper.i_like == 1
        // Stores the exact count so LikeCountUpdate can change it without parsing an abbreviated
        // label such as 1.2w.
        holder.likeText.tag = wallpaper.like_num
        holder.likeText.setOnClickListener(LikeClickListener(this, wallpaper, holder))

        // Passing false saves the image to the album without setting the wallpaper.
        holder.downloadText.setOnClickListener {
            downloadWallpaper(url, false, holder)
        }
    }

    /**
     * Loads the wallpaper bitmap with Glide and, once it is ready, saves it as a PNG in the DCIM
     * album; when applyWallpaper is true it also sets the bitmap as the system wallpaper. A
     * loading dialog shows first. On success it is replaced by a result view and the holder's idle
     * buttons come back; on failure it is dismissed and a toast is shown.
     */
    fun downloadWallpaper(
        url: String,
        applyWallpaper: Boolean,
        holder: ViewHolder
    ) {
        // The loading text differs between applying a wallpaper and plainly downloading one.
        val loadingText = if (applyWallpaper) {
            "正在设置"
        } else {
            "正在下载"
        }
        activity.showLoading(loadingText, false)

        // This only builds the request; the preload call at the end of the method starts it.
        val glideRequest =
            Glide.with(activity).asBitmap().load(url)
                .transform(CenterCrop())
                .listener(object : RequestListener<Bitmap> {
                    // Glide calls this on the main thread with the decoded bitmap. All file and
                    // wallpaper work is moved off that thread by the Rx chain.
                    override fun onResourceReady(o: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // observeOn(Schedulers.io()) makes the flatMap body, which writes files
                        // and calls WallpaperManager, run on an io thread.
                        Flowable.just(o as Bitmap)
                            .observeOn(Schedulers.io())
                            .flatMap { bitmap ->
                                // 保存图片到相册
                                val format = Bitmap.CompressFormat.PNG
                                val dirName = if (TextUtils.isEmpty("liantu")) Utils.getApp().packageName else "liantu"
                                // JPEG is written with a JPG suffix, while other formats keep
                                // their enum name, so these PNG saves end in .PNG.
                                val suffix = if (Bitmap.CompressFormat.JPEG == format) "JPG" else format.name
                                // The millisecond timestamp prefix keeps each save's file name
                                // apart from earlier saves.
                                val fileName = System.currentTimeMillis().toString() + "_100." + suffix
                                // Becomes true only when one of the two save paths confirms that
                                // the image reached the album.
                                var albumSaved = false
                                // Below API 29 the file is written straight into public DCIM,
                                // which needs the storage permission. From API 29 on, the
                                // MediaStore branch is used instead.
                                if (Build.VERSION.SDK_INT < 29) {
                                    val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
                                    val granted = ArrayList<String>()
                                    val denied = ArrayList<String>()
                                    val packageName = Utils.getApp().packageName
                                    val packageManager = Utils.getApp().packageManager
                                    // Reads the permissions declared in the app manifest. An
                                    // unknown package yields an empty list, and that makes the
                                    // check below fail.
                                    val declaredPermissions: List<String> = try {
                                        val requestedPermissions = packageManager
                                            .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                                            .requestedPermissions
                                        requestedPermissions?.asList() ?: emptyList()
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        e.printStackTrace()
                                        emptyList()
                                    }
                                    // The requested value is a full permission name, so none of
                                    // the group keys below match and the else branch wraps it on
                                    // its own.
                                    val permission = permissions[0]
                                    // 权限组名展开为具体权限，其余按单个权限处理
                                    val groupPermissions = when (permission) {
                                        "LOCATION" -> PermissionGroups.LOCATION
                                        "SENSORS" -> PermissionGroups.SENSORS
                                        "STORAGE" -> PermissionGroups.STORAGE
                                        "SMS" -> PermissionGroups.SMS
                                        "PHONE" -> if (Build.VERSION.SDK_INT < 26) {
                                            PermissionGroups.PHONE_BELOW_O
                                        } else {
                                            PermissionGroups.PHONE
                                        }
                                        "ACTIVITY_RECOGNITION" -> PermissionGroups.ACTIVITY_RECOGNITION
                                        "CONTACTS" -> PermissionGroups.CONTACTS
                                        "CALENDAR" -> PermissionGroups.CALENDAR
                                        "MICROPHONE" -> PermissionGroups.MICROPHONE
                                        "CAMERA" -> PermissionGroups.CAMERA
                                        else -> arrayOf(permission)
                                    }
                                    // declared becomes true when any permission of the group
                                    // appears in the manifest. Those permissions go to granted for
                                    // the runtime check.
                                    var declared = false
                                    for (groupPermission in groupPermissions) {
                                        if (declaredPermissions.contains(groupPermission)) {
                                            granted.add(groupPermission)
                                            declared = true
                                        }
                                    }
                                    // If nothing from the group is in the manifest, the request is
                                    // marked denied and logged.
                                    if (!declared) {
                                        denied.add(permission)
                                        Log.e("PermissionUtils", "U should add the permission of $permission in manifest.")
                                    }
                                    // Permission counts as granted only when nothing is denied and
                                    // every declared permission is held at runtime. Below API 23,
                                    // permissions granted at install count as held.
                                    val isGranted = denied.isEmpty() && granted.all {
                                        Build.VERSION.SDK_INT < 23 ||
                                                ContextCompat.checkSelfPermission(Utils.getApp(), it) == PackageManager.PERMISSION_GRANTED
                                    }
                                    if (!isGranted) {
                                        Log.e("ImageUtils", "save to album need storage permission")
                                    } else {
                                        // The target path is DCIM/<dirName>/<fileName> on shared
                                        // external storage.
                                        val picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                        val destFile = File(picDir, "$dirName/$fileName")
                                        // Null, zero-sized or recycled bitmaps are rejected before
                                        // any file is touched.
                                        val saved = if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) {
                                            Log.e("ImageUtils", "bitmap is empty.")
                                            false
                                        } else if (bitmap.isRecycled) {
                                            Log.e("ImageUtils", "bitmap is recycled.")
                                            false
                                        } else {
                                            // An existing file with the same name is deleted
                                            // first. If the delete fails, or createOrExistsDir on the parent
                                            // directory returns false, nothing is written.
                                            val created = if ((!destFile.exists() || destFile.delete()) &&
                                                FileUtils.createOrExistsDir(destFile.parentFile)
                                            ) {
                                                // createNewFile returns false when the file cannot
                                                // be made, and an IOException also counts as not
                                                // created.
                                                try {
                                                    destFile.createNewFile()
                                                } catch (e: IOException) {
                                                    e.printStackTrace()
                                                    false
                                                }
                                            } else {
                                                false
                                            }
                                            if (created) {
                                                var stream: OutputStream? = null
                                                try {
                                                    stream = BufferedOutputStream(FileOutputStream(destFile))
                                                    // The try's value is the result of compress, so
                                                    // saved is true only when encoding succeeds. The
                                                    // quality of 100 does not matter for lossless PNG.
                                                    bitmap.compress(format, 100, stream)
                                                } catch (e: IOException) {
                                                    e.printStackTrace()
                                                    false
                                                } finally {
                                                    // Closing in finally flushes the buffered bytes and
                                                    // releases the file even when compress throws.
                                                    try {
                                                        stream?.close()
                                                    } catch (e: IOException) {
                                                        e.printStackTrace()
                                                    }
                                                }
                                            } else {
                                                Log.e("ImageUtils", "create or delete file <$destFile> failed.")
                                                false
                                            }
                                        }
                                        // Only a file that was written and still exists is
                                        // announced through the media scanner broadcast with a
                                        // file URI, so the gallery can index it.
                                        if (saved && destFile.exists()) {
                                            val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                                            intent.data = Uri.parse("file://" + destFile.absolutePath)
                                            Utils.getApp().sendBroadcast(intent)
                                            albumSaved = true
                                        }
                                    }
                                } else {
                                    // From API 29 on, the image is inserted through MediaStore
                                    // under DCIM/<dirName>, and no storage permission is checked
                                    // on this path.
                                    val values = ContentValues()
                                    values.put("_display_name", fileName)
                                    values.put("mime_type", "image/*")
                                    // Uses the external image collection when storage is mounted
                                    // and the internal one otherwise.
                                    val contentUri = if (Environment.getExternalStorageState() == "mounted") {
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                    } else {
                                        MediaStore.Images.Media.INTERNAL_CONTENT_URI
                                    }
                                    values.put("relative_path", Environment.DIRECTORY_DCIM + "/" + dirName)
                                    // Setting is_pending to 1 keeps the entry hidden from other
                                    // apps until its bytes are written.
                                    values.put("is_pending", 1)
                                    // A null uri means the insert failed, and albumSaved then
                                    // stays false.
                                    val uri = Utils.getApp().contentResolver.insert(contentUri, values)
                                    if (uri != null) {
                                        var stream: OutputStream? = null
                                        try {
                                            stream = Utils.getApp().contentResolver.openOutputStream(uri)
                                            // A false result from compress is turned into an
                                            // exception so that the catch below deletes the
                                            // half-made entry.
                                            if (!bitmap.compress(format, 100, stream)) throw IOException("compress failed")
                                            // Clearing values first means the update sends only
                                            // is_pending=0, which publishes the finished image.
                                            values.clear()
                                            values.put("is_pending", 0)
                                            Utils.getApp().contentResolver.update(uri, values, null, null)
                                            UriUtils.uri2File(uri)
                                            albumSaved = true
                                        } catch (e: Exception) {
                                            // Any failure after the insert removes the row, so no
                                            // empty entry is left in the album.
                                            Utils.getApp().contentResolver.delete(uri, null, null)
                                            e.printStackTrace()
                                        } finally {
                                            try {
                                                stream?.close()
                                            } catch (e: IOException) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                }
                                // When applying, the wallpaper is set whether or not the album
                                // save worked. Any exception from WallpaperManager goes to the
                                // error handler below.
                                if (applyWallpaper) {
                                    val wallpaperManager = WallpaperManager
                                        .getInstance(activity)
                                    wallpaperManager.setBitmap(bitmap)
                                }
                                // A download alone fails when the album has no copy.
                                if (!applyWallpaper && !albumSaved) throw IOException("not saved to the album")
                                // Signals success to the main-thread subscriber; the value itself
                                // is never read.
                                Flowable.just(true)
                            }.observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Switches the holder back to its idle layout after a successful
                                // save or apply.
                                setButtonsBusy(holder, false)
                                // The success text differs between applying and downloading.
                                val text = if (applyWallpaper) {
                                    "设置成功"
                                } else {
                                    "下载成功"
                                }
                                // 复用界面对话框提示结果
                                if (activity.loadingDialog == null) {
                                    activity.loadingDialog = LoadingDialog(activity)
                                }
                                val dialog = activity.loadingDialog
                                if (dialog != null) {
                                    // The dialog's content is replaced with an inflated result
                                    // view carrying the success text and an icon. The dialog is
                                    // then made cancelable and passed 2000L through showFor.
                                    val view = LayoutInflater.from(dialog.activityContext).inflate(2131427394, null)
                                    val textView = view.findViewById<TextView>(2131231383)
                                    view.findViewById<ImageView>(2131231382).setImageResource(2131165290)
                                    textView.text = text
                                    dialog.setContentView(view)
                                    dialog.setCancelable(true)
                                    dialog.showFor(2000L)
                                }
                            }, {
                                // A failed save or wallpaper call closes the loading dialog and says so.
                                activity.dismissLoading()
                                activity.showToast(if (applyWallpaper) "设置失败" else "下载失败")
                            })
                        // Returning false lets Glide still deliver the bitmap to the preload
                        // target.
                        return false
                    }

                    // A load error closes the loading dialog and shows a short try-again-later
                    // toast.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                        activity.dismissLoading()
                        Toast.makeText(activity, "图片下载失败，请稍后再试", Toast.LENGTH_SHORT)
                            .show()
                        return false
                    }
                })
        // Starts the request at screen size, so CenterCrop produces a bitmap of exactly one
        // screen. The result reaches only the listener above, not any view.
        glideRequest.preload(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
    }

    /**
     * Each new holder gets its content's bottom margin raised once by the navigation bar height.
     * The image-tap toggle in onBindViewHolder then adds or removes the height relative to this
     * value.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DisplayItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        val holder = ViewHolder(binding)
        if (navigationBarHeight > 0) {
            val contentLayoutParams = holder.contentLayout.layoutParams
            if (contentLayoutParams is ViewGroup.MarginLayoutParams) {
                contentLayoutParams.bottomMargin += navigationBarHeight
                holder.contentLayout.layoutParams = contentLayoutParams
            }
        }
        return holder
    }

    override fun getItemCount(): Int = wallpapers.size

    /**
     * When busy is true, both the info pane and the action pane are hidden and only the apply
     * button remains; when false, the opposite is set.
     */
    fun setButtonsBusy(holder: ViewHolder, busy: Boolean) {
        holder.leftLayout.run {
            visibility = if (busy) View.GONE else View.VISIBLE
        }
        holder.rightLayout.run {
            visibility = if (busy) View.GONE else View.VISIBLE
        }
        holder.applyWallpaperText.run {
            visibility = if (busy) View.VISIBLE else View.GONE
        }
    }


    /**
     * Keeps the binding's views so that bind and click code can reach them without lookups.
     * contentLayout's margin is the one moved for the navigation bar.
     */
    class ViewHolder(binding: DisplayItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val imgLarge: ImageView = binding.imgLarge
        val leftLayout: ConstraintLayout = binding.leftLy
        val avatar: ShapeableImageView = binding.avatarIv
        val posterName: TextView = binding.posterNameTv
        val tagLayout: FlexboxLayout = binding.tagLy
        val descText: TextView = binding.descTv
        val rightLayout: LinearLayout = binding.rightLy
        val setWallpaperText: TextView = binding.setWallpaperTv
        val likeText: TextView = binding.likeTv
        val downloadText: TextView = binding.downloadTv
        val shareText: TextView = binding.shareTv
        val applyWallpaperText: TextView = binding.applyWallpaperTv
        val contentLayout: ConstraintLayout = binding.contentLy
    }

}
