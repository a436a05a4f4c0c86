package com.garlalin.common.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of one configuration load: configType selects the ConfigLoader.
 */
public class GenericConfigObject {

    private String url;
    private String configSchema;
    /**
     * Comma-separated classpath resource names, e.g. "/a.properties,/b.properties".
     */
    private String localFiles;
    /**
     * Minutes between reloads; a default of 10 minutes is kept when 0 is given.
     */
    private int interval = 10;
    private String configType;

    public GenericConfigObject(String url, String configSchema, String localFiles, int interval, String configType) {
        this.url = url;
        this.configSchema = configSchema;
        this.localFiles = localFiles;
        if (interval != 0) {
            this.interval = interval;
        }
        this.configType = configType;
    }

    public String getUrl() {
        return url;
    }

    public String getConfigSchema() {
        return configSchema;
    }

    public List<String> getLocalFiles() {
        List<String> files = new ArrayList<>();
        if (localFiles != null) {
            for (String file : localFiles.split(",")) {
                String name = file.trim();
                if (!name.isEmpty()) {
                    files.add(name);
                }
            }
        }
        return files;
    }

    public int getInterval() {
        return interval;
    }

    public String getConfigType() {
        return configType;
    }

    @Override
    public String toString() {
        return "GenericConfigObject{url=" + url + ", configSchema=" + configSchema + ", localFiles=" + localFiles
                + ", interval=" + interval + ", configType=" + configType + "}";
    }
}
