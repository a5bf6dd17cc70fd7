package com.framework.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // echoes the request body; /missing answers 404
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (exchange.getRequestURI().getPath().equals("/missing")) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] out = exchange.getRequestMethod().equals("POST") ? body : "file-content".getBytes();
                exchange.sendResponseHeaders(200, out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postDataAnswersTheBodyWithCodeOne() {
        HashMap<String, String> form = new HashMap<>();
        form.put("package", "a b&c");
        List<String> answers = new ArrayList<>();
        Net.postData(base + "/api", form, (code, value) -> answers.add(code + ":" + value), false);
        assertEquals("[1:package=a+b%26c]", answers.toString());
    }

    @Test
    public void aFailedRequestAnswersWithTheFailureCode() {
        List<Integer> codes = new ArrayList<>();
        Net.postData(base + "/missing", new HashMap<>(), (code, value) -> codes.add(code), false);
        assertEquals("[" + Net.RESPONSE_FAILED + "]", codes.toString());
        assertEquals("", Net.getUrlResponseContent(base + "/missing").toString());
    }

    @Test
    public void httpDownloadSavesTheFileAndReportsIt() throws Exception {
        File dest = new File(folder.getRoot(), "sub/file.bin");
        List<String> events = new ArrayList<>();
        Net.DownLoadEventHandler handler = new Net.DownLoadEventHandler() {
            public void downloadProgress(int downloaded, int total) { events.add(downloaded + "/" + total); }
            public void downloadComplete(File file) { events.add("done " + file.getName()); }
            public void downloadFailed(String errorMsg) { events.add("failed"); }
        };
        assertTrue(Net.httpDownload(base + "/file.bin", dest, handler));
        assertEquals("file-content", new String(Files.readAllBytes(dest.toPath()), StandardCharsets.UTF_8));
        assertEquals("[12/12, done file.bin]", events.toString());

        File missing = new File(folder.getRoot(), "missing.bin");
        assertFalse(Net.httpDownload(base + "/missing", missing, handler));
        assertFalse(missing.exists());
        assertEquals("failed", events.get(events.size() - 1));
    }
}
