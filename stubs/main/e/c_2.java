// Stand-in for AndroidX's start-activity-for-result contract (not served here): g.b_2.V starts
// the launcher's intent for a result.
package e;

public class c_2 {
}
