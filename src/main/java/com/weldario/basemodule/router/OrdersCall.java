/*
 * Declares the orders module call that refreshes its UI from an OrdersMsg event.
 */
package com.weldario.basemodule.router;

import com.weldario.basemodule.event.OrdersMsg;

/**
 * <p>Description 订单--接口</p>
 */
public interface OrdersCall extends BaseModuleCall {
    void refreshOrderUI(OrdersMsg ordersMsg);
}
