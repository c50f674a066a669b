// Stand-in for the consent service's request parameters (not served here); a_2 is its builder.
package v1;

public class d_2 {
  public static class a_2 {
    public d_2 a() {
      return new d_2();
    }
  }
}
