package com.dalreren.perftest;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LogWriterTest {

    /** A listener set before start hears how the records written after it went. */
    @Test
    public void listenerSetBeforeStartHearsWrites() throws Exception {
        LogWriter writer = new LogWriter(new StorageConfig((byte) 0));
        CountDownLatch written = new CountDownLatch(1);
        writer.setListener((cmd, code) -> written.countDown());
        writer.start();
        writer.writeRecord("LogWriterTest", "a record", (byte) 3, 0);
        assertTrue(written.await(5, TimeUnit.SECONDS));
        writer.stop();
    }
}
