/*
 * Callback with one method for each outcome of a permission check.
 */
package com.velsatia.zgxy.utils.interfaces;

/**
 * 权限检查的结果
 */
public interface PermissionCallBack {

    void onGranted();

    void onDenied();
}
