/*
 * Keeps the most recently set app configs and app context in memory, and hands one shared holder
 * to ServiceContext.initialize. Configs stored through the provider setters are read back by the
 * getters on that same instance. The kiosk config lives in a static field, so setting it through
 * any instance replaces it for every instance; the other configs live on the instance.
 */
package unnamed;

import android.app.Application;

import com.zalrenex.maas360.android.ipc.model.v1.MaaS360BrowserAppConfig;
import com.zalrenex.maas360.android.ipc.model.v1.MaaS360DocsAppConfig;
import com.zalrenex.maas360.android.ipc.model.v1.MaaS360FirstPartyAppContext;
import com.zalrenex.maas360.android.ipc.model.v1.MaaS360KioskAppConfig;
import com.zalrenex.maas360.android.ipc.model.v1.MaaS360PIMAppConfig;

/**
 * Holds the app configs and the first party app context.
 */
public class AppConfigHolder implements AppConfigProvider {
  /**
   * Kiosk app config, shared by all instances
   */
  public static MaaS360KioskAppConfig kioskAppConfig;

  public MaaS360DocsAppConfig docsAppConfig;

  public MaaS360BrowserAppConfig browserAppConfig;

  public MaaS360PIMAppConfig pimAppConfig;

  public MaaS360FirstPartyAppContext firstPartyAppContext;
  /**
   * Singleton instance of {@link AppConfigHolder}
   */
  public static AppConfigHolder INSTANCE;

  static {
    // The holder is created in a static initializer, so it exists before initialize is first
    // called and is the same object passed on below.
    INSTANCE = new AppConfigHolder();
  }

  /**
   * Synchronized on the class, so concurrent callers forward one at a time; any
   * InitializationException from ServiceContext.initialize propagates unchanged.
   */
  public static synchronized void initialize(
      Application context,
      String callingAppPackage,
      String securityClass,
      ServiceCallbacks serviceCallbacks,
      ServiceLogger serviceLogger,
      ServiceHandler mainThreadHandler,
      boolean serviceRunning)
      throws InitializationException {
    ServiceContext.initialize(
        context,
        callingAppPackage,
        securityClass,
        serviceCallbacks,
        serviceLogger,
        mainThreadHandler,
        INSTANCE,
        serviceRunning);
  }


  @Override
  public MaaS360BrowserAppConfig getBrowserAppConfig() {
    // Returns null until setBrowserAppConfig has stored a value on this instance.
    return browserAppConfig;
  }

  @Override
  public MaaS360DocsAppConfig getDocsAppConfig() {
    return docsAppConfig;
  }

  @Override
  public void setDocsAppConfig(MaaS360DocsAppConfig docsAppConfig) {
    this.docsAppConfig = docsAppConfig;
  }

  @Override
  public void setBrowserAppConfig(MaaS360BrowserAppConfig browserAppConfig) {
    this.browserAppConfig = browserAppConfig;
  }

  @Override
  public void setPimAppConfig(MaaS360PIMAppConfig pimAppConfig) {
    this.pimAppConfig = pimAppConfig;
  }

  @Override
  public void setFirstPartyAppContext(MaaS360FirstPartyAppContext firstPartyAppContext) {
    this.firstPartyAppContext = firstPartyAppContext;
  }

  @Override
  public void setKioskAppConfig(MaaS360KioskAppConfig kioskAppConfig) {
    // Writes the static field rather than an instance field, so the value set here is seen through
    // every AppConfigHolder.
    AppConfigHolder.kioskAppConfig = kioskAppConfig;
  }
}
