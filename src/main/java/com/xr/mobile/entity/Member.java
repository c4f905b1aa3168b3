/*
 * Plain holder for a phone's client IP and broadband account, filled through its two setters.
 */
package com.xr.mobile.entity;

public class Member {

    private String clientIp; // 手机网络环境的IP
    private String zhangHao; // 宽带账号

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setZhangHao(String zhangHao) {
        this.zhangHao = zhangHao;
    }
}
