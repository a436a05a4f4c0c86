/*
 * Picks a local or remote ConfigLoader from configType and keeps ConfigFactory filled from it.
 * startup runs the load task once on the caller's thread. Each run installs the loaded Config,
 * then schedules itself again after getInterval() minutes on a single-thread scheduler, so loading
 * repeats until stop shuts the scheduler down.
 */
package com.garlalin.common.config;

import com.garlalin.common.config.exception.LoadConfigErrorException;
import com.garlalin.common.config.exception.ParamErrorException;
import com.garlalin.common.config.impl.LocalConfigLoader;
import com.garlalin.common.config.impl.RemoteConfigLoader;
import com.garlalin.util.ThreadPools;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigProccesor {

    public static Logger logger = LoggerFactory.getLogger(ConfigProccesor.class);

    private ConfigLoader configLoader;

    private GenericConfigObject configObject;

    private ScheduledExecutorService scheduler = ThreadPools.newScheduledExecutorService(1, "global-config-load");

    public ConfigProccesor(GenericConfigObject configObject) {
        if ("local".equals(configObject.getConfigType())) {
            configLoader = new LocalConfigLoader();
        } else if ("remote".equals(configObject.getConfigType())) {
            configLoader = new RemoteConfigLoader();
        } else {
            // Any configType other than exactly "local" or "remote", null included, fails
            // construction.
            throw new ParamErrorException("invalid config Type");
        }
        this.configObject = configObject;
    }

    public void startup() {
        // A failure of this first load propagates out of startup to the caller.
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
            logger.info("==================load config starting================");
            try {
                ConfigFactory.set(configLoader.loadConfig(configObject));
            } catch (Exception e) {
                logger.error("load config failed:" + configObject);
                throw new LoadConfigErrorException("无法获取远程配置信息");
            } finally {
                // Runs even when the load throws, so a failed refresh leaves the previous Config
                // in ConfigFactory and is tried again next interval.
                scheduler.schedule(this, configObject.getInterval(), TimeUnit.MINUTES);
            }
        }
    }

}
