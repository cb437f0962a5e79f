// Stands in for the maker's MQTT broker, which can't be had: a small MQTT 3.1.1 broker on
// 127.0.0.1 (QoS 0 only; CONNECT, SUBSCRIBE, UNSUBSCRIBE, PUBLISH, PINGREQ, DISCONNECT).
package com.calvotro.server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MqttBroker {

    private final ServerSocket socket;
    private final List<Client> clients = new CopyOnWriteArrayList<>();

    private MqttBroker() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public static MqttBroker start() throws IOException {
        MqttBroker broker = new MqttBroker();
        Thread accept = new Thread(broker::accept, "mqtt-broker");
        accept.setDaemon(true);
        accept.start();
        return broker;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public int subscriptions(String topic) {
        int count = 0;
        // Topics match by exact text here and in publish, so a filter with + or # matches only the
        // same text, unlike MQTT 3.1.1, where they are wildcards.
        for (Client client : clients) if (client.topics.contains(topic)) count++;
        return count;
    }

    /** Sends a message to every client subscribed to the topic, as a client's PUBLISH does. */
    public void publish(String topic, byte[] payload) {
        for (Client client : clients) {
            if (client.topics.contains(topic)) client.send(publishPacket(topic, payload));
        }
    }

    public void stop() throws IOException {
        socket.close();
        for (Client client : clients) client.close();
    }

    private void accept() {
        try {
            while (true) {
                Client client = new Client(socket.accept());
                clients.add(client);
                Thread reader = new Thread(client::read, "mqtt-client");
                reader.setDaemon(true);
                reader.start();
            }
        } catch (IOException closed) {
            // stopped
        }
    }

    private static byte[] publishPacket(String topic, byte[] payload) {
        byte[] name = topic.getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[2 + name.length + payload.length];
        body[0] = (byte) (name.length >> 8);
        body[1] = (byte) name.length;
        System.arraycopy(name, 0, body, 2, name.length);
        System.arraycopy(payload, 0, body, 2 + name.length, payload.length);
        return packet(0x30, body);
    }

    private static byte[] packet(int header, byte[] body) {
        byte[] length = new byte[4];
        int n = 0;
        int rest = body.length;
        do {
            int digit = rest % 128;
            rest /= 128;
            length[n++] = (byte) (rest > 0 ? digit | 0x80 : digit);
        } while (rest > 0);
        byte[] out = new byte[1 + n + body.length];
        out[0] = (byte) header;
        System.arraycopy(length, 0, out, 1, n);
        System.arraycopy(body, 0, out, 1 + n, body.length);
        return out;
    }

    private final class Client {
        final Socket socket;
        final Set<String> topics = ConcurrentHashMap.newKeySet();

        Client(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(byte[] bytes) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int header = in.readUnsignedByte();
                    int length = 0;
                    int shift = 0;
                    int digit;
                    do {
                        digit = in.readUnsignedByte();
                        length |= (digit & 0x7f) << shift;
                        shift += 7;
                    } while ((digit & 0x80) != 0);
                    byte[] body = new byte[length];
                    in.readFully(body);
                    switch (header >> 4) {
                        case 1: // CONNECT
                            // Every CONNECT is accepted with code 0 and its body unread, unlike an
                            // MQTT 3.1.1 broker, which checks the protocol level and drops an
                            // older connection with the same client id.
                            send(new byte[]{0x20, 2, 0, 0});
                            break;
                        case 3: { // PUBLISH (QoS 0)
                            int nameLength = ((body[0] & 0xff) << 8) | (body[1] & 0xff);
                            String topic = new String(body, 2, nameLength, StandardCharsets.UTF_8);
                            // A QoS 1 or 2 PUBLISH gets no PUBACK or PUBREC and goes on at QoS 0,
                            // and its retain flag is ignored, unlike MQTT 3.1.1.
                            int start = 2 + nameLength + (((header >> 1) & 3) > 0 ? 2 : 0);
                            byte[] payload = new byte[body.length - start];
                            System.arraycopy(body, start, payload, 0, payload.length);
                            publish(topic, payload);
                            break;
                        }
                        case 8: // SUBSCRIBE
                        case 10: { // UNSUBSCRIBE
                            boolean subscribe = header >> 4 == 8;
                            int granted = 0;
                            int i = 2;
                            while (i < body.length) {
                                int nameLength = ((body[i] & 0xff) << 8) | (body[i + 1] & 0xff);
                                String topic = new String(body, i + 2, nameLength, StandardCharsets.UTF_8);
                                i += 2 + nameLength;
                                if (subscribe) {
                                    i++; // requested QoS; 0 is granted
                                    topics.add(topic);
                                    granted++; // each granted QoS 0
                                } else {
                                    topics.remove(topic);
                                }
                            }
                            byte[] ack = new byte[2 + granted];
                            ack[0] = body[0];
                            ack[1] = body[1];
                            send(packet(subscribe ? 0x90 : 0xb0, subscribe ? ack : new byte[]{body[0], body[1]}));
                            break;
                        }
                        case 12: // PINGREQ
                            send(new byte[]{(byte) 0xd0, 0});
                            break;
                        case 14: // DISCONNECT
                            close();
                            return;
                        default:
                            break;
                    }
                }
            } catch (IOException e) {
                close();
            }
        }
    }
}
