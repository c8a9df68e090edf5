// A stand-in for part of the customer-service chat SDK: the HTTP-DNS key-value store type named in its options.
package com.qiyukf.httpdns.cache;

public class SharedPreferencesHelper {
}
