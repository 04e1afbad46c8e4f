/*
 * Requests and checks Android runtime permissions through the PermissionX library.
 * requestPermissions builds an API-level-dependent list with getRequiredPermissions, shows a
 * rationale dialog for permissions the user denied and a dialog pointing to system settings for
 * those PermissionX forwards there, then runs an empty result callback. The has* methods check
 * individual grants independently of that flow, and openOverlaySettings sends the user to the
 * system page for the overlay permission, which is not part of the requested list.
 */
package app.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

public class PermissionHelper {

    /**
     * 请求所有必要权限
     */
    public static void requestPermissions(@NonNull FragmentActivity activity) {
        // PermissionX calls the two dialog hooks only with the permissions that were denied, and
        // the final callback receives the granted and denied split.
        PermissionX.init(activity)
                .permissions(getRequiredPermissions())
                .onExplainRequestReason((scope, deniedList) -> showRationaleDialog(scope, deniedList))
                .onForwardToSettings((scope, deniedList) -> showSettingsDialog(scope, deniedList))
                .request((allGranted, grantedList, deniedList) -> onPermissionsForwarded(allGranted, grantedList, deniedList));
    }

    /**
     * 根据Android版本返回必要权限列表
     */
    private static List<String> getRequiredPermissions() {
        List<String> permissions = new ArrayList<>();
        int sdkInt = Build.VERSION.SDK_INT;
        // From Android 13 storage access uses the three READ_MEDIA permissions instead of the
        // external-storage pair and notifications need a runtime grant, while BLUETOOTH_CONNECT is
        // requested from Android 12. On API 31, for example, the list is the storage pair,
        // BLUETOOTH_CONNECT, camera, phone state and microphone, six entries.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 细粒度媒体权限
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            permissions.add(Manifest.permission.READ_MEDIA_AUDIO);
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        } else if (sdkInt >= Build.VERSION_CODES.S) {
            // Android 12+
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            // 旧版本
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // 通用权限
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        return permissions;
    }

    /**
     * 检查是否有存储权限
     */
    public static boolean hasStoragePermission(@NonNull Context context) {
        // From Android 13 only the image-media grant counts as storage access; earlier versions
        // need both read and write external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES);
        }
        return hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 检查是否有悬浮窗权限 (Overlay Permission)
     */
    public static boolean hasOverlayPermission(@NonNull Context context) {
        // Settings.canDrawOverlays exists only from API 23, so older versions always report false
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return false;
    }

    /**
     * 检查单个权限
     */
    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return PermissionX.isGranted(context, permission);
    }

    /**
     * 显示权限说明对话框
     */
    private static void showRationaleDialog(ExplainScope scope, List<String> deniedList) {
        // The message tells the user these permissions keep the app's features working and that
        // missing ones may leave some features unusable; the two buttons confirm or cancel.
        scope.showRequestReasonDialog(deniedList, "該權限皆是保證APP功能正常使用的權限，如權限不夠，可能會使部分功能無法使用",
                "確定", "取消");
    }

    /**
     * 显示设置页面对话框
     */
    private static void showSettingsDialog(ForwardScope scope, List<String> deniedList) {
        scope.showForwardToSettingsDialog(deniedList, "需要在設置中手動允許必要的權限", "確定", "取消");
    }

    /**
     * 权限请求结果回调
     */
    private static void onPermissionsForwarded(boolean allGranted, List<String> grantedList, List<String> deniedList) {
    }

    /**
     * 打开悬浮窗权限设置页面
     */
    public static void openOverlaySettings(Context context) {
        // The package URI opens the overlay settings page for this app rather than the list of all
        // apps.
        Intent intent = new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())
        );
        context.startActivity(intent);
    }
}
