// Stand-in for AndroidX's activity-result contracts (not served here): with StartActivityForResult,
// AppCompatActivity.registerForActivityResult starts the launcher's intent for a result.
package androidx.activity.result.contract;

public class ActivityResultContracts {
  public static class StartActivityForResult {
  }
}
