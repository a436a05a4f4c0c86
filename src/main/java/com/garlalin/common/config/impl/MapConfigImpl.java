package com.garlalin.common.config.impl;

import com.garlalin.common.config.Config;

import java.util.Collections;
import java.util.Map;

/**
 * Config over a key/value map; values are returned as they are.
 */
public class MapConfigImpl implements Config {

    private final Map<String, String> config;

    public MapConfigImpl(Map<String, String> config) {
        this.config = config;
    }

    @Override
    public String get(final String key) {
        return config.get(key);
    }

    @Override
    public String get(final String key, final String defaultValue) {
        String value = config.get(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public Map<String, String> getAll() {
        return Collections.unmodifiableMap(config);
    }
}
