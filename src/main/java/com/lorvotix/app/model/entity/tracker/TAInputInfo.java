/*
 * Tracking payload made of short-named string fields and one int event field. Fields initialised
 * to "" or "0" never start null. bt, bv, lg, la, os, sr, vu, sid and co start null, so a reader of
 * an unset instance gets null for those and an empty or "0" string for the rest. Every setter
 * overwrites these defaults, including with null.
 */
package com.lorvotix.app.model.entity.tracker;

public class TAInputInfo {
    private String bt;//品牌
    private String bv;//版本
    private String hw = "";//硬件
    private String ce = "";//是否支持cookie
    /**
     * Held as the string "0", not a number, so a reader must parse it if it needs a numeric value.
     */
    private String fv = "0";// flash版本
    private String fu = "";// 访问地址
    private String je = "";// 是否支持Java
    private String lg;//客户手机国际区号{longitude}:{latitude}
    private String la;//客户端语言
    private String os;//客户端操作系统
    /**
     * The default is the string "0", while clt defaults to an empty string.
     */
    private String sc = "0";//客户端色深
    private String sr;//客户端分辨率
    /**
     * tn defaults to an empty string and has no describing comment.
     */
    private String tn = "";
    private String vu;//访问路径
    /**
     * Null until setSid runs.
     */
    private String sid;// 注册登陆的用户ID
    private String pn = "";//产品名称
    private String clt = "";//色深
    /**
     * The default of 0 selects the first entry in the list beside it; nothing restricts ev to
     * 0..3, so setEv stores any int.
     */
    private int ev = 0;//事件触发类别（事件触发标识：PV=0，click = 1，img = 2，ajax = 3）
    private String ei = "";//元素id
    private String ps = "";//触发事件类型值ID
    private String es = "";//触发其它区域类型值ID
    /**
     * No default is given, so co is null until setCo runs.
     */
    private String co;//坐标点

    public String getBv() {
        return bv;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getHw() {
        return hw;
    }

    /**
     * Passing null here replaces the empty-string default, so readers can't assume hw is non-null.
     */
    public void setHw(String hw) {
        this.hw = hw;
    }

    public String getCe() {
        return ce;
    }

    public void setCe(String ce) {
        this.ce = ce;
    }

    public String getFv() {
        return fv;
    }

    /**
     * Passing null replaces the "0" default.
     */
    public void setFv(String fv) {
        this.fv = fv;
    }

    public String getFu() {
        return fu;
    }

    public void setFu(String fu) {
        this.fu = fu;
    }

    public String getJe() {
        return je;
    }

    public void setJe(String je) {
        this.je = je;
    }

    public String getLg() {
        return lg;
    }

    public void setLg(String lg) {
        this.lg = lg;
    }

    public String getLa() {
        return la;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getSc() {
        return sc;
    }

    /**
     * Replaces the "0" default; no check that the value is numeric.
     */
    public void setSc(String sc) {
        this.sc = sc;
    }

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getVu() {
        return vu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getClt() {
        return clt;
    }

    public void setClt(String clt) {
        this.clt = clt;
    }

    public int getEv() {
        return ev;
    }

    /**
     * Stores the int unchanged; values outside 0..3 are not rejected.
     */
    public void setEv(int ev) {
        this.ev = ev;
    }

    public String getEi() {
        return ei;
    }

    public void setEi(String ei) {
        this.ei = ei;
    }

    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public String getEs() {
        return es;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        // Stores the string as given; no format is checked.
        this.co = co;
    }
}
