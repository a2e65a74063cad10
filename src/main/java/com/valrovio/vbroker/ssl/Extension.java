package com.valrovio.vbroker.ssl;

/**
 * An extension of an X.509 certificate.
 */
public final class Extension
{
}
