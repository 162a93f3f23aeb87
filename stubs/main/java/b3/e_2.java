// Stand-in for the Google User Messaging Platform consent SDK, which is not served (see README, Stand-ins).
package b3;

public interface e_2 {
    void onConsentFormLoadFailure(i_2 error);
}
