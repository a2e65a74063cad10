package com.valrovio.vbroker.ssl;

/**
 * The SSL protocol version that a connection negotiated.
 */
public final class ProtocolVersion
{
}
