/*
 * Reports whether the app may post notifications. From API 24 it asks NotificationManager
 * directly; on older versions it calls AppOpsManager.checkOpNoThrow by reflection with the
 * OP_POST_NOTIFICATION op, the app's uid and its package name.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

public final class NotificationChecker {

    public final Context context;
    public final NotificationManager notificationManager;

    static {
        new HashSet<>();
    }

    public NotificationChecker(Context context) {
        this.context = context;
        // The service is fetched once here and reused by notificationsEnabled on API 24 and above.
        this.notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final boolean notificationsEnabled() {
        if (Build.VERSION.SDK_INT >= 24) {
            return notificationManager.areNotificationsEnabled();
        }
        Context ctx = context;
        AppOpsManager manager = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = ctx.getApplicationInfo();
        String pkgName = ctx.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            // Reflection is needed because the int-op checkOpNoThrow method and the
            // OP_POST_NOTIFICATION field are not in the public SDK.
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpMethod =
                    appOpsClass.getMethod(
                            "checkOpNoThrow",
                            new Class[] {int.class, int.class, String.class});
            java.lang.reflect.Field opPostNotificationField =
                    appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the argument passed to get is ignored, and the boxed value
            // is unboxed for the call.
            int opPostNotificationValue =
                    (Integer) opPostNotificationField.get(Integer.class);
            // Only MODE_ALLOWED gives true; any other mode, such as MODE_IGNORED, gives false.
            return ((Integer) checkOpMethod.invoke(manager, opPostNotificationValue, uid, pkgName))
                    == AppOpsManager.MODE_ALLOWED;
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | NoSuchFieldException
                | InvocationTargetException
                | IllegalAccessException
                | RuntimeException e) {
            // Any reflection or runtime failure reports notifications as enabled.
            return true;
        }
    }
}
