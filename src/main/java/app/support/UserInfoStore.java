package app.support;

import com.tencent.mmkv.MMKV;
import com.ixnerix.liantu.bean.UserInfo;
import com.ixnerix.liantu.network.GsonHolder;

public final class UserInfoStore {
    public static final MMKV store = MMKV.defaultMMKV();
    // the same store, under the name the settings screens use
    public static final MMKV prefs = store;

    public static void putBoolean(String key, boolean value) {
        store.putBoolean(key, value);
    }

    public static void saveUser(UserInfo info) {
        // A null info passes null to store.encode for user_info.
        String json = info != null ? GsonHolder.toJson(info) : null;
        store.encode("user_info", json);
    }
}
