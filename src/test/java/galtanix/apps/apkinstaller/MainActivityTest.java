/*
 * Drives MainActivity end to end under Robolectric over a real folder. Before each test the folder
 * named by EXTERNAL_STORAGE is emptied, and launch optionally copies the sample tree from the
 * sample.dir property into it, then waits for the scan through Start.waitForScan. Helpers read the
 * adapter's rows, tap and long-press list positions, and unwrap chooser intents. The tests cover
 * the listing, install and send, multi-select install and delete, search, sorting, menu items,
 * pull-to-refresh, both permission flows and the banner setup.
 */
package galtanix.apps.apkinstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SearchView;

import app.filebrowser.R;

import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's jobs, run from MainActivity over .apk files in the storage folder. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * Both paths are read once at class load; if the variable or the property is unset, File's
   * constructor throws NullPointerException.
   */
  private static final Path STORAGE = new File(System.getenv("EXTERNAL_STORAGE")).toPath();
  private static final Path SAMPLE = new File(System.getProperty("sample.dir")).toPath();
  private static final String APK_TYPE = "application/vnd.android.package-archive";

  @Before
  public void setUp() throws IOException {
    ShadowEnvironment.addExternalDir("sdcard");
    if (Files.exists(STORAGE)) {
      // Walking in reverse path order deletes children before their parents, because File.delete
      // removes only an empty directory. For example, STORAGE/sub/notes.apk goes before
      // STORAGE/sub, and STORAGE itself goes last and is then recreated.
      try (Stream<Path> paths = Files.walk(STORAGE)) {
        paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
      }
    }
    Files.createDirectories(STORAGE);
  }

  private static void copySample() throws IOException {
    // Files.walk yields each directory before its contents. Copying a directory creates it empty,
    // so sub exists before notes.apk is copied into it. SAMPLE itself maps to STORAGE, which
    // already exists.
    try (Stream<Path> paths = Files.walk(SAMPLE)) {
      for (Path path : (Iterable<Path>) paths::iterator) {
        Path target = STORAGE.resolve(SAMPLE.relativize(path).toString());
        // Skipping existing targets lets copySample run after a launch or twice without Files.copy
        // throwing FileAlreadyExistsException.
        if (!Files.exists(target)) {
          Files.copy(path, target);
        }
      }
    }
  }

  private static MainActivity launch(boolean withSample) throws Exception {
    if (withSample) {
      copySample();
    }
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Returns only once the progress bar is gone and the swipe refresh has stopped, so each test
    // starts from a finished listing.
    Start.waitForScan(activity);
    return activity;
  }

  private static void allFilesAccess(boolean allowed) {
    AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
    // Sets the MANAGE_EXTERNAL_STORAGE app op for this app's uid and package; denial uses
    // MODE_ERRORED.
    shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
        RuntimeEnvironment.getApplication().getPackageName(),
        allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
  }

  private static List<String> names(MainActivity activity) {
    List<String> names = new ArrayList<>();
    for (int i = 0; i < activity.adapter.getCount(); i++) {
      names.add(activity.adapter.getItem(i).getName());
    }
    return names;
  }

  private static String path(String name) {
    return STORAGE.resolve(name).toString();
  }

  private static void tap(MainActivity activity, int position) {
    // Builds a fresh row view for the position and passes the position as both position and id to
    // performItemClick, which calls the list's item click listener.
    activity.listView.performItemClick(activity.adapter.getView(position, null, activity.listView), position, position);
  }

  private static void longPress(MainActivity activity, int position) {
    // Calls the long-click listener directly, with a null view and the position as the id.
    activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, null, position, position);
  }

  private static Intent chosen(Intent chooser) {
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
  }

  @Test
  public void launchListsEachPackageWithItsLabelAndTheTotal() throws Exception {
    MainActivity activity = launch(true);

    List<String> rows = new ArrayList<>();
    for (int i = 0; i < activity.adapter.getCount(); i++) {
      rows.add(Start.row(activity, i));
    }
    // Both sides are sorted, so the scan order does not matter. CLOCK.APK being listed shows that
    // the .apk match ignores case, and sub/notes.apk shows that subfolders are scanned.
    Collections.sort(rows);
    List<String> expected = new ArrayList<>();
    for (String[] file : new String[][] {{"CLOCK.APK", "Not installed"}, {"own.apk", "Installed"},
        {"sub/notes.apk", "Not installed"}}) {
      File apk = new File(path(file[0]));
      expected.add(apk.getPath() + " | " + apk.getName() + " | "
          + Formatter.formatShortFileSize(activity, apk.length()) + " | " + file[1]);
    }
    assertEquals(expected, rows);
    assertEquals("Total 3 apps", activity.totalText.getText().toString());
    assertEquals(View.GONE, activity.emptyText.getVisibility());
    // The ROM text is the free space of the app's files directory, formatted with formatFileSize.
    assertEquals("ROM Available " + Formatter.formatFileSize(activity, activity.getFilesDir().getFreeSpace()),
        activity.romText.getText().toString());
  }

  @Test
  public void anEmptyFolderShowsTheEmptyText() throws Exception {
    MainActivity activity = launch(false);

    assertEquals("Total 0 apps", activity.totalText.getText().toString());
    assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
  }

  @Test
  public void tappingARowInstallsOrSendsTheFile() throws Exception {
    MainActivity activity = launch(true);
    String file = activity.adapter.getItem(0).getPath();

    tap(activity, 0);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Choose your action", shadowOf(dialog).getTitle().toString());
    // Item 0 installs: it sends a VIEW intent of the package type, with read permission on a
    // file-provider content URI whose bytes must equal the file's.
    shadowOf(dialog).clickOnItem(0);
    Intent install = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals(APK_TYPE, install.getType());
    assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    Uri uri = install.getData();
    assertEquals("galtanix.apps.apkinstaller.file.provider", uri.getAuthority());
    try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
      assertTrue(Arrays.equals(Files.readAllBytes(new File(file).toPath()), in.readAllBytes()));
    }

    tap(activity, 0);
    // Item 1 sends the same URI as EXTRA_STREAM, wrapped in a chooser.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    Intent send = chosen(shadowOf(activity).getNextStartedActivity());
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  @Test
  public void aLongPressStartsTheSelectionAndTapsChangeIt() throws Exception {
    MainActivity activity = launch(true);

    longPress(activity, 0);
    assertEquals("1 selected", activity.actionMode.getTitle().toString());
    tap(activity, 1);
    assertEquals("2 selected", activity.actionMode.getTitle().toString());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    tap(activity, 1);
    assertEquals("1 selected", activity.actionMode.getTitle().toString());
    tap(activity, 0);
    assertNull(activity.actionMode);
  }

  @Test
  public void theSelectionInstallsEachSelectedFile() throws Exception {
    MainActivity activity = launch(true);
    longPress(activity, 0);
    // Positions 0 and 2 are selected before the install action runs.
    tap(activity, 2);

    activity.actionMode.getMenu().performIdentifierAction(R.id.action_install, 0);

    List<String> started = new ArrayList<>();
    for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
      assertEquals(Intent.ACTION_VIEW, intent.getAction());
      assertEquals(APK_TYPE, intent.getType());
      // Each URI's path is compared with the file path. Both lists are sorted, so only the set of
      // files counts, not the order in which the intents start.
      started.add(intent.getData().getPath());
    }
    Collections.sort(started);
    List<String> selected = Arrays.asList(activity.adapter.getItem(0).getPath(), activity.adapter.getItem(2).getPath());
    Collections.sort(selected);
    assertEquals(selected, started);
  }

  @Test
  public void theSelectionDeletesTheSelectedFiles() throws Exception {
    MainActivity activity = launch(true);
    String kept = activity.adapter.getItem(1).getPath();
    List<String> deleted = Arrays.asList(activity.adapter.getItem(0).getPath(), activity.adapter.getItem(2).getPath());
    longPress(activity, 0);
    tap(activity, 2);

    // Delete must remove both files from disk and their rows from the adapter, leaving the file
    // captured from position 1 as the only row, and must end the action mode.
    activity.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);

    assertEquals(1, activity.adapter.getCount());
    assertEquals(kept, activity.adapter.getItem(0).getPath());
    for (String path : deleted) {
      assertFalse(new File(path).exists());
    }
    assertNull(activity.actionMode);
  }

  @Test
  public void searchFiltersByPathIgnoringCase() throws Exception {
    MainActivity activity = launch(true);
    // The options menu is inflated into a PopupMenu's menu so the search item and its SearchView
    // can be reached directly.
    Menu menu = new PopupMenu(activity, activity.listView).getMenu();
    activity.onCreateOptionsMenu(menu);
    MenuItem search = menu.findItem(R.id.action_search);
    search.expandActionView();
    SearchView searchView = (SearchView) search.getActionView();

    // "SUB/" matching sub/notes.apk shows that the filter looks at the whole path and ignores
    // case. Results are awaited with idleUntil.
    searchView.setQuery("SUB/", false);
    Start.idleUntil(() -> activity.adapter.getCount() == 1);
    assertEquals(path("sub/notes.apk"), activity.adapter.getItem(0).getPath());

    searchView.setQuery("clock", true);
    Start.idleUntil(() -> activity.adapter.getItem(0).getName().equals("CLOCK.APK"));
    assertEquals(1, activity.adapter.getCount());

    // Collapsing the search must bring back all three rows.
    search.collapseActionView();
    Start.idleUntil(() -> activity.adapter.getCount() == 3);
  }

  @Test
  public void sortByNameAndBySize() throws Exception {
    MainActivity activity = launch(true);

    shadowOf(activity).clickMenuItem(R.id.sort_by_name);
    // names reads the rows in display order; the expected size order follows the sample files'
    // lengths.
    assertEquals(Arrays.asList("CLOCK.APK", "notes.apk", "own.apk"), names(activity));
    shadowOf(activity).clickMenuItem(R.id.sort_by_size);
    assertEquals(Arrays.asList("notes.apk", "own.apk", "CLOCK.APK"), names(activity));
  }

  @Test
  public void theOtherMenuItems() throws Exception {
    MainActivity activity = launch(false);
    // The app label is read from labelRes and is expected both in the feedback subject and as the
    // share subject.
    String label = activity.getString(activity.getApplicationInfo().labelRes);

    shadowOf(activity).clickMenuItem(R.id.action_more_apps);
    // More apps opens a market search URI.
    assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://search?q="));

    // Feedback first shows a toast, then starts a SENDTO chooser.
    shadowOf(activity).clickMenuItem(R.id.action_feedback);
    assertEquals("We'd love to hear your feedback. Let me know about your issue!!!", ShadowToast.getTextOfLatestToast());
    Intent feedback = chosen(shadowOf(activity).getNextStartedActivity());
    assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
    assertEquals("Feedback - " + label, feedback.getStringExtra(Intent.EXTRA_SUBJECT));

    // The shared text must end with the app's store id.
    shadowOf(activity).clickMenuItem(R.id.action_share);
    Intent share = chosen(shadowOf(activity).getNextStartedActivity());
    assertEquals(label, share.getStringExtra(Intent.EXTRA_SUBJECT));
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=galtanix.apps.apkinstaller"));

    // The Home item finishes the activity.
    shadowOf(activity).clickMenuItem(android.R.id.home);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void pullingDownRescansTheStorage() throws Exception {
    MainActivity activity = launch(true);
    Files.copy(SAMPLE.resolve("own.apk"), STORAGE.resolve("copy.apk"));

    // A down at y=10, a move to y=300 and an up at y=300, all at x=100, make the pull. copy.apk
    // was added after launch, so the rescan must find four apps.
    long now = SystemClock.uptimeMillis();
    for (float[] event : new float[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300},
        {MotionEvent.ACTION_UP, 300}}) {
      activity.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) event[0], 100, event[1], 0));
    }
    assertTrue(activity.swipeRefresh.isRefreshing());
    Start.waitForScan(activity);

    assertEquals("Total 4 apps", activity.totalText.getText().toString());
    List<String> names = names(activity);
    Collections.sort(names);
    assertEquals(Arrays.asList("CLOCK.APK", "copy.apk", "notes.apk", "own.apk"), names);
  }

  @Test
  public void withoutAllFilesAccessTheDialogAsksForItUntilGranted() throws Exception {
    // Without the all-files-access app op, setup shows a dialog that cannot be cancelled. Its
    // positive button starts the manage-all-files settings screen for this package, for a result.
    allFilesAccess(false);
    copySample();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Request permissions", shadowOf(dialog).getTitle().toString());
    assertFalse(shadowOf(dialog).isCancelable());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
    assertEquals("package:galtanix.apps.apkinstaller", settings.getDataString());

    // A return while access is still denied shows a toast and a fresh dialog, and runs no scan, so
    // apps stays empty.
    shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
    assertEquals("Allow permission for storage access to app work correctly!", ShadowToast.getTextOfLatestToast());
    assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    assertEquals(0, activity.apps.size());

    // With the op now allowed, the same returned result starts the scan.
    allFilesAccess(true);
    shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
    Start.waitForScan(activity);
    assertEquals("Total 3 apps", activity.totalText.getText().toString());
  }

  @Test
  public void thePermissionResultScansWhenGrantedAndAsksAgainWhenDenied() throws Exception {
    allFilesAccess(false);
    copySample();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // Denied with "don't ask again": asking would be refused at once, so it is not asked.
    activity.onRequestPermissionsResult(345345, permissions, new int[] {PackageManager.PERMISSION_DENIED});
    // No permission request is made in the "don't ask again" case.
    assertNull(shadowOf(activity).getLastRequestedPermission());
    assertEquals("Allow permission for storage access to app work correctly!", ShadowToast.getTextOfLatestToast());

    // With the rationale flag set, a denial asks again with the same request code 345345, and
    // still no scan runs.
    shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
    activity.onRequestPermissionsResult(345345, permissions, new int[] {PackageManager.PERMISSION_DENIED});
    assertEquals(345345, shadowOf(activity).getLastRequestedPermission().requestCode);
    assertEquals(0, activity.apps.size());

    // A granted result starts the scan.
    activity.onRequestPermissionsResult(345345, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
    Start.waitForScan(activity);
    assertEquals("Total 3 apps", activity.totalText.getText().toString());
  }

  @Test
  public void theBannerIsSetUpAndLoadedOnce() throws Exception {
    MainActivity activity = launch(false);
    AdRequest loaded = activity.adRequest;

    // The banner view must be the container's first child, and an ad request must already exist
    // after launch.
    assertSame(activity.adView, activity.adContainer.getChildAt(0));
    assertTrue(loaded != null);
    // Calling requestConsentForm again must keep the same AdRequest instance.
    activity.requestConsentForm();
    assertSame(loaded, activity.adRequest);
  }
}
