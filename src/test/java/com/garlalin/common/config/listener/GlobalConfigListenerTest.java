package com.garlalin.common.config.listener;

import com.garlalin.common.config.ConfigFactory;
import com.garlalin.common.config.ConfigProccesor;
import com.garlalin.common.config.exception.ParamErrorException;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class GlobalConfigListenerTest {

    private static ServletContextEvent event(Map<String, String> initParameters) {
        ServletContext context = (ServletContext) Proxy.newProxyInstance(ServletContext.class.getClassLoader(),
                new Class<?>[]{ServletContext.class},
                (proxy, method, args) -> "getInitParameter".equals(method.getName()) ? initParameters.get(args[0]) : null);
        return new ServletContextEvent(context);
    }

    @Test
    public void contextStartLoadsTheConfigAndContextEndStopsReloads() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("configType", "local");
        params.put("localFiles", "/with space/other.properties");
        params.put("interval", "5");
        GlobalConfigListener listener = new GlobalConfigListener();
        ServletContextEvent event = event(params);

        listener.contextInitialized(event);
        assertEquals("team", ConfigFactory.get().get("owner"));

        ConfigProccesor processor = listener.processor;
        listener.contextDestroyed(event);
        Field scheduler = ConfigProccesor.class.getDeclaredField("scheduler");
        scheduler.setAccessible(true);
        // Terminates only when the pending reload was dropped, not left to run once more.
        assertTrue(((ExecutorService) scheduler.get(processor)).awaitTermination(5, TimeUnit.SECONDS));
    }

    @Test
    public void unknownConfigTypeFailsTheContextStart() {
        Map<String, String> params = new HashMap<>();
        params.put("configType", "yaml");
        assertThrows(ParamErrorException.class, () -> new GlobalConfigListener().contextInitialized(event(params)));
    }
}
