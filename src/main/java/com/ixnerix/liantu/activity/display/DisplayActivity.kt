/*
 * Full-screen pager of wallpapers. onCreate binds the inflated layout by hand, extends the bar
 * area under the back button, and shows the list from the intent starting at the given index.
 * DisplayStarter writes the "data" and "index" extras that onCreate reads. The view model is
 * created lazily through ViewModelProvider and handed to the adapter.
 */
package com.ixnerix.liantu.activity.display

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.umeng.socialize.UMShareAPI
import com.ixnerix.liantu.activity.base.BaseActivity
import com.ixnerix.liantu.bean.Wallpaper
import databinding.ActivityDisplayBinding
import util.ViewFinder

class DisplayActivity : BaseActivity() {
    private lateinit var binding: ActivityDisplayBinding

    private val viewModel by lazy {
        ViewModelProvider(this).get(DisplayViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131427361, null, false)
        // bind the layout's views; the id of the first missing one is reported
        var missingId = 2131230830
        val ivBack = ViewFinder.findChildViewById(2131230830, view) as AppCompatImageView?
        if (ivBack != null) {
            missingId = 2131231473
            val viewPager = ViewFinder.findChildViewById(2131231473, view) as ViewPager2?
            if (viewPager != null) {
                val root = view as ConstraintLayout
                binding = ActivityDisplayBinding(root, ivBack, viewPager)
                setContentView(root)

                // The bar settings take effect when init() runs, so they are set before it.
                val immersionBar = ImmersionBar.with(this).titleBar(binding.ivBack)
                val barParams = immersionBar.barParams
                barParams.statusBarColor = 0
                barParams.fullScreen = true
                immersionBar.init()

                binding.ivBack.setOnClickListener(DisplayClickListener(this, 0))

                // Without an "index" extra the pager starts at item 0.
                val position = getIntent().getIntExtra("index", 0)

                val dataListObj = getIntent().getSerializableExtra("data")
                @Suppress("UNCHECKED_CAST")
                val dataList = dataListObj as? ArrayList<Wallpaper>
                if (dataList != null) {
                    binding.viewPager.setAdapter(DisplayAdapter(this, dataList, viewModel))
                    // false jumps straight to the item without a scroll animation.
                    binding.viewPager.setCurrentItem(position, false)
                }
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on so that UMShare can complete flows it started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    object DisplayStarter {
        fun start(context: Context, dataList: ArrayList<*>?, index: Int) {
            val intent = Intent(context, DisplayActivity::class.java)
            intent.putExtra("data", dataList)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }
}
