/* Stand-in for the device-management agent's support-info model: minimum app versions (agent.minVersion.<package>). */
package com.zalrenex.maas360.android.ipc.model.v1;

import unnamed.SdkClient;

public class MaaS360SupportInfo {
    public long getMinVersionCode(String packageName) {
        return Long.parseLong(SdkClient.setting("minVersion." + packageName, "0"));
    }
}
