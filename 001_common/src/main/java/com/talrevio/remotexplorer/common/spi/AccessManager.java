/*
 * Gathers every AccessCounter implementation found by ServiceLoader into one process-wide manager.
 * Hits go to all counters, while counts and logs are read only from the first one, so loading
 * order decides which counter answers queries. Each public method is synchronized.
 */
package com.talrevio.remotexplorer.common.spi;

import com.talrevio.remotexplorer.common.NoSuchContextException;
import com.talrevio.remotexplorer.common.spi.log.AccessLogCollection;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.ServiceLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AccessManager {
    private static AccessManager singleton;
    private ArrayList<AccessCounter> acList;

    private AccessManager() {
    }

    /**
     * Only the first call uses its context to create and initialize the instance; later calls get
     * that same instance whatever context they pass.
     */
    public static synchronized AccessManager getSingleton(String context) {
        if (singleton == null) {
            singleton = new AccessManager();
            singleton.init(context);
        }
        
        return singleton;
    }

    private void init(String context) {

        acList = new ArrayList<AccessCounter>();
        ServiceLoader<AccessCounter> acServices =
                ServiceLoader.load(AccessCounter.class);

        Iterator<AccessCounter> it = acServices.iterator();

        AccessCounter ac;

        while (it.hasNext()) {
            ac = it.next();

            try {
                // A counter whose init fails with NoSuchContextException is logged but still added
                // to the list below.
                ac.init(context);
            } catch (NoSuchContextException ex) {
                Logger.getLogger(AccessManager.class.getName()).log(Level.SEVERE, "NoSuchContext", ex);
            }

            acList.add(ac);
        }
    }

    public synchronized void logAccessHit(String file) {
        for (AccessCounter ac : acList) {
            ac.countAccessHit(file);
        }

    }

    public synchronized long getAccessCount(String file) {
        long count = 0;

        Iterator<AccessCounter> it = acList.iterator();
        AccessCounter ac;

        // only the first registered counter is consulted
        if (it.hasNext()) {
            ac = it.next();

            count += ac.getAccessCount(file);
        }

        return count;
    }

    public synchronized AccessLogCollection getAccessLog(Date date)
            throws Exception {

        // With no counters loaded, callers get null here, whereas getAccessCount returns 0.
        if (!acList.isEmpty()) {
            return acList.get(0).getAccessLogCollection(date);
        } else {
            return null;
        }
    }
}
