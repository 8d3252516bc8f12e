/*
 * Caches the signed-in UserInfo and persists it in Hawk under one key; getUser reloads from Hawk
 * while the cache is empty, and setUser replaces both the stored entry and the cache.
 */
package com.weldario.basemodule.common;

import com.orhanobut.hawk.Hawk;
import com.weldario.basemodule.model.login_model.UserInfo;
import com.weldario.basemodule.model.mine_model.MineInfoModel;

public class UserManager {

    private UserInfo user;

    public UserManager(){
        checkUser();
    }

    private void checkUser() {
        if (user == null) {
            user = Hawk.get("HAWK_USER_KEY");
        }
    }

    public String getPhone() {
        UserInfo userInfo = getUser();
        return userInfo.getUserAccount();
    }

    public UserInfo getUser() {
        checkUser();
        return user;
    }

    /**
     * Reads the cached field without reloading from Hawk, unlike getPhone, which goes through
     * getUser.
     */
    public String getUserName() {
        return user.getUserName();
    }

    public void setUser(UserInfo user) {
        Hawk.delete("HAWK_USER_KEY");
        Hawk.put("HAWK_USER_KEY", user);
        this.user = user;
    }

    public void updateUserInfo(MineInfoModel mineInfoModel) {
        Hawk.put("HAWK_USER_KEY", user);
    }
}
