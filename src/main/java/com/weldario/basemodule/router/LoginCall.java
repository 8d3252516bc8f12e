package com.weldario.basemodule.router;

/**
 * <p>Description 登陆--接口</p>
 */
public interface LoginCall extends BaseModuleCall {

}
