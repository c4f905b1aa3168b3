/*
 * Loads config.properties from the class path on the first get and caches it; synchronized lets
 * only one thread load. If the file is missing, the empty set stays cached and every key gives
 * null.
 */
package com.xr.mobile.util;

import java.io.InputStreamReader;
import java.util.Properties;

public class ToolProperties {

    private static Properties properties;

    // 读取类路径上的 config.properties
    public static synchronized String get(String key) {
        if (properties == null) {
            properties = new Properties();
            try {
                properties.load(new InputStreamReader(ToolProperties.class.getResourceAsStream("/config.properties"), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return properties.getProperty(key);
    }
}
