// Stand-in for the weldatra pay SDK, which can't be had here: sign-in with a guest account it
// creates and keeps, billing that answers unpaid unless a test sets it paid, floating view as state.
package com.weldatra.open;

public class OrderInfo {
    private String productName;
    private String productDesc;
    private int amount;
    private String extendInfo;
    private String roleName;
    private String gameServerId;
    private String serverName;
    private String roleId;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
