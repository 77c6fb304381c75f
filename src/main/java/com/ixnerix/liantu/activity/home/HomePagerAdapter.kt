package com.ixnerix.liantu.activity.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 页面适配器
 *
 * - 将 Fragment 加入并装配要 ViewPager 2
 *
 * @param fragments 碎片列表
 * @param fragment 碎片
 */
class HomePagerAdapter(val fragments: List<Fragment>, fragment: Fragment) :
    FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Returns the stored instance rather than building a new one. position must be below
     * fragments.size.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
