package os;

import android.os.Environment;

import java.io.File;

public final class StorageStates {
  private StorageStates() {
  }

  /**
   * The state of the volume holding the file, such as "mounted".
   */
  public static String getStorageState(File file) {
    // This form reports on the volume of this file, not the primary one.
    return Environment.getExternalStorageState(file);
  }
}
