/*
 * Abstract callback that receives install results as a status and a percent, with an optional
 * status hook that does nothing unless overridden.
 */
package cn.jpush.android.callback;

import android.content.Context;

/**
 * 应用安装回调
 */
public abstract class InstallCallback {

    public abstract void onInstallResult(Context context, int status, int percent);

    public void onInstallStatus(Context context, String str1, int status) {

    }


}
