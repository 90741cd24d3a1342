/*
 * Wraps a Context so the permission code can start activities and ask about permission rationale,
 * whatever kind of context it holds. An Activity gets its own result and rationale calls. Any
 * other context gets FLAG_ACTIVITY_NEW_TASK on launches, and the rationale check is looked up by
 * reflection on its PackageManager.
 */
package com.velsatia.zgxy.utils.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

public class ContextSource extends Source {

    private Context mContext;

    public ContextSource(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void startActivity(Intent intent) {
        if (mContext instanceof Activity) {
            mContext.startActivity(intent);
        } else {
            // A context that is not an Activity has no task to launch into, so Android refuses the
            // start unless FLAG_ACTIVITY_NEW_TASK is set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Only an Activity can deliver a result, so other contexts fall back to a plain new-task
        // start. The requestCode is dropped and no result comes back.
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // Runtime permissions start at Android M, so on earlier versions there is never a
        // rationale to show.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        if (mContext instanceof Activity) {
            return ((Activity) mContext).shouldShowRequestPermissionRationale(permission);
        } else {
            // Not an Activity: try the PackageManager's method through reflection
            PackageManager packageManager = mContext.getPackageManager();
            Class pmClass = packageManager.getClass();
            // Any exception from the lookup or the call gives false, for example when this
            // PackageManager has no such method.
            try {
                Method method = pmClass.getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class});
                if (!method.isAccessible()) method.setAccessible(true);
                return (boolean) method.invoke(packageManager, permission);
            } catch (Exception e) {
                return false;
            }
        }
    }
}
