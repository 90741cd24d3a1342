package com.velsatia.zgxy.utils.permission.source;

import android.content.Context;
import android.content.Intent;

/**
 * Where permission requests start from: an activity, a fragment or a plain context.
 */
public abstract class Source {

    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public abstract boolean isShowRationalePermission(String permission);
}
