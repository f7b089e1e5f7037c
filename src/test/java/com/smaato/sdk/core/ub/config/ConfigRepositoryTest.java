/*
 * Drives configuration fetches against a local ConfigServer that serves files from a temporary
 * folder. Requests go through a client that records each one before passing it to a real
 * URL-connection client. A fixed clock makes timestamps and the day-start header predictable. The
 * tests cover a good fetch, error mapping with retries, answers from the memory cache or a local
 * entry without any request, and a fetch that fails offline and is retried when the network comes
 * back.
 */
package com.smaato.sdk.core.ub.config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.smaato.sdk.core.network.ConnectivityNetworkStateMonitor;
import com.smaato.sdk.core.network.HttpClient;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.network.Request;
import com.smaato.sdk.core.network.UrlConnectionHttpClient;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Either;

import configserver.ConfigServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class ConfigRepositoryTest {
    /**
     * A fixed instant; every configuration fetched from the server in these tests is stamped with
     * it.
     */
    private static final long NOW = 1_700_000_000_123L;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final CurrentTimeProvider clock = () -> NOW;
    private final UrlConnectionHttpClient http = new UrlConnectionHttpClient();
    private final List<Request> sent = new CopyOnWriteArrayList<>();
    /**
     * Each request is recorded first, so sent counts every attempt, retries included.
     */
    private final HttpClient client = request -> {
        sent.add(request);
        return http.newCall(request);
    };
    private final LinkedBlockingQueue<Either<Configuration, ConfigException>> results = new LinkedBlockingQueue<>();
    private NetworkStateMonitor monitor;
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        monitor = new ConnectivityNetworkStateMonitor(RuntimeEnvironment.getApplication());
        // Three cases: valid JSON, a body that is not JSON, and a directory where a file is
        // expected.
        Files.write(new File(folder.getRoot(), "app.cfg1").toPath(), "{\"ads\":true}".getBytes("UTF-8"));
        Files.write(new File(folder.getRoot(), "bad.cfg1").toPath(), "not json".getBytes("UTF-8"));
        new File(folder.getRoot(), "broken.cfg1").mkdir();
        // Port 0 lets the server pick a free port, which baseUrl then reports.
        server = new ConfigServer(folder.getRoot(), 0);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private ConfigRepository repository(String baseUrl, ConfigCache cache, CachedConfigEntry local) {
        // The fetcher gets the recording client and the fixed clock; with the last argument 2, a
        // failing fetch is expected to take three requests.
        return new ConfigRepository(new ConfigFetcher(client, monitor, clock, baseUrl, 2), clock, cache, appId -> local);
    }

    private Either<Configuration, ConfigException> fetch(String appId) throws Exception {
        // The memory cache always misses and there is no local entry, so each call goes to the
        // server. The result is delivered through results::add and taken from the queue, waiting
        // up to ten seconds.
        repository(server.baseUrl(), appId2 -> null, null).getConfiguration(appId, results::add);
        Either<Configuration, ConfigException> result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull(result);
        return result;
    }

    @Test
    public void okJsonGivesConfigurationStampedNowWithDayStartHeader() throws Exception {
        Configuration configuration = fetch("app").left();
        assertEquals(NOW, configuration.getCachedAtTimestamp());
        assertFalse(configuration.isExpired());
        assertEquals(1, sent.size());
        assertEquals(server.baseUrl() + "/app.cfg1", sent.get(0).url());
        // NOW in seconds is 1,700,000,000; cut down to a multiple of 86,400 it gives
        // 1,699,920,000, the start of its UTC day.
        assertEquals("1699920000", sent.get(0).headers().asMap().get("tv"));
    }

    @Test
    public void failuresMapToErrorsAfterRetries() throws Exception {
        // Bad JSON fails after a single request, while the missing file and the directory each use
        // up all three.
        assertEquals(Error.CONFIG_CANNOT_PARSE, fetch("bad").right().getError());
        assertEquals(1, sent.size());
        sent.clear();
        assertEquals(Error.CONFIG_BAD_SERVER_SETTINGS, fetch("missing").right().getError());
        assertEquals(3, sent.size());
        sent.clear();
        assertEquals(Error.CONFIG_SERVER_UNAVAILABLE, fetch("broken").right().getError());
        assertEquals(3, sent.size());
    }

    @Test
    public void freshCacheOrLocalEntryAnswersWithoutRequest() throws Exception {
        Configuration fresh = Configuration.create(clock, null);
        repository(server.baseUrl(), appId -> fresh, null).getConfiguration("app", results::add);
        assertSame(fresh, results.take().left());

        // With a local entry one second old and a memory miss, the delivered configuration takes
        // the local entry's timestamp.
        CachedConfigEntry local = new CachedConfigEntry(System::currentTimeMillis, System.currentTimeMillis() - 1000);
        repository(server.baseUrl(), appId -> null, local).getConfiguration("app", results::add);
        assertEquals(local.getTimestamp(), results.take().left().getCachedAtTimestamp());

        // Both expired and memory the newer: the expired memory configuration is delivered.
        CachedConfigEntry old = new CachedConfigEntry(clock, NOW - Configuration.LIFETIME_MILLIS - 5);
        // Stamped at NOW minus LIFETIME_MILLIS, the memory configuration is 5 ms newer than the
        // local entry.
        Configuration expired = Configuration.create(NOW - Configuration.LIFETIME_MILLIS);
        repository(server.baseUrl(), appId -> expired, old).getConfiguration("app", results::add);
        assertSame(expired, results.take().left());
        // None of the three lookups sent a request.
        assertTrue(sent.isEmpty());
    }

    @Test
    public void offlineFailureWaitsForOnlineCallback() throws Exception {
        int port;
        // Opening and closing a ServerSocket on port 0 yields a port that is free and, for the
        // moment, has no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the monitor reports being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        repository("http://127.0.0.1:" + port, appId -> null, null).getConfiguration("app", results::add);
        // A second call on the same worker ends after the first call's failure has been handled.
        LinkedBlockingQueue<Object> done = new LinkedBlockingQueue<>();
        http.newCall(Request.get("http://127.0.0.1:" + port)).enqueue(new com.smaato.sdk.core.network.Callback() {
            @Override
            public void onFailure(com.smaato.sdk.core.network.Call call, Exception exception) {
                done.add(exception);
            }

            @Override
            public void onResponse(com.smaato.sdk.core.network.Call call, com.smaato.sdk.core.network.Response response) {
                done.add(response);
            }
        });
        // A failure or a response for this call must arrive within ten seconds.
        assertNotNull(done.poll(10, TimeUnit.SECONDS));
        // Only one attempt was made and nothing was delivered, so the failed fetch is waiting
        // rather than retrying.
        assertEquals(1, sent.size());
        assertTrue(results.isEmpty());

        // A server now listens on the same port, and every registered network callback is told
        // that a network is available.
        try (ConfigServer online = new ConfigServer(folder.getRoot(), port)) {
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            }
            // The callback makes the repository fetch again and deliver a configuration, for two
            // requests in all.
            assertNotNull(results.poll(10, TimeUnit.SECONDS).left());
            assertEquals(2, sent.size());
        }
    }
}
