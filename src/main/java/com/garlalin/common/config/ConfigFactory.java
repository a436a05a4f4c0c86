/*
 * Process-wide holder for the current Config: loaders call set on every load, and get throws while
 * Beans.isEmpty rejects the held value.
 */
package com.garlalin.common.config;

import com.garlalin.util.Beans;

public final class ConfigFactory {

    /**
     * Volatile, so a Config set on the refresh thread is seen by readers on other threads.
     */
    private static volatile Config config;

    public static Config get() {

        if (Beans.isEmpty(config)) {

            throw new RuntimeException("config is not regist,please call set method first");

        }

        return config;

    }

    public static void set(Config conf) {

        config = conf;

    }

}
