/*
 * Starts the served moquette broker in this process on 127.0.0.1 and a free port, in place of the
 * app's MQTT broker, which can't be had here. It takes any user name and password, the app's
 * placeholder one included. For runs and tests only.
 */
package com.melbezo.pos.stubs;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;

public class MqttBroker {
    private final Server server = new Server();
    private final int port;

    public MqttBroker() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", String.valueOf(port));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("telemetry_enabled", "false");
        server.startServer(new MemoryConfig(properties));
    }

    /** The URI for Constants.MqttURI. */
    public String uri() {
        return "tcp://127.0.0.1:" + port;
    }

    public void stop() {
        server.stopServer();
    }
}
