/*
 * Shared root of the module call interfaces; implementations receive a BaseActivity through
 * initContext.
 */
package com.weldario.basemodule.router;

import com.weldario.basemodule.base.BaseActivity;

/**
 * <p>Description 基础Module--接口</p>
 */
public interface BaseModuleCall {
    void initContext(BaseActivity activity);
}
