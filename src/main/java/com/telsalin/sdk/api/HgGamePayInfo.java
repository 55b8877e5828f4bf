/*
 * Carries the details of one in-game purchase as plain public fields with getters and setters:
 * item code, name and description, a pass-through parameter, account, server and role data, a
 * payment page value and one free-form object. It implements Parcelable so it can travel inside an
 * Intent. writeToParcel writes the twelve values in a fixed order, and the Parcel constructor
 * reads them back in that same order. CREATOR lets the Android framework call that constructor
 * when the object is taken back out of a Bundle.
 */
package com.telsalin.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

//支付信息封装类
public class HgGamePayInfo implements Parcelable {

    public String role_name;
    public String itemCode;
    public String param;
    public String itemName;
    public String passport;
    public String serverCode;
    public String des;
    public String roleId;
    public String roleLevel;
    public Object other;
    /**
     * Unlike the other fields, this one is private, so outside code reaches it only through
     * getServer_name and setServer_name.
     */
    private String server_name;
    public String paymentpage;

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    /**
     * Leaves out role_name and server_name, so those two never appear in log output built from
     * this string.
     */
    @Override
    public String toString() {
        return "LPGamePayInfo{" +
                "itemCode='" + itemCode + '\'' +
                ", param='" + param + '\'' +
                ", itemName='" + itemName + '\'' +
                ", passport='" + passport + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", des='" + des + '\'' +
                ", roleId='" + roleId + '\'' +
                ", paymentpage='" + paymentpage + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", other=" + other +
                '}';
    }

    /**
     * 角色服务器名称
     */
    public String getServer_name() {
        return server_name;
    }

    /**
     * 设置角色服务器名称
     */
    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them, which is not the field
     * declaration order. Reordering or adding a field on one side only shifts every later value
     * into the wrong field. Null strings come back as null.
     */
    public HgGamePayInfo(Parcel in) {
        itemCode = in.readString();
        itemName = in.readString();
        param = in.readString();
        passport = in.readString();
        serverCode = in.readString();
        des = in.readString();
        roleId = in.readString();
        roleLevel = in.readString();
        other = in.readValue(Object.class.getClassLoader());
        paymentpage = in.readString();
        role_name = in.readString();
        server_name = in.readString();
    }

    /**
     * Leaves every field null; callers fill in what they need through the setters or the public
     * fields.
     */
    public HgGamePayInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemCode);
        dest.writeString(itemName);
        dest.writeString(param);
        dest.writeString(passport);
        dest.writeString(serverCode);
        dest.writeString(des);
        dest.writeString(roleId);
        dest.writeString(roleLevel);
        // writeValue accepts only types Parcel knows, such as strings, boxed primitives, Bundles
        // or Parcelables; any other object stored in other makes it throw a RuntimeException.
        dest.writeValue(other);
        dest.writeString(paymentpage);
        dest.writeString(role_name);
        dest.writeString(server_name);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Used by Parcel and Bundle to rebuild instances, for example when the extra that SPSDK.pay
     * stores under GamePayInfo is read back.
     */
    public static final Creator<HgGamePayInfo> CREATOR = new Creator<HgGamePayInfo>() {
        @Override
        public HgGamePayInfo createFromParcel(Parcel in) {
            return new HgGamePayInfo(in);
        }

        @Override
        public HgGamePayInfo[] newArray(int size) {
            return new HgGamePayInfo[size];
        }
    };

    /**
     * 角色等级
     */
    public String getRoleLevel() {
        return roleLevel;
    }

    /**
     * 设置角色等级
     */
    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    /**
     * 商品id号
     */
    public String getItemCode() {
        return itemCode;
    }

    /**
     * 设置商品id号
     */
    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }


    /**
     * 透传参数
     */
    public String getParam() {
        return param;
    }

    /**
     * 设置透传参数
     */
    public void setParam(String param) {
        this.param = param;
    }

    /**
     * 商品名称
     */
    public String getItemName() {
        return itemName;
    }

    /**
     * 商品名称
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * 通行证账号
     */
    public String getPassport() {
        return passport;
    }

    /**
     * 设置 通行证账号
     */
    public void setPassport(String passport) {
        this.passport = passport;
    }

    /**
     * 角色所属服务器编号
     */
    public String getServerCode() {
        return serverCode;
    }

    /**
     * 设置 角色所属服务器编号
     */
    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    /**
     * 商品描述
     */
    public String getDes() {
        return des;
    }

    /**
     * 商品描述
     */
    public void setDes(String des) {
        this.des = des;
    }


    /**
     * 角色id
     */
    public String getRoleId() {
        return roleId;
    }

    /**
     * 设置角色id
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * 其他
     */
    public Object getOther() {
        return other;
    }

    /**
     * 设置其他
     */
    public void setOther(Object other) {
        this.other = other;
    }


    /**
     * 支付界面标识
     */
    public String getPaymentpage() {
        return paymentpage;
    }

    /**
     * 设置支付界面标识
     */
    public void setPaymentpage(String paymentpage) {
        this.paymentpage = paymentpage;
    }}
