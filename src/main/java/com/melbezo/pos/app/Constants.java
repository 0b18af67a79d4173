/*
 * Holds the server base URL, an app path segment and the MQTT broker URI as mutable static fields.
 */
package com.melbezo.pos.app;

public class Constants {
    public static String BaseUrl = "https://www.merchant-api.example/";
    public static String AppUrl = "mch";

    public static String MqttURI = "tcp://www.merchant-api.example:1883";
}
