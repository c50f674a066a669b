/*
 * Checks FileListAdapter's row binding, its icon choice and its checkbox bookkeeping under
 * Robolectric. Rows come from files in a temporary folder, through a helper that builds parallel
 * name, path and checkbox-visibility lists. The checkbox test clicks boxes on fresh and on
 * recycled rows, then compares the adapter's checkedPositions, checkedPaths and checkedStates
 * records.
 */
package app.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileListAdapterTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

  private FileListAdapter adapter(File... files) {
    String[] names = new String[files.length];
    String[] paths = new String[files.length];
    Integer[] visibilities = new Integer[files.length];
    for (int i = 0; i < files.length; i++) {
      names[i] = files[i].getName();
      paths[i] = files[i].getPath();
      // Only position 0 gets a visible checkbox, so one adapter lets the first test see both
      // visibility values.
      visibilities[i] = i == 0 ? View.VISIBLE : View.INVISIBLE;
    }
    return new FileListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(names), Arrays.asList(paths),
        Arrays.asList(visibilities), true);
  }

  @Test
  public void eachRowShowsTheNameDateIconAndCheckbox() throws Exception {
    File file = folder.newFile("notes.pdf");
    // The modification time is built from local wall-clock time, so the expected date text below
    // does not depend on the machine's time zone.
    file.setLastModified(LocalDateTime.of(2024, 3, 5, 14, 7, 9).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    FileListAdapter adapter = adapter(file, folder.newFolder("photos"));

    View row = adapter.getView(0, null, parent);
    assertEquals("notes.pdf", ((TextView) row.findViewById(R.id.name)).getText().toString());
    // The expected text puts the day before the month and includes seconds: 5 March 2024 at
    // 14:07:09 becomes 05/03/2024 14:07:09.
    assertEquals("05/03/2024 14:07:09", ((TextView) row.findViewById(R.id.date)).getText().toString());
    assertEquals(R.drawable.ofm_pdf_icon,
        shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
    assertEquals(View.VISIBLE, row.findViewById(R.id.check).getVisibility());
    assertEquals(View.INVISIBLE, adapter.getView(1, null, parent).findViewById(R.id.check).getVisibility());
  }

  @Test
  public void theIconFollowsTheFileKind() throws Exception {
    FileListAdapter adapter = adapter();
    // These paths need not exist. Extension matching ignores case (b.JPG, d.Pdf, f.APK). A .png
    // file gets the generic image icon, while .jpg has its own icon. An unknown or missing
    // extension falls back to the file icon. A dot in a parent folder's name (a.d/readme) is not
    // taken as the file's extension.
    Object[][] cases = {{"a.png", R.drawable.ofm_image_icon}, {"b.JPG", R.drawable.ofm_jpg_icon},
        {"c.mp4", R.drawable.ofm_mp4_icon}, {"d.Pdf", R.drawable.ofm_pdf_icon}, {"e.doc", R.drawable.ofm_doc_icon},
        {"f.APK", R.drawable.ofm_apk_icon}, {"g.txt", R.drawable.ofm_file_icon}, {"noext", R.drawable.ofm_file_icon},
        {"a.d/readme", R.drawable.ofm_file_icon}};
    for (Object[] c : cases) {
      assertEquals((String) c[0], c[1], adapter.getIconResource(new File(folder.getRoot(), (String) c[0])));
    }
    // A real directory gets the folder icon even though its name ends in .png, so being a
    // directory outweighs the extension.
    assertEquals(R.drawable.ofm_folder_icon, adapter.getIconResource(folder.newFolder("album.png")));
  }

  @Test
  public void checkingKeepsTheRecordsInStepAndRecycledRowsShowTheirOwnState() throws Exception {
    File first = folder.newFile("a.apk");
    File second = folder.newFile("b.apk");
    FileListAdapter adapter = adapter(first, second);

    // Clicking the first row's box must record position 0, its path and a true state together.
    View row = adapter.getView(0, null, parent);
    ((CheckBox) row.findViewById(R.id.check)).performClick();
    assertEquals(Collections.singletonList(0), adapter.checkedPositions);
    assertEquals(Collections.singletonList(first.getPath()), adapter.checkedPaths);
    assertTrue(adapter.checkedStates[0]);

    // Passing row 0's view as convertView reuses it for position 1. The box must show position 1's
    // unchecked state, not the check left over from position 0.
    CheckBox recycled = (CheckBox) adapter.getView(1, row, parent).findViewById(R.id.check);
    assertFalse(recycled.isChecked());
    // Two clicks check and then uncheck position 1. That must leave no entry for position 1 in the
    // lists and a false state, while position 0's entries stay.
    recycled.performClick();
    recycled.performClick();
    assertEquals(Collections.singletonList(0), adapter.checkedPositions);
    assertEquals(Collections.singletonList(first.getPath()), adapter.checkedPaths);
    assertFalse(adapter.checkedStates[1]);
    // Rebinding the same view to position 0 brings its check back from the stored state.
    assertTrue(((CheckBox) adapter.getView(0, row, parent).findViewById(R.id.check)).isChecked());
  }
}
