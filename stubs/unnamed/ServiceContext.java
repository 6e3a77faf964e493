/*
 * Stand-in for the device-management SDK's service inside a client app: who it serves, the client's
 * event listener, the registered gateways and the requests queued for the agent.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ServiceContext {
    public static ServiceContext instance;

    public final Application context;
    public final String targetPackage;
    public final ServiceCallbacks callbacks;
    public final ServiceLogger logger;
    public final AppConfigProvider configProvider;
    public final GatewayRegistry registry = new GatewayRegistry();
    public final List<Object> requests = new ArrayList<>();
    public Bundle ssoLock;

    public ServiceContext(Application context, String targetPackage, ServiceCallbacks callbacks, ServiceLogger logger,
                          AppConfigProvider configProvider) {
        this.context = context;
        this.targetPackage = targetPackage;
        this.callbacks = callbacks;
        this.logger = logger;
        this.configProvider = configProvider;
    }

    public static void initialize(Application context, String callingAppPackage, String securityClass,
                                  ServiceCallbacks callbacks, ServiceLogger logger, ServiceHandler mainThreadHandler,
                                  AppConfigProvider configProvider, boolean serviceRunning) throws InitializationException {
        if (context == null || callingAppPackage == null) {
            throw new InitializationException("The SDK service needs the app and the agent package");
        }
        instance = new ServiceContext(context, callingAppPackage, callbacks, logger, configProvider);
    }

    public static ServiceContext current() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** The agent package the service talks to. */
    public String getTargetPackage() {
        return targetPackage;
    }

    public Object getRegistry() {
        return registry;
    }

    public void enqueue(Object request) {
        requests.add(request);
        if (logger != null) {
            logger.log("queued " + request.getClass().getSimpleName());
        }
    }

    public void applySsoLock(Bundle lock, boolean emitEvent) {
        ssoLock = lock;
        if (emitEvent) {
            EventMessages.dispatchToClients(lock, com.zalrenex.maas360.android.ipc.model.Event.CONTAINER_SSO_LOCK_UPDATE);
        }
    }
}
