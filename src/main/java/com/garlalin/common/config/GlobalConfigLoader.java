/*
 * Remote-only loader with its own refresh loop. Each run posts the schema code as JSON to url,
 * takes the "data" map of the reply and installs it in ConfigFactory, then reschedules itself
 * after interval minutes on a single-thread scheduler. startup does the first run on the caller's
 * thread, and stop ends the loop.
 */
package com.garlalin.common.config;

import com.garlalin.common.config.impl.MapConfigImpl;
import com.garlalin.util.Https;
import com.garlalin.util.Jsons;
import com.garlalin.util.ThreadPools;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlobalConfigLoader {

    public static Logger logger = LoggerFactory.getLogger(GlobalConfigLoader.class);

    private String url = null;
    private String configSchema = null;
    private int interval = 10;

    private ScheduledExecutorService scheduler = ThreadPools.newScheduledExecutorService(1, "global-config-load");

    public GlobalConfigLoader(String url, String configSchema, int interval) {
        this.url = url;
        this.configSchema = configSchema;
        // Zero keeps the 10-minute default; any other value, negative ones included, is used as
        // given.
        if (interval != 0) {
            this.interval = interval;
        }
    }

    public void startup() {
        new ConfigTask().run();
    }

    public void stop() {
        if (!scheduler.isShutdown()) {
            scheduler.shutdown();
        }
    }

    private class ConfigTask implements Runnable {

        @Override
        public void run() {
            try {
                loadConfig();
            } catch (Exception e) {
                logger.error("load config failed,url:" + url + ",configSchema:" + configSchema);
                throw new RuntimeException("无法获取远程配置信息");
            } finally {
                // Reschedules even after a failure, so a failed fetch keeps the old Config and is
                // retried next interval.
                scheduler.schedule(this, interval, TimeUnit.MINUTES);
            }
        }

        private void loadConfig() {
            Map m = new HashMap<>();
            m.put("schemaCode", configSchema);
            String response = Https.getInstance().postJson(url, Jsons.toJson(m));
            Map<String, Object> result = Jsons.toBean(response, Map.class);
            // The cast is unchecked, so values that are not strings only fail when later read as
            // String.
            Map<String, String> conf = (Map<String, String>) result.get("data");
            ConfigFactory.set(new MapConfigImpl(conf));
        }
    }


}
