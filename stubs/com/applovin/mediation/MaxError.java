// Stand-in for AppLovin MAX, which no registry here serves: a load error, with no members.
package com.applovin.mediation;

public interface MaxError {
}
