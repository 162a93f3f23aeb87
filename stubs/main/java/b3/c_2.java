// Stand-in for the Google User Messaging Platform consent SDK, which is not served (see README, Stand-ins).
package b3;

/** Told when the consent form is closed. */
public interface c_2 {
    void a();
}
