/* Stand-in for the device-management SDK: where the SDK service keeps the app configurations the agent pushes. */
package unnamed;

import com.zalrenex.maas360.android.ipc.model.v1.MaaS360BrowserAppConfig;
import com.zalrenex.maas360.android.ipc.model.v1.MaaS360DocsAppConfig;
import com.zalrenex.maas360.android.ipc.model.v1.MaaS360FirstPartyAppContext;
import com.zalrenex.maas360.android.ipc.model.v1.MaaS360KioskAppConfig;
import com.zalrenex.maas360.android.ipc.model.v1.MaaS360PIMAppConfig;

public interface AppConfigProvider {
    MaaS360BrowserAppConfig getBrowserAppConfig();

    MaaS360DocsAppConfig getDocsAppConfig();

    void setDocsAppConfig(MaaS360DocsAppConfig docsAppConfig);

    void setBrowserAppConfig(MaaS360BrowserAppConfig browserAppConfig);

    void setPimAppConfig(MaaS360PIMAppConfig pimAppConfig);

    void setFirstPartyAppContext(MaaS360FirstPartyAppContext firstPartyAppContext);

    void setKioskAppConfig(MaaS360KioskAppConfig kioskAppConfig);
}
