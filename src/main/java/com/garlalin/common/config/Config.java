/*
 * Read-only string configuration, looked up by key, with a default, or whole.
 */
package com.garlalin.common.config;

import java.util.Map;

public interface Config {
    String get(final String key);

    String get(final String key, final String defaultValue);

    Map<String,String> getAll();
}
