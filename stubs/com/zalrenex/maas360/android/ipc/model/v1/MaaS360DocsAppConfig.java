/* Stand-in for the device-management agent's IPC model: the docs app's configuration, pushed by the agent. */
package com.zalrenex.maas360.android.ipc.model.v1;

public class MaaS360DocsAppConfig {
}
