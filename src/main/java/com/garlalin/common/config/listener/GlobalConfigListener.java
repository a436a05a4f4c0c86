/*
 * Servlet listener that builds the config processor from context init parameters when the web app
 * starts, and stops its refresh scheduler when the app is destroyed.
 */
package com.garlalin.common.config.listener;

import com.garlalin.common.config.ConfigProccesor;
import com.garlalin.common.config.GenericConfigObject;
import com.garlalin.util.Beans;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlobalConfigListener implements ServletContextListener {

    public static Logger logger = LoggerFactory.getLogger(GlobalConfigListener.class);

    ConfigProccesor processor = null;

    @Override
    public void contextDestroyed(ServletContextEvent sce) {
        if (Beans.isNotEmpty(processor)) {
            processor.stop();
        }
        // Cleared so a later destroy call does not stop the same processor again.
        processor = null;
    }

    @Override
    public void contextInitialized(ServletContextEvent sce) {
        logger.info("<===================start loading config listner====================>");

        String configSchema = sce.getServletContext().getInitParameter("configSchema");
        String configUrl = sce.getServletContext().getInitParameter("configUrl");
        String configType = sce.getServletContext().getInitParameter("configType");
        String localFiles = sce.getServletContext().getInitParameter("localFiles");
        // An absent interval becomes 0; a non-numeric one throws NumberFormatException and aborts
        // initialization.
        int interval = Beans.isEmpty(sce.getServletContext().getInitParameter("interval")) ? 0 : Integer.valueOf(sce.getServletContext().getInitParameter("interval"));
        GenericConfigObject configObject = new GenericConfigObject(configUrl, configSchema, localFiles, interval, configType);
        processor = new ConfigProccesor(configObject);
        // Runs the first load on this thread, so the config is installed before contextInitialized
        // returns, and a load failure propagates out of it.
        processor.startup();


        logger.info("<===================end loading config listner====================>");
    }
}
