package com.obvifen.commonsdk;

/**
 * Stand-in for the common SDK: the role data the game uploads.
 */
public class UserData {
    public GAME_ACTION type;
    public String roleId;
    public String roleName;
    public String userId;
    public String userName;
    public String serverId;
    public String serverName;
    public String roleCTime;
    public String roleLevel;

    @Override
    public String toString() {
        return type + " role=" + roleId + "/" + roleName + " user=" + userId + "/" + userName
                + " server=" + serverId + "/" + serverName + " level=" + roleLevel + " ctime=" + roleCTime;
    }
}
