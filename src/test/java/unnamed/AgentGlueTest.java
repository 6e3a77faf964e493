/*
 * Robolectric tests check how agent events sent through IpcEventDispatcher reach the app. The app
 * side is the callback given to AppConfigHolder.initialize, which records each event and its
 * Bundle into shared lists. setUp installs that callback before every test and takes the
 * ServiceContext that the dispatchers run against. The tests then read back the recorded events
 * and payloads and the service's requests list. A last test checks AppTypeDetector's host
 * detection and glob compilation.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.zalrenex.maas360.android.ipc.model.Event;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/** The device-management glue on events sent through the agent stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AgentGlueTest {
    /**
     * Filled only by the callback given to initialize, so events and payloads grow in step and
     * index 0 of each comes from the same delivery.
     */
    final List<Event> events = new ArrayList<>();
    final List<Bundle> payloads = new ArrayList<>();
    final Session session = new Session();
    ServiceContext service;

    @Before
    public void setUp() throws Exception {
        // The lambda captures this instance's lists, so each test starts from empty ones.
        AppConfigHolder.initialize(RuntimeEnvironment.getApplication(), "com.zalrenex.maas360.android", "security",
                (event, data) -> { events.add(event); payloads.add(data); }, message -> { },
                new ServiceHandler(Looper.getMainLooper()), true);
        // The first test expects this context's configProvider to be AppConfigHolder.INSTANCE.
        service = ServiceContext.current();
    }

    @Test
    public void agentEventsReachTheAppWithTheirPayload() throws Exception {
        Bundle policy = new Bundle();
        policy.putBoolean("printAllowed", false);
        session.put("policy", policy);
        // The bundle stored in the session under "policy" becomes the payload, with the sender's
        // package added under "package".
        new IpcEventDispatcher(Event.POLICY_CHANGE, null).dispatch(service, "com.client", session);
        assertEquals(Arrays.asList(Event.POLICY_CHANGE), events);
        assertFalse(payloads.get(0).getBoolean("printAllowed", true));
        assertEquals("com.client", payloads.get(0).getString("package"));

        // Neither of these events reaches the callback, so events keeps one entry;
        // FORCE_AUTHENTICATION instead queues a ForceAuthenticationRequest on the service.
        new IpcEventDispatcher(Event.FORCE_AUTHENTICATION, null).dispatch(service, "com.client", session);
        new IpcEventDispatcher(Event.MAAS_SUPPORT_INFO_UPDATE, null).dispatch(service, "com.client", session);
        assertEquals(1, events.size());
        assertTrue(service.requests.get(0) instanceof ForceAuthenticationRequest);
        assertTrue(AppConfigHolder.INSTANCE == service.configProvider);
    }

    @Test
    public void gatewayEventsOnlyForRegisteredGateways() throws Exception {
        // The gateway id travels encoded by SecretCodec together with the sender's package name.
        Intent intent = new Intent().putExtra("GATEWAY_GUID_INTENT_EXTRA_STRING",
                SecretCodec.encode("com.client", "gw-1".getBytes(StandardCharsets.UTF_8)));
        // gw-1 is not registered yet, so nothing is delivered.
        new IpcEventDispatcher(Event.MAAS360_GATEWAY_STATUS_CHANGE, intent).dispatch(service, "com.client", session);
        assertTrue(events.isEmpty());

        // Once gw-1 is registered, the status change delivers the decoded id as "gatewayGuid" and
        // the creds event queues a GatewayCredsRequest carrying it.
        service.registry.register("gw-1");
        new IpcEventDispatcher(Event.MAAS360_GATEWAY_STATUS_CHANGE, intent).dispatch(service, "com.client", session);
        new IpcEventDispatcher(Event.SHOW_GATEWAY_CREDS_ACTIVITY, intent).dispatch(service, "com.client", session);
        assertEquals("gw-1", payloads.get(0).getString("gatewayGuid"));
        assertEquals("gw-1", ((GatewayCredsRequest) service.requests.get(0)).gatewayGuid);
    }

    @Test
    public void appTypeFromHostAndGlobPatterns() {
        assertEquals(AppTypeDetector.AppType.WORKPLACE_APP, new AppTypeDetector().detectAppType());
        // " *.DOCX" must still match "a.docx", so the leading space is ignored and case does not
        // matter; the dot is literal ("adocx" fails), and '?' takes exactly one character
        // ("report12.pdf" fails).
        List<Pattern> p = new AppTypeDetector().compileGlobPatterns(Arrays.asList(" *.DOCX", "report?.pdf"));
        assertTrue(p.get(0).matcher("a.docx").matches());
        assertFalse(p.get(0).matcher("adocx").matches());
        assertTrue(p.get(1).matcher("report1.pdf").matches());
        assertFalse(p.get(1).matcher("report12.pdf").matches());
    }
}
