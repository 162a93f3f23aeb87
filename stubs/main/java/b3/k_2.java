// Stand-in for the Google User Messaging Platform consent SDK, which is not served (see README, Stand-ins).
package b3;

public interface k_2 {
    void onConsentInfoUpdateSuccess();
}
