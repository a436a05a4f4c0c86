package com.garlalin.common.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garlalin.common.config.exception.LoadConfigErrorException;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class RemoteConfigLoadTest {

    private final ObjectMapper mapper = new ObjectMapper();
    private final List<Runnable> stops = new ArrayList<>();
    private HttpServer server;
    private String url;

    /**
     * Answers each schema code with keys built from it; the schema code "broken" gets a 500.
     */
    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            String schema = (String) mapper.readValue(exchange.getRequestBody(), Map.class).get("schemaCode");
            Map<String, String> data = new HashMap<>();
            data.put("schema", schema);
            data.put("db.url", "jdbc:" + schema);
            byte[] body = mapper.writeValueAsBytes(Collections.singletonMap("data", data));
            exchange.sendResponseHeaders("broken".equals(schema) ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    @After
    public void stop() {
        stops.forEach(Runnable::run);
        server.stop(0);
    }

    private void startRemote(String url, String configSchema) {
        ConfigProccesor processor = new ConfigProccesor(new GenericConfigObject(url, configSchema, null, 0, "remote"));
        stops.add(processor::stop);
        processor.startup();
    }

    private void startGlobal(String configSchema) {
        GlobalConfigLoader loader = new GlobalConfigLoader(url, configSchema, 0);
        stops.add(loader::stop);
        loader.startup();
    }

    @Test
    public void processorLoadsTheSchemaFromTheServer() {
        startRemote(url, "orders");
        assertEquals("orders", ConfigFactory.get().get("schema"));
        assertEquals("jdbc:orders", ConfigFactory.get().get("db.url"));
    }

    @Test
    public void globalConfigLoaderLoadsTheSchemaFromTheServer() {
        startGlobal("billing");
        assertEquals("billing", ConfigFactory.get().get("schema"));
        assertEquals("jdbc:billing", ConfigFactory.get().getAll().get("db.url"));
    }

    @Test
    public void missingSettingsOrAnErrorStatusFailTheStartup() {
        assertThrows(LoadConfigErrorException.class, () -> startRemote(null, "orders"));
        assertThrows(LoadConfigErrorException.class, () -> startRemote(url, ""));
        assertThrows(RuntimeException.class, () -> startGlobal("broken"));
    }
}
