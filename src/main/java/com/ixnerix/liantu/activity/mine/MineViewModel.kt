/*
 * Holds the mine screen's state as LiveData and fills it from two network services made by
 * XmNetworkManager. Each action subscribes with uiSubscribeBy. Its first handler gets failures,
 * which either put their msg into toastMessage or are dropped. Its second handler gets the result
 * and updates the matching LiveData. phoneBound, nickChanged and signedOut are only ever set to
 * true, so they act as one-way event flags. userInfo starts from the JSON cached under user_info
 * in UserInfoStore.
 */
package com.ixnerix.liantu.activity.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.ixnerix.liantu.bean.Page
import com.ixnerix.liantu.bean.UserInfo
import com.ixnerix.liantu.bean.Wallpaper
import com.ixnerix.liantu.bean.req.BindPhoneReq
import com.ixnerix.liantu.bean.req.NickNameReq
import com.ixnerix.liantu.network.GsonHolder
import com.ixnerix.liantu.network.XmNetworkManager
import com.ixnerix.liantu.network.rx.uiSubscribeBy
import app.api.AccountApi
import app.api.UserApi
import app.support.UserInfoStore

class MineViewModel : ViewModel() {
    val likeWallpapers = MutableLiveData<Page<Wallpaper>>()
    /**
     * Filled synchronously when the view model is built. With no cached entry the value is null,
     * so observers first see a null user.
     */
    val userInfo = MutableLiveData<UserInfo>().apply {
        val data = UserInfoStore.store.decodeString("user_info")
        value = if (data == null) null else GsonHolder.fromJson(data, UserInfo::class.java)
    }
    val phoneBound = MutableLiveData<Boolean>()
    val nickChanged = MutableLiveData<Boolean>()
    val signedOut = MutableLiveData<Boolean>()
    val toastMessage = MutableLiveData<String>()

    /**
     * Each service is created on its first use and then reused for the life of the view model.
     */
    private val userService: UserApi by lazy { XmNetworkManager.create(UserApi::class.java) }
    private val accountService: AccountApi by lazy { XmNetworkManager.create(AccountApi::class.java) }

    fun bindPhone(phone: String, code: String) {
        val req = BindPhoneReq(phone, code)
        val observable = accountService.bindPhone(req)
        observable.uiSubscribeBy({
            toastMessage.value = it.msg
        }) {
            // Refresh the user info after a successful binding; errors are ignored
            userService.getUserInfo().uiSubscribeBy({}) {
                userInfo.value = it
            }
            phoneBound.value = true
        }
    }

    fun changeNickname(nickname: String) {
        // On success the returned UserInfo both marks the change and replaces userInfo. On failure
        // only the message is shown.
        userService.changeNickName(NickNameReq(nickname))
            .uiSubscribeBy<UserInfo>(
                onRightAction = {
                    nickChanged.value = true
                    userInfo.value = it
                },
                onWrongAction = {
                    toastMessage.value = it.msg
                }
            )
    }

    /**
     * signedOut becomes true only when closeAccount succeeds; any failure puts its message into
     * toastMessage instead.
     */
    fun signOut() {
        accountService
            .closeAccount()
            .uiSubscribeBy(
                onRightAction = {
                    signedOut.value = true
                },
                onWrongAction = {
                    toastMessage.value = it.msg
                }
            )
    }

    /**
     * Loads the signed-in account's user info into userInfo; a failed load keeps the last value.
     */
    fun getUserInfo() {
        userService.getUserInfo().uiSubscribeBy({}) {
            userInfo.value = it
        }
    }

    /**
     * Loads one page of the liked wallpapers into likeWallpapers (MineFragment reads its total);
     * failures are ignored.
     */
    fun getLikeWallpaperList(index: Int, size: Int) {
        userService.listWallpapers(index, size)
            .uiSubscribeBy(LikeWallpaperListIgnorer, LikeWallpaperListStore(this))
    }

    companion object {
        /**
         * Lives in the companion object, so one owner is shared across the process and stays set
         * until it is reassigned.
         */
        var sharedStoreOwner: ViewModelStoreOwner? = null
    }
}
