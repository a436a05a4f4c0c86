package com.garlalin.common.config;

import com.garlalin.common.config.exception.LoadConfigErrorException;
import com.garlalin.common.config.exception.ParamErrorException;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class LocalConfigLoadTest {

    private final List<ConfigProccesor> started = new ArrayList<>();

    @After
    public void stop() {
        started.forEach(ConfigProccesor::stop);
    }

    private void startLocal(String localFiles) {
        ConfigProccesor processor = new ConfigProccesor(new GenericConfigObject(null, null, localFiles, 0, "local"));
        started.add(processor);
        processor.startup();
    }

    @Test
    public void loadsFilesWithEnvTagsAndIncludes() {
        startLocal("/prod.properties, /with space/other.properties");
        Config config = ConfigFactory.get();
        assertEquals("jdbc:prod", config.get("db.url"));
        assertEquals("jdbc:dev", config.get("dev_db.url"));
        assertEquals("30", config.get("timeout"));
        assertEquals("team", config.get("owner"));
        assertEquals("fallback", config.get("missing", "fallback"));
    }

    @Test
    public void refusesDuplicateKeysNoFilesAndUnknownTypes() {
        assertThrows(LoadConfigErrorException.class, () -> startLocal("/with space/other.properties,/with space/other.properties"));
        assertThrows(LoadConfigErrorException.class, () -> startLocal(" "));
        assertThrows(ParamErrorException.class,
                () -> new ConfigProccesor(new GenericConfigObject(null, null, "/with space/other.properties", 0, "yaml")));
    }
}
