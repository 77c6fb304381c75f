/*
 * Builds the home screen. It inflates a tab bar and a ViewPager2, and it fails fast if either view
 * is absent. It then fills the pager with three HomePicGridFragment pages, one per
 * HomeWallpaperType, and links tabs to pages through TabLayoutMediator. HomeTabConfigurator gives
 * each tab its text view, and HomeTabSelectedListener restyles that view on selection. The binding
 * lives from onCreateView until onDestroyView, so the binding!! reads in onViewCreated depend on
 * that call order.
 */
package com.ixnerix.liantu.activity.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.ixnerix.liantu.R
import com.ixnerix.liantu.activity.base.BaseFragment
import com.ixnerix.liantu.bean.enums.HomeWallpaperType
import databinding.TitleBarBinding
import util.ViewFinder

class HomeFragment : BaseFragment() {
    private var binding: TitleBarBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.title_bar, container, false)
        // missingId holds the id being looked up, so the exception names the first view that was
        // not found; the root of title_bar must also be a LinearLayout, or the cast throws.
        var missingId = R.id.tabs
        val tabLayout = ViewFinder.findChildViewById(R.id.tabs, root) as TabLayout?
        if (tabLayout != null) {
            missingId = R.id.viewPager
            val pager = ViewFinder.findChildViewById(R.id.viewPager, root) as ViewPager2?
            if (pager != null) {
                binding = TitleBarBinding(root as LinearLayout, tabLayout, pager)
                return root
            }
        }
        val name = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $name")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bar = ImmersionBar.with(this).titleBar(binding!!.tabs as TabLayout)
        // status bar colour
        bar.statusBarColor(R.color.bg_home)
        bar.init()

        // The page order here must match the title order below: position 0 gets the recommend type
        // and the first title, and so on for positions 1 and 2.
        val fragments = arrayListOf<Fragment>()
        fragments.add(newPicGridFragment(HomeWallpaperType.TYPE_RECOMMEND))
        fragments.add(newPicGridFragment(HomeWallpaperType.TYPE_NEWEST))
        fragments.add(newPicGridFragment(HomeWallpaperType.TYPE_HOTTEST))

        val adapter = HomePagerAdapter(fragments, this)
        val viewPager = binding!!.viewPager as ViewPager2
        viewPager.adapter = adapter

        val tabLayout = binding!!.tabs as TabLayout
        val title = arrayListOf("精选", "最新", "最热")
        val mediator = TabLayoutMediator(
            tabLayout, viewPager,
            HomeTabConfigurator(this, title)
        )

        tabLayout.addOnTabSelectedListener(HomeTabSelectedListener())
        mediator.attach()
    }

    private fun newPicGridFragment(type: HomeWallpaperType): Fragment {
        return HomePicGridFragment().apply {
            val args = Bundle()
            args.putSerializable("type", type)
            arguments = args
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view; any binding!! read after this point
        // throws.
        binding = null
    }
}
