/*
 * Callback through which WifiPieceController asks its host to run autoNetworkSpeedUp.
 */
package com.zennora.assistant.fragment.controller;

public interface WifiPieceInterface {

    void autoNetworkSpeedUp();
}
