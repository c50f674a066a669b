/*
 * Checks StorageUtils.getRootPath and getStorageRoots. The roots helper wraps the application in a
 * ContextWrapper whose getExternalFilesDirs returns exactly the array the test passes.
 * Robolectric's ShadowEnvironment supplies each folder's mount state and whether external storage
 * counts as emulated.
 */
package app.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * The varargs array is returned as it is, so a case can pass an empty array, null entries, or an
   * explicit order of volumes.
   */
  private static List<String> roots(boolean includePrimary, File... externalFilesDirs) {
    return StorageUtils.getStorageRoots(new ContextWrapper(RuntimeEnvironment.getApplication()) {
      @Override
      public File[] getExternalFilesDirs(String type) {
        return externalFilesDirs;
      }
    }, includePrimary);
  }

  private static String root(File file) {
    return StorageUtils.getRootPath(file);
  }

  @Test
  public void getRootPathClimbsToTheTopOfTheVolume() throws Exception {
    File file = folder.newFile("x");

    File top = new File(root(file));
    assertTrue(file.getAbsolutePath().startsWith(top.getPath()));
    assertEquals(file.getTotalSpace(), top.getTotalSpace());
    // The result must be the highest ancestor on the same volume: either the filesystem root, or a
    // directory whose parent reports a different total space.
    assertTrue(top.getParentFile() == null || top.getParentFile().getTotalSpace() != top.getTotalSpace());
    assertNull(root(null));
  }

  @Test
  public void getStorageRootsFollowsItsRules() throws Exception {
    File primary = folder.newFolder("primary");
    File secondary = folder.newFolder("secondary");
    File unmounted = folder.newFolder("unmounted");
    ShadowEnvironment.setExternalStorageState(primary, Environment.MEDIA_MOUNTED);
    ShadowEnvironment.setExternalStorageState(secondary, Environment.MEDIA_MOUNTED);
    ShadowEnvironment.setExternalStorageState(unmounted, Environment.MEDIA_UNMOUNTED);
    ShadowEnvironment.setIsExternalStorageEmulated(false);

    // An empty array, a lone null entry or a lone unmounted entry each give null rather than an
    // empty list.
    assertNull(roots(true));
    assertNull(roots(true, (File) null));
    assertNull(roots(true, unmounted));
    // With includePrimary false and the primary as the only entry, the primary's root is still
    // returned while storage is not emulated.
    assertEquals(Collections.singletonList(root(primary)), roots(false, primary));
    // With includePrimary true, null and unmounted entries are skipped, and the others keep their
    // order, each reduced to its volume root.
    assertEquals(Arrays.asList(root(primary), root(secondary)), roots(true, primary, null, secondary, unmounted));
    // With includePrimary false and several entries, the first is dropped: primary, secondary,
    // unmounted leaves only secondary's root, and primary, unmounted leaves nothing, so the result
    // is null.
    assertEquals(Collections.singletonList(root(secondary)), roots(false, primary, secondary, unmounted));
    assertNull(roots(false, primary, unmounted));

    ShadowEnvironment.setIsExternalStorageEmulated(true);
    // Once storage counts as emulated, the lone-primary case that returned a root above gives
    // null.
    assertNull(roots(false, primary));
  }
}
