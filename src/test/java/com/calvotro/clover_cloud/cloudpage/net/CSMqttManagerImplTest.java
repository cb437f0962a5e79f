/*
 * Checks that subscribing before a connection exists still works. subscribe starts the connect,
 * and the connect's success registers the topic. A message the manager then publishes on that
 * topic comes back to its own listener with the topic and payload intact. Each test gets its own
 * broker, which is stopped afterwards.
 */
package com.calvotro.clover_cloud.cloudpage.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvotro.server.MqttBroker;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cloud pages' MQTT manager against a broker on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class CSMqttManagerImplTest {

    private MqttBroker broker;

    @Before
    public void startBroker() throws Exception {
        broker = MqttBroker.start();
    }

    @After
    public void stopBroker() throws Exception {
        broker.stop();
    }

    @Test
    public void subscribeBeforeConnectSubscribesOnConnectAndDeliversMessages() throws Exception {
        CSMqttManagerImpl manager = new CSMqttManagerImpl(RuntimeEnvironment.getApplication());
        CountDownLatch connected = new CountDownLatch(1);
        CountDownLatch arrived = new CountDownLatch(1);
        // This is written on the client's callback thread. The latch's countDown and await order
        // that write before the read after arrived.await.
        String[] received = new String[2];
        manager.initUrl("tcp://127.0.0.1:" + broker.port());
        manager.addListener(new CSMqttListener() {
            @Override public void onConnected() { connected.countDown(); }
            @Override public void onDisconnected() {}
            @Override public void onMessageDelivered(String messageId) {}
            @Override public void onMessageArrived(String topic, byte[] payload) {
                received[0] = topic;
                received[1] = new String(payload, StandardCharsets.UTF_8);
                arrived.countDown();
            }
        });

        // Not connected yet: subscribe connects, and the connect's success subscribes the topic.
        manager.subscribe("page/updates");
        assertTrue(connected.await(10, TimeUnit.SECONDS));
        // onConnected can arrive before the broker holds the subscription. Waiting up to about 2 s
        // for it keeps the publish from going to no subscriber.
        for (int i = 0; i < 200 && broker.subscriptions("page/updates") == 0; i++) Thread.sleep(10);

        manager.publish("page/updates", "{\"title\":\"new\"}".getBytes(StandardCharsets.UTF_8));
        assertTrue(arrived.await(10, TimeUnit.SECONDS));
        assertEquals("page/updates", received[0]);
        assertEquals("{\"title\":\"new\"}", received[1]);

        // Leaves no subscription or connection on the broker when stopBroker runs.
        manager.unSubscribe("page/updates");
        manager.disconnect();
    }
}
