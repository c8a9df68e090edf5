// A stand-in for part of the customer-service chat SDK: the default link and NOS (file) server lists per environment (documentation addresses).
package com.qiyukf.nimlib.env;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ServerDefaults {
    public static final List<String> testLinks = Collections.unmodifiableList(Arrays.asList("203.0.113.10:9092", "203.0.113.11:9092"));
    public static final List<String> preReleaseLinks = Collections.unmodifiableList(Arrays.asList("link.example:8080"));
    public static final List<String> releaseLinks = Collections.unmodifiableList(Arrays.asList("link-rel.example:8080", "203.0.113.20:8080"));
    public static final List<String> testNos = Collections.unmodifiableList(Arrays.asList("https://nos-test.example"));
    public static final List<String> preReleaseNos = Collections.unmodifiableList(Arrays.asList("https://nos-pre.example"));
    public static final List<String> releaseNos = Collections.unmodifiableList(Arrays.asList("https://nos.example", "https://nos-backup.example"));

    private ServerDefaults() {
    }
}
