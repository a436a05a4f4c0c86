/*
 * Fetches configuration from a remote service: posts {"schemaCode": schema} as JSON to the
 * configured url and wraps the "data" object of the JSON reply as the Config.
 */
package com.garlalin.common.config.impl;

import com.garlalin.common.config.Config;
import com.garlalin.common.config.ConfigLoader;
import com.garlalin.common.config.GenericConfigObject;
import com.garlalin.common.config.exception.ParamErrorException;
import com.garlalin.util.Beans;
import com.garlalin.util.Https;
import com.garlalin.util.Jsons;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteConfigLoader implements ConfigLoader {

    public static Logger logger = LoggerFactory.getLogger(RemoteConfigLoader.class);

    @Override
    public Config loadConfig(GenericConfigObject configObject) {

        // Both url and schema are required before any request is made.
        if (Beans.isEmpty(configObject.getUrl()) || Beans.isEmpty(configObject.getConfigSchema())) {
            throw new ParamErrorException("remote url and configSchema is needed");
        }
        Map m = new HashMap<>();
        m.put("schemaCode", configObject.getConfigSchema());
        String response = Https.getInstance().postJson(configObject.getUrl(), Jsons.toJson(m));
        Map<String, Object> result = Jsons.toBean(response, Map.class);
        // Values are assumed to be strings; the cast is unchecked, so other types only fail when
        // read.
        Map<String, String> conf = (Map<String, String>) result.get("data");
        return new MapConfigImpl(conf);
    }
}
