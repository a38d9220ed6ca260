// Stand-in for AppLovin MAX, which no registry here serves: a loaded ad, with no members.
package com.applovin.mediation;

public interface MaxAd {
}
