/*
 * Merges classpath properties files into one flat map. Each name in getLocalFiles is read as UTF-8
 * through getResourceAsStream. An "env" property, or the env passed down, acts as a tag: keys
 * prefixed with it lose the prefix, and include keys pull in further files under the same tag. Any
 * key seen twice across all files aborts the load.
 */
package com.garlalin.common.config.impl;

import com.garlalin.common.config.Config;
import com.garlalin.common.config.ConfigLoader;
import com.garlalin.common.config.GenericConfigObject;
import com.garlalin.common.config.exception.MultipleKeysException;
import com.garlalin.common.config.exception.ParamErrorException;
import com.garlalin.util.Beans;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 从 localFiles 指定的本地 properties 文件加载配置
 */
public class LocalConfigLoader implements ConfigLoader {

    @Override
    public Config loadConfig(GenericConfigObject configObject) {

        Map<String, String> config = new HashMap<>();

        // An empty file list is rejected rather than yielding an empty config.
        if (Beans.isEmpty(configObject.getLocalFiles())) {

            throw new ParamErrorException("localFiles param is needed");

        }

        for (String s : configObject.getLocalFiles()) {

            // Top-level files pass a null env, so each one takes its tag from its own "env"
            // property.
            loadFile(null, s, config);

        }
        return new MapConfigImpl(config);
    }

    private void loadFile(String env, String file, Map<String, String> config) {
        /** 本地线上配置文件 **/
        Properties p = new Properties();
        InputStreamReader is = null;
        try {
            is = new InputStreamReader(getClass().getResourceAsStream(file), "UTF-8");
            p.load(is);
            // An included file inherits its parent's tag, so its own env property is ignored.
            String globalEnv = Beans.isEmpty(env) ? p.getProperty("env") : env;
            for (Object s : p.keySet()) {
                String v = p.get(s).toString();
                // "env" only selects the tag and, like include keys, is not stored.
                if ("env".equals(s.toString())) {
                    continue;
                }
                // Checked against the key as stored, after any env prefix is stripped.
                String key = Beans.isNotEmpty(globalEnv) && s.toString().startsWith(globalEnv) ? s.toString().replace(globalEnv + "_", "") : s.toString();
                if (config.containsKey(key)) {
                    /** 批量加载文件中的key有重复     **/
                    throw new MultipleKeysException("find multiple key:" + s.toString());
                }
                if (Beans.isNotEmpty(globalEnv)) {
                    //如果存在标签
                    if (s.toString().startsWith(globalEnv)) {
                        config.put(key, v);
                    } else {
                        // Under a tag, a key starting with include names another resource whose
                        // keys go into the same map and the same duplicate check; the include key
                        // itself is not stored.
                        if (s.toString().startsWith("include")) {
                            //@TODO限制include层级，目前不做层级的区分
                            loadFile(globalEnv, v, config);
                        } else {
                            //其他字段原样放入
                            config.put(s.toString(), v);
                        }
                    }
                } else {
                    // Without a tag every key, include ones too, is stored as written and no
                    // include is followed.
                    config.put(s.toString(), v);
                }
            }

        } catch (IOException e) {
            // A read failure fails the whole load, so no partial config is installed.
            throw new UncheckedIOException(e);
        } finally {
            if (Beans.isNotEmpty(is)) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
