// A stand-in for part of the customer-service chat SDK: the private-server settings of the NIM SDK.
package com.qiyukf.nimlib.sdk;

public class ServerAddresses {
    /** First half of the key that encrypts the key negotiation. */
    public String negoKeyEncaKeyParta;
    /** Second half of that key. */
    public String negoKeyEncaKeyPartb;
    /** Public key module of the private server. */
    public String module;
    /** Whether these addresses are a test server. */
    public boolean test;
}
