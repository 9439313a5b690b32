/*
 * Payment parameters read as strings under fixed snake_case keys; the amount is returned as text,
 * not parsed. Server and role fields come from RoleParam.
 */
package com.dorvivia.game.core.param;

public class PayParam extends RoleParam {

    public String getProductId() {
        return getString("product_id");
    }

    public String getProductName() {
        return getString("product_name");
    }

    public String getProductAmount() {
        return getString("amount");
    }

    public String getProductDescription() {
        return getString("product_desc");
    }
}
