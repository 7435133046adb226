package com.pelsatra.app.data;

import android.extend.data.BaseData;

import java.util.List;

/**
 * The handheld menu tree that MenusJsonMain builds: the client type and the root menu. Each
 * Menu carries a code, a name, a type ("MENU" or "BUTTON"), a permission code and its child menus.
 */
public class MenusBean {
    private String clientType;
    private Menu menu;

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    /**
     * Nested so a menu holds its child menus of the same class, to any depth.
     */
    public static class Menu extends BaseData {
        private String code;
        private String name;
        private String type;
        /**
         * Null until setMenus is called, so code walking the tree must check for null as well as
         * empty.
         */
        private List<Menu> menus;
        /**
         * Kept apart from code: the two are separate fields, and nothing here ties one to the
         * other.
         */
        private String permissionCode;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<Menu> getMenus() {
            return menus;
        }

        public void setMenus(List<Menu> menus) {
            this.menus = menus;
        }

        public String getPermissionCode() {
            return permissionCode;
        }

        public void setPermissionCode(String permissionCode) {
            this.permissionCode = permissionCode;
        }
    }
}
