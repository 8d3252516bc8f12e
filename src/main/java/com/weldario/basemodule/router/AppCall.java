/*
 * Declares the home module's calls beyond the shared context setup: going home, message read
 * state, notifications, and an RxJava Observable that fetches wrapped ConfigInfo.
 */
package com.weldario.basemodule.router;

import com.weldario.basemodule.http.api.HttpResult;
import com.weldario.basemodule.model.login_model.ConfigInfo;

import io.reactivex.Observable;

/**
 * <p>Description 首页</p>
 */
public interface AppCall extends BaseModuleCall {
    void goHome();
    void updateIsRead(String messageId);
    void receiveNotification(String content);
    void notificationReadBack(String msgId);
    Observable<HttpResult<ConfigInfo>> requestConfig();
}
