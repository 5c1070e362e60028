/* Stand-in for the Google Mobile Ads SDK's RequestConfiguration (the ad service is not served here): holds the child-directed tag and the test device ids. */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
    private final int tagForChildDirectedTreatment;
    private final List<String> testDeviceIds;

    private RequestConfiguration(int tagForChildDirectedTreatment, List<String> testDeviceIds) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.testDeviceIds = testDeviceIds;
    }

    public int getTagForChildDirectedTreatment() {
        return tagForChildDirectedTreatment;
    }

    public List<String> getTestDeviceIds() {
        return testDeviceIds;
    }

    public static class Builder {
        // -1 means the tag was not set.
        private int tagForChildDirectedTreatment = -1;
        private List<String> testDeviceIds = new ArrayList<>();

        public Builder setTagForChildDirectedTreatment(int tag) {
            tagForChildDirectedTreatment = tag;
            return this;
        }

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = new ArrayList<>(ids);
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(tagForChildDirectedTreatment, testDeviceIds);
        }
    }
}
