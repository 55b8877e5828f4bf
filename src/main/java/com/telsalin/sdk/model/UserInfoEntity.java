/*
 * Stores the current player, server and role details as public static string fields, all starting
 * empty, so every part of the process reads and writes one shared set of values. The static
 * getters and setters are the access path. Nothing checks or converts the values, so numeric data
 * such as level or coin stays as text. toString is an instance method but reads only static
 * fields, so any instance prints the same shared state.
 */
package com.telsalin.sdk.model;

public class UserInfoEntity {
    public static String sServerID = "";
    public static String sServerName = "";
    public static String sRoleName = "";
    public static String sRoleId = "";
    public static String sRoleLevel = "";
    public static String sRoleCoin = "";
    public static String sGameCode = "";
    public static String sSiteCode = "";
    public static String sC = "";
    public static String sT = "";
    /**
     * Has a getter and a setter like the other fields but is left out of toString.
     */
    public static String sServerCode = "";
    public static String sUid = "";


    /**
     * Builds the text from the static fields at call time. sServerCode is not included, and a
     * value set to null prints as null.
     */
    @Override
    public String toString() {
        return "UserInfoEntity{" +
                "sServerID='" + sServerID + '\'' +
                ", sServerName='" + sServerName + '\'' +
                ", sRoleName='" + sRoleName + '\'' +
                ", sRoleId='" + sRoleId + '\'' +
                ", sRoleLevel='" + sRoleLevel + '\'' +
                ", sRoleCoin='" + sRoleCoin + '\'' +
                ", sGameCode='" + sGameCode + '\'' +
                ", sSiteCode='" + sSiteCode + '\'' +
                ", sC='" + sC + '\'' +
                ", sT='" + sT + '\'' +
                ", sUid='" + sUid + '\'' +
                '}';
    }

    public static String getGameCode() {
        return sGameCode;
    }

    /**
     * Setters replace the shared value for all readers at once. There is no per-session copy, so a
     * later call overwrites earlier data.
     */
    public static void setGameCode(String sGameCode) {
        UserInfoEntity.sGameCode = sGameCode;
    }

    public static String getSiteCode() {
        return sSiteCode;
    }

    public static void setSiteCode(String sSiteCode) {
        UserInfoEntity.sSiteCode = sSiteCode;
    }

    public static String getC() {
        return sC;
    }

    public static void setC(String sC) {
        UserInfoEntity.sC = sC;
    }

    public static String getT() {
        return sT;
    }

    public static void setT(String sT) {
        UserInfoEntity.sT = sT;
    }

    public static String getServerCode() {
        return sServerCode;
    }

    public static void setServerCode(String sServerCode) {
        UserInfoEntity.sServerCode = sServerCode;
    }

    public static String getServerID() {
        return sServerID;
    }

    public static void setServerID(String sServerID) {
        UserInfoEntity.sServerID = sServerID;
    }

    public static String getServerName() {
        return sServerName;
    }

    public static void setServerName(String sServerName) {
        UserInfoEntity.sServerName = sServerName;
    }

    public static String getRoleName() {
        return sRoleName;
    }

    public static void setRoleName(String sRoleName) {
        UserInfoEntity.sRoleName = sRoleName;
    }

    public static String getRoleId() {
        return sRoleId;
    }

    public static void setRoleId(String sRoleId) {
        UserInfoEntity.sRoleId = sRoleId;
    }

    public static String getRoleLevel() {
        return sRoleLevel;
    }

    public static void setRoleLevel(String sRoleLevel) {
        UserInfoEntity.sRoleLevel = sRoleLevel;
    }

    public static String getRoleCoin() {
        return sRoleCoin;
    }

    public static void setRoleCoin(String sRoleCoin) {
        UserInfoEntity.sRoleCoin = sRoleCoin;
    }

    public static String getUid() {
        return sUid;
    }

    public static void setUid(String sUid) {
        UserInfoEntity.sUid = sUid;
    }
}
