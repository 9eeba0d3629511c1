// Stand-in for the AppLovin SDK (not served): the configuration an initialized SDK reports.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    private final AppLovinSdkSettings settings;

    AppLovinSdkConfiguration(AppLovinSdkSettings settings) {
        this.settings = settings;
    }
}
