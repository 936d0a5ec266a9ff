package io.bugtags.insta.obfuscated;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void boundedQueueEvictsTheOldestPastItsSize() {
        BoundedQueue<Integer> queue = new BoundedQueue<>(2);
        queue.add(1);
        queue.add(2);
        queue.add(3);
        assertEquals(Arrays.asList(2, 3), new ArrayList<>(queue));
    }

    @Test
    public void urlBuilderAppendsEncodedQueryParameters() {
        assertEquals("http://host/p?a=1&q=%E4%B8%AD+%E6%96%87%26%25#top",
                UrlBuilder.appendQuery("http://host/p?a=1#top", Collections.singletonMap("q", "中 文&%")));
    }

    @Test
    public void jsonWrapperParsesReadsAndWrites() {
        JsonWrapper json = JsonWrapper.parse("{\"name\":\"x\"}");
        assertEquals("x", json.optString("name"));
        JsonWrapper list = JsonWrapper.newArray();
        list.put(1);
        json.put("list", list);
        assertEquals("{\"name\":\"x\",\"list\":[1]}", json.toString());
    }

    @Test
    public void asyncExecutorRunsTheTaskOffTheCallingThread() throws Exception {
        final BlockingQueue<Thread> ran = new LinkedBlockingQueue<>();
        AsyncExecutor.execute(() -> ran.add(Thread.currentThread()));
        Thread runner = ran.poll(5, SECONDS);
        assertNotNull(runner);
        assertNotSame(Thread.currentThread(), runner);
    }

    @Test
    public void buildPropertiesReadsABuildProperty() {
        assertEquals(String.valueOf(Build.VERSION.SDK_INT),
                BuildProperties.getBuildProperty("ro.build.version.sdk", "none"));
    }
}
