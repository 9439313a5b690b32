/*
 * Role report parameters read as strings from fixed snake_case keys. Only the submit type is
 * parsed into a number.
 */
package com.dorvivia.game.core.param;

public class RoleParam extends SDKParam {

    public String getServerId() {
        return getString("server_id");
    }

    public String getServerName() {
        return getString("server_name");
    }

    public String getRoleId() {
        return getString("role_id");
    }

    public String getRoleName() {
        return getString("role_name");
    }

    public String getRoleLevel() {
        return getString("level");
    }

    public String getCreateRoleTime() {
        return getString("create_time");
    }

    /**
     * 100 = 创建角色
     */
    public int getRoleSubmitType() {
        // A missing or non-numeric submit_type makes parseInt throw, so for example null or "abc"
        // yields 0, while "100" yields 100.
        try {
            return Integer.parseInt(getString("submit_type"));
        } catch (Exception e) {
            return 0;
        }
    }
}
