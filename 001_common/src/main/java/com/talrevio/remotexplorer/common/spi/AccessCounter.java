/*
 * Pluggable counter contract: init binds it to a context, after which it records per-file hits,
 * reports their counts and supplies an access log collection for a date.
 */
package com.talrevio.remotexplorer.common.spi;

import com.talrevio.remotexplorer.common.NoSuchContextException;
import com.talrevio.remotexplorer.common.spi.log.AccessLogCollection;

import java.util.Date;

public interface AccessCounter {
    public void init(String context) throws NoSuchContextException;
    public void countAccessHit(String fileName);
    public long getAccessCount(String fileName);
    public AccessLogCollection getAccessLogCollection(Date date) throws Exception;
}
