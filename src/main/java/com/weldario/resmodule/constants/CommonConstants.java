package com.weldario.resmodule.constants;

/*
  公共常量
 */
public class CommonConstants {

    //每页行数
    public static final int ROWS = 15;
}
