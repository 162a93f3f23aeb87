// Stand-in for the Google User Messaging Platform consent SDK, which is not served (see README, Stand-ins).
package com.google.android.ump;

/** The parameters of a consent information request, made by its Builder; the stand-in reads none of them. */
public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    /** Builder values of the consent request: the user under the age of consent, the AdMob app id. */
    public static final class Builder {
        private boolean tagForUnderAgeOfConsent;
        private String adMobAppId;

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public Builder setAdMobAppId(String adMobAppId) {
            this.adMobAppId = adMobAppId;
            return this;
        }

        /**
         * Drops both builder values; the SDK object keeps them and reports
         * isTagForUnderAgeOfConsent.
         */
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
