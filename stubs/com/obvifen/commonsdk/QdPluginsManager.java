package com.obvifen.commonsdk;

/**
 * Stand-in for the common SDK: whether this build holds the webus plugin (it does not, unless
 * set).
 */
public class QdPluginsManager {
    private static final QdPluginsManager instance = new QdPluginsManager();
    private boolean webusPlugin = false;

    public static QdPluginsManager getInstance() {
        return instance;
    }

    public boolean hasWebusPlugin() {
        return webusPlugin;
    }

    public void setWebusPlugin(boolean webusPlugin) {
        this.webusPlugin = webusPlugin;
    }
}
