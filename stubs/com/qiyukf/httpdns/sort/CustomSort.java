// A stand-in for part of the customer-service chat SDK: the marker type of a custom IP sorter in HTTP-DNS.
package com.qiyukf.httpdns.sort;

public interface CustomSort {
}
