// Stand-in for AndroidX's activity-result callback (not served here).
package d;

public interface a_2 {
  void a(Object result);
}
