// Stand-in for TedPermission (com.gun0912.tedpermission), which no registry here serves:
// own small replacement with only the members this project calls.
package com.gun0912.tedpermission;

import java.util.List;

/**
 * Told the outcome of a {@link TedPermission} check.
 */
public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
