// Stand-in for ironSource, which no registry here serves: a load or show error, with no members.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
