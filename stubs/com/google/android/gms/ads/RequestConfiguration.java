// Stand-in for Google Mobile Ads' RequestConfiguration (the ad service cannot be had here): test
// device ids, the child-directed tag and the publisher personalization state.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    public enum PublisherPrivacyPersonalizationState { DEFAULT, ENABLED, DISABLED }

    private final List<String> testDeviceIds;
    private final int tagForChildDirectedTreatment;
    private final PublisherPrivacyPersonalizationState personalizationState;

    private RequestConfiguration(Builder b) {
        testDeviceIds = Collections.unmodifiableList(new ArrayList<>(b.testDeviceIds));
        tagForChildDirectedTreatment = b.tagForChildDirectedTreatment;
        personalizationState = b.personalizationState;
    }

    public List<String> getTestDeviceIds() { return testDeviceIds; }

    public int getTagForChildDirectedTreatment() { return tagForChildDirectedTreatment; }

    public PublisherPrivacyPersonalizationState getPublisherPrivacyPersonalizationState() { return personalizationState; }

    public Builder toBuilder() {
        return new Builder()
                .setTestDeviceIds(testDeviceIds)
                .setTagForChildDirectedTreatment(tagForChildDirectedTreatment)
                .setPublisherPrivacyPersonalizationState(personalizationState);
    }

    public static final class Builder {
        private List<String> testDeviceIds = new ArrayList<>();
        private int tagForChildDirectedTreatment = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;
        private PublisherPrivacyPersonalizationState personalizationState = PublisherPrivacyPersonalizationState.DEFAULT;

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = ids == null ? new ArrayList<>() : new ArrayList<>(ids);
            return this;
        }

        public Builder setTagForChildDirectedTreatment(int tag) {
            // Any int is kept here, while the library accepts only the three tag constants and
            // ignores other values.
            tagForChildDirectedTreatment = tag;
            return this;
        }

        public Builder setPublisherPrivacyPersonalizationState(PublisherPrivacyPersonalizationState state) {
            personalizationState = state;
            return this;
        }

        public RequestConfiguration build() { return new RequestConfiguration(this); }
    }
}
