/*
 * Describes one Wi-Fi network entry by name, connection flag, level, strength, capabilities and
 * encryption type, and orders entries by level. Sorting a list of these with Collections.sort puts
 * the highest level first, because compareTo subtracts this level from the other one.
 */
package com.zennora.assistant.model;

import java.io.Serializable;

public class WifiBean implements Comparable<WifiBean>, Serializable {

    /**
     * wifi名称
     */
    private String wifiName = "";

    /**
     * 是否已连接
     */
    private boolean isConnected = false;

    /**
     * wifi信号强度等级
     */
    private int level;

    /**
     * wifi信号强度
     */
    private int strength;

    /**
     * wifi能力
     */
    private String capabilities;

    /**
     * 加密类型
     */
    private String encryptType = "";

    /**
     * Leaves wifiName and encryptType as empty strings and capabilities as null, with level and
     * strength at 0.
     */
    public WifiBean() {
    }

    public WifiBean(String wifiName, boolean isConnected) {
        this.wifiName = wifiName;
        this.isConnected = isConnected;
    }

    /**
     * Strength and encryptType are not taken here, so they keep 0 and the empty string until their
     * setters run.
     */
    public WifiBean(String wifiName, boolean isConnected, int level, String capabilities) {
        this.wifiName = wifiName;
        this.isConnected = isConnected;
        this.level = level;
        this.capabilities = capabilities;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public String getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(String encryptType) {
        this.encryptType = encryptType;
    }

    @Override
    public int compareTo(WifiBean o) {
        int level = getLevel();
        int oLevel = o.getLevel();

        // Other minus this gives descending order. With this level 3 and o level 1, the result is
        // 1 - 3 = -2, so this entry sorts first. Equal levels return 0 whatever the names.
        return oLevel - level;
    }

    @Override
    public String toString() {
        // Prints only name, connection flag, level and capabilities; strength and encryptType are
        // left out.
        return "WifiBean{" +
                "wifiName='" + wifiName + '\'' +
                ", isConnected=" + isConnected +
                ", level=" + level +
                ", capabilities='" + capabilities + '\'' +
                '}';
    }
}
