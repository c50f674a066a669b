package content;

import android.content.Context;

import java.io.File;

public final class ContextDirs {
  private ContextDirs() {
  }

  /**
   * The app's files directory on each external volume, the primary one first; an entry is null
   * where a volume is not available.
   */
  public static File[] getExternalFilesDirs(Context context) {
    // Null asks for the files directory itself rather than a typed subdirectory.
    return context.getExternalFilesDirs(null);
  }
}
