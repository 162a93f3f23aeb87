// Stand-in for Facebook Audience Network (com.facebook.ads), which is not served (see README, Stand-ins).
package com.facebook.ads;

/** Any ad object; listeners receive the ad an event is about. */
public interface Ad {
}
