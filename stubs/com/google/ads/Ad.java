// Stand-in for the old ad SDK's Ad (com.google.ads; the real SDK is not available here): what an
// AdListener is told about.
package com.google.ads;

public interface Ad {
}
