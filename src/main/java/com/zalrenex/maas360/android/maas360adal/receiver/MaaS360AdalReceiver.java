/*
 * Listens for a broadcast announcing a removed ADAL user and removes that user locally through
 * AdalUserRemover, but only when the installed agent app is older than a fixed version code. The
 * agent is found by trying each AgentPackage in declaration order. If no agent is installed, the
 * version check returns false and nothing is removed.
 */
package com.zalrenex.maas360.android.maas360adal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import unnamed.AdalUserRemover;
import unnamed.AgentPackages;
import unnamed.Logger;

public class MaaS360AdalReceiver extends BroadcastReceiver {
    public static final String TAG = MaaS360AdalReceiver.class.getSimpleName();
    /**
     * Compared against the agent's versionCode: 600729999 counts as too old, while 600730000 or
     * higher does not.
     */
    private static final int AGENT_VERSION_CODE = 600730000;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if("com.zalrenex.maas360.ADAL_USER_REMOVED".equals(action)) {
            if(isAgentVersionTooOld(context)) {
                new AdalUserRemover(context).remove();
            }
        }
    }

    public final boolean isAgentVersionTooOld(Context context) {
        PackageInfo pi = getAgentPackageInfo(context);
        if (pi != null) {
            int versionCode = pi.versionCode;
            Logger.debug(TAG, "Agent version code " + versionCode);
            return versionCode < AGENT_VERSION_CODE;
        } else {
            Logger.warn(TAG, "MaaS app not installed.");
            return false;
        }
    }

    // Returns the package info of the first installed agent package, or null if none is installed.
    public final PackageInfo getAgentPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (AgentPackages.AgentPackage pkg : AgentPackages.AgentPackage.values()) {
            // A package that is not installed throws NameNotFoundException, and the loop moves on
            // to the next candidate.
            try {
                return packageManager.getPackageInfo(pkg.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException ignore) {}
        }
        return null;
    }
}
