/*
 * Builds a Config from the settings in a GenericConfigObject.
 */
package com.garlalin.common.config;

public interface ConfigLoader {
    Config loadConfig(GenericConfigObject configObject);
}
