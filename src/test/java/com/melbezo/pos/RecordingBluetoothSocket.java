/*
 * Robolectric shadow that puts each BluetoothSocket's shadow into the static last once its connect
 * returns, so a test can reach the socket the app connected most recently.
 */
package com.melbezo.pos;

import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;

/** Robolectric's Bluetooth socket, remembering the last one connected: the printer's end. */
@Implements(BluetoothSocket.class)
public class RecordingBluetoothSocket extends ShadowBluetoothSocket {
    public static ShadowBluetoothSocket last;

    @RealObject
    private BluetoothSocket socket;

    @Implementation
    @Override
    protected void connect() throws IOException {
        // last is set only after super.connect returns, so a failed connect throws and leaves it
        // unchanged. Being static, it keeps its value across tests until another connect.
        super.connect();
        last = this;
    }
}
