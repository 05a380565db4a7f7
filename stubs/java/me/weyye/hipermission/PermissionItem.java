/** Stand-in for HiPermission's PermissionItem (not served): a permission with its label and icon. */
package me.weyye.hipermission;

public class PermissionItem {
    final String permission;

    public PermissionItem(String permission, String name, int iconRes) {
        this.permission = permission;
    }
}
