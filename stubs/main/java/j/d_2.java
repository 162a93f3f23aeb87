// Stand-in for the Google User Messaging Platform consent SDK, which is not served (see README, Stand-ins).
package j;

/** Builder values of the consent request: m = user under the age of consent, n = AdMob app id. */
public final class d_2 {
    public boolean m;
    public String n;
}
