package com.obvifen.commonsdk;

/**
 * Stand-in for the common SDK: the channel's ditch id of this build.
 */
public class QdPlatInfo {
    private static final QdPlatInfo instance = new QdPlatInfo();
    private String ditchId = "1";

    public static QdPlatInfo getInstance() {
        return instance;
    }

    public String getDitchId() {
        return ditchId;
    }

    public void setDitchId(String ditchId) {
        this.ditchId = ditchId;
    }
}
