// A stand-in for part of the customer-service chat SDK: the HTTP client type named in the HTTP-DNS options.
package com.qiyukf.httpdns.http;

public interface HttpRequestClient {
}
