/*
 * Holds the string key used for caching the order list.
 */
package com.weldario.resmodule.constants;

public class CacheKeyConstants {
    /**
     * 订单列表
     */
    public static String ORDER_LIST="order_list";
}
