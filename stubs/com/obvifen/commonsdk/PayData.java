package com.obvifen.commonsdk;

/**
 * Stand-in for the common SDK: the order the game asks it to pay.
 */
public class PayData {
    public int price;
    public int amount;
    public String roleId;
    public String roleName;
    public String userId;
    public String userName;
    public String serverId;
    public String serverName;
    public String moneyName;
    public float exchange;
    public String desc;
    public String order;
    public String extra;

    @Override
    public String toString() {
        return "order=" + order + " price=" + price + " amount=" + amount + " role=" + roleId + "/" + roleName
                + " user=" + userId + "/" + userName + " server=" + serverId + "/" + serverName
                + " money=" + moneyName + " exchange=" + exchange + " desc=" + desc + " extra=" + extra;
    }
}
