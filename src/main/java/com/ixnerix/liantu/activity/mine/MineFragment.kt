/*
 * Mine tab showing the user's avatar, nickname and liked-wallpaper count from MineViewModel.
 * Clicks are sent to listener classes that open other screens. onViewCreated styles the status
 * bar, wires the clicks and observes user info and likes, then requests both. The binding lives
 * only between onCreateView and onDestroyView.
 */
package com.ixnerix.liantu.activity.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.ixnerix.liantu.R
import com.ixnerix.liantu.activity.ClickRouter
import com.ixnerix.liantu.activity.base.BaseFragment
import com.ixnerix.liantu.activity.home.RouteObserver
import com.ixnerix.liantu.activity.login.ActionClickListener
import com.ixnerix.liantu.activity.login.LoginDataObserver
import com.ixnerix.liantu.activity.login.NavigationClickListener
import com.ixnerix.liantu.bean.Page
import com.ixnerix.liantu.bean.UserInfo
import com.ixnerix.liantu.bean.Wallpaper



import databinding.FragmentMineBinding

/**
 * 我的
 */
class MineFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every !! below relies on running
     * inside that window.
     */
    var binding: FragmentMineBinding? = null
    val viewModel: MineViewModel by lazy {
        // When MineViewModel.sharedStoreOwner is set, the view model comes from that owner and is shared
        // with others using it; otherwise it is scoped to this fragment.
        ViewModelProvider(MineViewModel.sharedStoreOwner ?: this).get(MineViewModel::class.java)
    }

    companion object {
        const val initialFlag: Int = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = FragmentMineBinding.inflate(inflater, container, false)
        binding = inflate
        return inflate.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // settingIcon is passed to ImmersionBar as the title bar view for its status bar handling.
        val immersionBar = ImmersionBar.with(this).titleBar(binding!!.settingIcon)
        immersionBar.statusBarColor(2131034679)
        immersionBar.init()
        binding!!.actionText.setOnClickListener(ActionClickListener(1, this))
        // Variant 1 of NavigationClickListener opens SettingActivity from this fragment.
        binding!!.settingIcon.setOnClickListener(NavigationClickListener(1, this))
        binding!!.likeLayout.setOnClickListener(ClickRouter(2, this))
        // 头像点击暂无操作
        binding!!.ivMineAvatar.setOnClickListener { }
        val userInfo = viewModel.userInfo
        // Observing with viewLifecycleOwner drops the observers when the view is destroyed, before
        // binding is set to null.
        userInfo.observe(viewLifecycleOwner, RouteObserver(
            2,
            fun(user: UserInfo?) {
                if (user != null) {
                    val photo = user.photo
                    // A null photo leaves the avatar that is already shown in place.
                    if (photo != null) Glide.with(this@MineFragment).load(photo)
                        .placeholder(R.drawable.app_logo)
                        .error(R.drawable.app_logo).circleCrop().into(binding!!.ivMineAvatar)
                }
                // The nickname is set even for a null user, which clears the text.
                binding!!.nicknameText.text = user?.nickname
            }
        ))
        val likeWallpapers = viewModel.likeWallpapers
        likeWallpapers.observe(viewLifecycleOwner, LoginDataObserver(
            1,
            fun(wallpapers: Page<Wallpaper>?) {
                if (wallpapers != null) binding!!.likeCountText.text =
                    "我的喜欢（${wallpapers.total}）"
            }
        ))
        viewModel.getUserInfo()
        // Asks for page 1 with size 1 because only total is read; for example, a total of 37 shows
        // 我的喜欢（37）.
        viewModel.getLikeWallpaperList(1, 1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views, since the fragment can outlive its view.
        binding = null
    }
}
