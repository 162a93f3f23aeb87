// Stand-in for the Google User Messaging Platform consent SDK, which is not served (see README, Stand-ins).
package b3;

public interface j_2 {
    void onConsentInfoUpdateFailure(i_2 error);
}
