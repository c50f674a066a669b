/*
 * Lists the APK files found on device storage and lets the user install, share, search, sort and
 * delete them, with a banner ad shown once consent allows. onCreate sets up the banner and consent
 * check, then initViews gathers storage roots into storageRoots, and the storage permission route
 * for the running SDK level decides when an ApkScanTask starts. Each scan walks storageRoots
 * recursively and publishes one FileItem per .apk file into the apps list, which a FileItemAdapter
 * created for that scan shows in the ListView. Long-clicks, or clicks while selecting, toggle
 * items and open a contextual action mode that installs or deletes the selected files. The search
 * view filters through the adapter, and the options menu sorts apps in place.
 */
package galtanix.apps.apkinstaller;

import app.filebrowser.BackgroundTask;
import app.filebrowser.FileItem;
import app.filebrowser.FileItemAdapter;
import app.filebrowser.R;
import app.filebrowser.StorageUtils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * Acts as its own listener for search text, search item expansion, list clicks and list
 * long-clicks.
 */
public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    /**
     * Used by getStorageDirectories to split absolute paths into folder names; it is compiled once
     * and shared.
     */
    public static final Pattern SLASH_PATTERN = Pattern.compile("/");

    public ListView listView;
    public ActionMode actionMode;
    public TextView romText;
    public TextView totalText;
    public TextView emptyText;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Top-level directories the scan walks; initViews sets it, and it stays null if initViews
     * throws first, a case scanDirectory skips.
     */
    public File[] storageRoots;

    /**
     * Compared against lowercased file names, so "App.APK" also matches.
     */
    public String apkExtension = ".apk";
    public FileItemAdapter adapter;
    /**
     * FileItem entries of the current scan; a refresh replaces it with a new list, and the sort
     * menu items reorder it in place.
     */
    public java.util.List apps;

    public FrameLayout adContainer;
    public AdView adView;
    public AdRequest adRequest;
    public ActivityResultLauncher<Intent> activityLauncher;
    public ConsentInformation consentInformation;
    /**
     * Lets initAds run its body once, even though both onCreate and the consent callback can call
     * it.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        try {
            // A failure while building the banner is only printed, so the rest of onCreate still
            // runs.
            adContainer = findViewById(R.id.ad_container);

            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainer.addView(adView);
            adView.setAdSize(AdSize.BANNER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The consent update runs asynchronously; on success requestConsentForm shows the form if
        // one is required, and its callback onConsentStatus may then start ads.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                this::requestConsentForm,
                MainActivity::logConsentError);

        // canRequestAds can already be true from consent given in an earlier session, so ads may
        // start here without waiting for the update; the guard in initAds stops a later call from
        // repeating the work.
        if (consentInformation.canRequestAds()) {
            initAds();
        }

        try {
            this.initViews();

            // The storage access route depends on the SDK level: API 23 to 29 make the runtime
            // read/write request answered in onRequestPermissionsResult under code 345345; API 30
            // and up need all-files access, so the scan starts at once if it is held and the
            // dialog asks for it if not; below 23 the manifest grant is enough and the scan starts
            // at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 345345);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    new ApkScanTask(this).execute();
                } else {
                    //request for the permission
                    showPermissionDialog();
                }
            } else {
                new ApkScanTask(MainActivity.this).execute();
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // Registered during onCreate, as the Activity Result API requires before the activity
        // starts; the permission dialog can only call launch after a tap, by which time this field
        // is set.
        activityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        handleResult(result);
                    }

                    public void handleResult(final ActivityResult result) {
                        try {
                            // Only a result whose code is RESULT_CANCELED is looked at; any other
                            // value is ignored.
                            if (result.getResultCode() == Activity.RESULT_CANCELED) {
                                // On return from the settings screen access is checked again: a
                                // grant starts a scan, while a refusal shows a toast and the
                                // dialog again, so the prompt repeats until access is granted or
                                // the user leaves.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    if (Environment.isExternalStorageManager()) {
                                        new ApkScanTask(MainActivity.this).execute();
                                    } else {
                                        Toast.makeText(MainActivity.this, "Allow permission for storage access to app work correctly!", Toast.LENGTH_SHORT).show();
                                        showPermissionDialog();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
        );
    }

    private static void logConsentError(FormError consentError) {
        String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage());
    }

    private void initAds() {
        // getAndSet returns the previous value, so only the first caller sees false and goes on.
        if (this.adsInitialized.getAndSet(true)) {
            return;
        }

        // The banner request is made right after initialize is started, without waiting for its
        // completion callback.
        MobileAds.initialize(this, MainActivity::onAdsInitialized);
        loadBannerAd();
    }

    public static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    private void loadBannerAd() {
        this.adRequest = (new AdRequest.Builder()).build();
        this.adView.loadAd(this.adRequest);
    }

    public String getAppLabel() {
        // Resolves the app label through the string resource id held in the application info.
        return this.getString(this.getBaseContext().getApplicationInfo().labelRes);
    }

    /**
     * Returns true when the package manager has the package and false when the lookup throws
     * NameNotFoundException; GET_ACTIVITIES only shapes the PackageInfo, which is discarded.
     */
    public final boolean isPackageInstalled(String packagename) {
        try {
            PackageManager pm = this.getPackageManager();
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    /**
     * Callback of loadAndShowConsentFormIfRequired; it runs whether or not the form failed and
     * starts ads if the consent state now allows them.
     */
    public final void onConsentStatus(FormError consentError) {
        if (consentError != null) {
            String.format("%s: %s",
                    consentError.getErrorCode(),
                    consentError.getMessage());
        }

        if (this.consentInformation.canRequestAds()) {
            initAds();
        }
    }

    public final void requestConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, this::onConsentStatus);
    }

    /**
     * OK handler of the permission dialog. It first opens the all-files access screen for this
     * package, addressed by a "package:" URI; if that throws, it falls back to the general
     * all-files access list. Either way the launcher callback checks access again on return.
     */
    public final void openAllFilesSettings(DialogInterface dialog, final int i) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.putExtra("PERMISSIONS_REQUEST_MEMORY_ACCESS_11", 4289);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = Uri.parse(String.format("package:%s", getApplicationContext().getPackageName()));
            intent.setData(uri);
            setResult(Activity.RESULT_OK, intent);
            activityLauncher.launch(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.putExtra("PERMISSIONS_REQUEST_MEMORY_ACCESS_11", 4289);
            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            setResult(Activity.RESULT_OK, intent);
            activityLauncher.launch(intent);
        }
    }

    /**
     * Gathers candidate storage paths from environment variables; the result is empty if anything
     * throws.
     */
    public static String[] getStorageDirectories() {
        String[] directoryArray;

        try {
            final Set<String> rv = new HashSet<>();

            final String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
            final String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");
            final String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
            // Without EMULATED_STORAGE_TARGET the primary storage is EXTERNAL_STORAGE, or
            // "/storage/sdcard0" when that is empty too.
            if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
                if (TextUtils.isEmpty(rawExternalStorage)) {
                    rv.add("/storage/sdcard0");
                } else {
                    rv.add(rawExternalStorage);
                }
            } else {
                // With emulated storage, a user id is taken from the end of the external storage
                // path. Example: "/storage/emulated/0" splits into "", "storage", "emulated", "0";
                // "0" parses as an integer, so the target plus "/0" is added. A last folder such
                // as "sdcard" fails to parse, and the bare target is added.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                String[] folders = SLASH_PATTERN.split(path);

                String lastFolder = folders[folders.length - 1];

                boolean isDigit = false;
                try {
                    Integer.valueOf(lastFolder);
                    isDigit = true;
                } catch (NumberFormatException e) {
                    // last folder is not a user id
                }

                String rawUserId = isDigit ? lastFolder : "";

                if (TextUtils.isEmpty(rawUserId)) {
                    rv.add(rawEmulatedStorageTarget);
                } else {
                    rv.add(rawEmulatedStorageTarget + File.separator + rawUserId);
                }
            }
            // SECONDARY_STORAGE can hold several paths joined by File.pathSeparator, ":" on
            // Android, so "/mnt/a:/mnt/b" adds both.
            if (!TextUtils.isEmpty(rawSecondaryStoragesStr)) {
                final String[] rawSecondaryStorages = rawSecondaryStoragesStr.split(File.pathSeparator);
                Collections.addAll(rv, rawSecondaryStorages);
            }
            // Because rv is a HashSet, duplicates are dropped and the order is not fixed.
            directoryArray = rv.toArray(new String[rv.size()]);

        } catch (final Exception ex) {
            ex.getMessage();
            directoryArray = new String[0];
        }

        return directoryArray;
    }

    /**
     * Builds storageRoots and binds the views; it must run before any ApkScanTask, since the scan
     * reads storageRoots, listView, progressBar and the text views.
     */
    public final void initViews() {
        try {
            ActionBar actionbar = this.getSupportActionBar();
            if (actionbar != null) {
                actionbar.setDisplayHomeAsUpEnabled(true);
            }

            // Merges the environment paths with the StorageUtils roots; passing them through a
            // HashSet means a path reported by both sources is scanned once, not twice.
            java.util.List places = new java.util.ArrayList();
            places.addAll(Arrays.asList(getStorageDirectories()));
            List<String> roots = StorageUtils.getStorageRoots(this, true);
            if (roots != null) {
                places.addAll(roots);
            }
            Set<String> paths = new HashSet<>();
            paths.addAll(places);
            places.clear();
            places.addAll(paths);
            this.apps = new java.util.ArrayList<>();
            List directories = new ArrayList();

            for (Object next : places) {
                File file = new File((String) next);
                directories.add(file);
            }

            this.progressBar = this.findViewById(R.id.progress);
            this.totalText = findViewById(R.id.total_text);
            this.romText = findViewById(R.id.rom_text);
            // Shows the free space on the partition of the internal files directory, formatted by
            // the platform, for example "ROM Available 1.2 GB".
            File base = new File(getFilesDir().getAbsoluteFile().toString());
            long freeSpace = base.getFreeSpace();
            romText.setText("ROM Available " + Formatter.formatFileSize(this, freeSpace));

            this.swipeRefresh = this.findViewById(R.id.swipe_refresh);
            this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // apps is replaced before the task is built, because ApkScanTask captures
                        // apps when it is constructed; in the reverse order the new scan would
                        // append to the old list.
                        MainActivity.this.apps = new java.util.ArrayList<>();
                        new ApkScanTask(MainActivity.this).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            this.swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // Gets a File for each distinct path, whether it exists or not; a missing path simply
            // yields no entries to scan.
            this.storageRoots = ((File[]) directories.toArray(new File[directories.size()]));
            this.listView = this.findViewById(R.id.list);
            this.listView.setOnItemClickListener(this);
            this.listView.setOnItemLongClickListener(this);
            this.emptyText = this.findViewById(R.id.empty_text);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Accessor that ApkScanTask uses to reach the swipe layout.
     */
    public static SwipeRefreshLayout getSwipeRefreshLayout(MainActivity v) {
        return v.swipeRefresh;
    }

    public static boolean isAppInstalled(MainActivity v, String p) {
        return v.isPackageInstalled(p);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            this.getMenuInflater().inflate(R.menu.main, menu);
            MenuItem searchItem = menu.findItem(R.id.action_search);
            searchItem.setOnActionExpandListener(this);
            // Query events from this view go to onQueryTextChange and onQueryTextSubmit.
            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setOnQueryTextListener(this);
            SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
            if (searchManager != null) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
            }

            // Opens the search field expanded rather than as an icon.
            searchView.setIconified(false);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        try {
            // Filtering is skipped while no scan has created an adapter yet; returning false
            // leaves the SearchView to its default handling.
            if (this.adapter != null) {
                this.adapter.getFilter().filter(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        try {
            // Submitting applies the same filter as typing, so the result matches the last
            // keystroke.
            if (this.adapter != null) {
                this.adapter.getFilter().filter(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Toggles the item and keeps the action mode in step with the count. Example: the first
     * long-click makes the count 1, so the mode starts titled "1 selected"; deselecting that item
     * brings the count to 0 and finishes the mode, whose onDestroyActionMode resets actionMode.
     */
    public final void toggleSelection(int position) {
        try {
            adapter.toggleSelection(position);
            boolean hasCheckedItems = adapter.getSelectedCount() > 0;

            if (hasCheckedItems && actionMode == null) {
                // there are some selected items, start the actionMode
                actionMode = startActionMode(new ActionModeCallback());
            } else if (!hasCheckedItems && actionMode != null) {
                // there no selected items, finish the actionMode
                actionMode.finish();
            }

            if (actionMode != null) {
                actionMode.setTitle(String.valueOf(adapter.getSelectedCount()) + " selected");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        try {
            // Outside selection mode a click offers Install or Send for the file; in selection
            // mode it only toggles the item.
            if (actionMode == null) {

                FileItem current = (FileItem) parent.getItemAtPosition(position);

                // On API 24 and up the file is exposed through FileProvider as a content URI,
                // since passing file URIs to other apps there throws FileUriExposedException; the
                // authority, the package name plus ".file.provider", must match the declared
                // provider or getUriForFile throws IllegalArgumentException. Older versions use a
                // plain file URI.
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        FileProvider.getUriForFile(
                                getBaseContext(), getBaseContext().getApplicationContext().getPackageName() + ".file.provider",
                                new File(current.getPath().replace("file://", "content://"))
                        )
                        : Uri.fromFile(new File(current.getPath()));

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Choose your action");
                alertDialog.setItems(new String[]{"Install", "Send"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // The package-archive MIME type sends the view intent to the
                                // installer; on API 24 and up the installer is also granted read
                                // access to the content URI.
                                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                startActivity(intent);
                                break;
                            }
                            case 1: {
                                // Shares the APK as an EXTRA_STREAM attachment through a chooser;
                                // the other extras are empty.
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setType("text/plain");
                                i.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                                i.putExtra(Intent.EXTRA_SUBJECT, "");
                                i.putExtra(Intent.EXTRA_TEXT, "");
                                i.putExtra(Intent.EXTRA_STREAM, uri);
                                startActivity(Intent.createChooser(i, "Pick an provider"));
                                break;
                            }
                        }
                    }
                });
                alertDialog.create().show();
            } else {
                toggleSelection(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // A long-click always enters or changes selection, and returning true consumes the event
        // so no click follows.
        toggleSelection(position);

        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        // Returning true lets the search item expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // Collapsing search filters with an empty query, so every item shows again.
        if (this.adapter != null) {
            this.adapter.getFilter().filter("");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Handled items break out to super.onOptionsItemSelected, and so does an exception
            // after it is printed; unknown ids return false without calling super.
            switch (item.getItemId()) {
                // other apps by the publisher
                case R.id.action_more_apps:
                    Intent moreApps = new Intent(Intent.ACTION_VIEW);
                    moreApps.setData(Uri.parse("market://search?q=pub:Example Developer"));
                    this.startActivity(moreApps);
                    break;
                // sort by name
                case R.id.sort_by_name:
                    // Sorts apps in place by name, ignoring case, so "b.apk" comes before "C.apk",
                    // then asks the adapter to redraw.
                    Collections.sort(apps, new Comparator<FileItem>() {
                        @Override
                        public int compare(FileItem lhs, FileItem rhs) {
                            return lhs.getName().compareToIgnoreCase(rhs.getName());
                        }
                    });
                    this.adapter.notifyDataSetChanged();
                    break;
                // sort by size
                case R.id.sort_by_size:
                    Collections.sort(apps, new Comparator<FileItem>() {
                        @Override
                        public int compare(FileItem lhs, FileItem rhs) {
                            // Sorts ascending by byte count rather than by the formatted size
                            // text, so a 2 MB file comes before a 10 MB one.
                            return Long.valueOf(lhs.getSizeBytes()).compareTo(rhs.getSizeBytes());
                        }
                    });
                    this.adapter.notifyDataSetChanged();

                    break;
                // feedback
                case R.id.action_feedback:
                    this.sendFeedback();
                    break;
                // share the app
                case R.id.action_share: {
                    // A mailto: URI with no address lets the user pick the recipient; the subject
                    // is the app label and the text adds a store link built from the package name.
                    Intent send = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
                    send.putExtra(Intent.EXTRA_SUBJECT, getAppLabel());
                    send.putExtra(Intent.EXTRA_TEXT, getAppLabel() + " - http://play.google.com/store/apps/details?id="
                            + getApplicationContext().getPackageName());
                    startActivity(Intent.createChooser(send, "Share app with friends..."));
                    break;
                }
                case android.R.id.home:
                    onBackPressed();
                    break;
                default:
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onOptionsItemSelected(item);
    }

    public void sendFeedback() {
        L1.e_2.b(getBaseContext(),
                "We'd love to hear your feedback. Let me know about your issue!!!").show();

        // Sends feedback by e-mail through a chooser, with a fixed recipient and the subject
        // "Feedback - " plus the app label.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@developer.example"});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback - " + getAppLabel());
        sendIntent.putExtra(Intent.EXTRA_TEXT, "This app is pretty cool !");

        startActivity(Intent.createChooser(sendIntent, "Send feedback..."));
    }

    /**
     * The dialog cannot be cancelled by back presses or outside taps, so the user must either open
     * settings or leave.
     */
    public void showPermissionDialog() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("Request permissions")
                .setMessage("This app needs permission to access all files inside your device to find all apk files. " +
                        "The application has been thoroughly checked by the system before release so you can be assured to use it.")
                .setPositiveButton(android.R.string.ok, this::openAllFilesSettings)
                .setNegativeButton("Maybe Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // "Maybe Later" finishes the activity and then ends the process with
                        // status 0.
                        finish();
                        System.exit(0);
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 345345, used in onCreate and here, is handled, and only
        // grantResults[0], the READ_EXTERNAL_STORAGE result, decides.
        switch (requestCode) {
            case 345345: {
                try {
                    // A denial asks again with the same request code, so this result handler runs
                    // again, unless the user chose not to be asked again: that request would be
                    // denied at once, so a toast asks for access instead.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        new ApkScanTask(MainActivity.this).execute();
                    } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(this, new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                345345);
                    } else {
                        Toast.makeText(this, "Allow permission for storage access to app work correctly!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scans storage for APKs through BackgroundTask callbacks: onPreExecute binds a new adapter,
     * doInBackground walks storageRoots, each file found goes to onProgressUpdate through
     * publishProgress, and onPostExecute shows the total.
     */
    public class ApkScanTask extends BackgroundTask {
        // The list this scan fills: a refresh gives apps a new list, and an earlier scan still
        // running must not add to it.
        final java.util.List list = MainActivity.this.apps;

        public ApkScanTask(Activity ctx) {
            super(ctx);
        }

        @Override
        public void onProgressUpdate(Object... values) {
            try {
                // This runs on the UI thread for each published item, appending it to this scan's
                // list, which the adapter shows unless a refresh has replaced it.
                this.list.add((FileItem) values[0]);
                MainActivity.this.adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPostExecute(Object... result) {
            try {
                MainActivity.this.progressBar.setVisibility(View.GONE);
                if (MainActivity.this.apps.size() > 0) {
                    MainActivity.this.totalText.setText("Total " + MainActivity.this.apps.size() + " apps");
                    MainActivity.this.emptyText.setVisibility(View.GONE);
                    MainActivity.this.adapter.notifyDataSetChanged();
                } else {
                    MainActivity.this.totalText.setText("Total 0 apps");
                    MainActivity.this.emptyText.setVisibility(View.VISIBLE);
                }
                MainActivity.getSwipeRefreshLayout(MainActivity.this).setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    MainActivity.this.getPackageManager().canRequestPackageInstalls();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            try {
                // Each scan binds a new adapter over the current apps list, so the view shows this
                // scan's results from the first item.
                MainActivity.this.adapter = new FileItemAdapter(MainActivity.this, MainActivity.this.apps);
                MainActivity.this.listView.setAdapter(MainActivity.this.adapter);

                // The progress bar is shown only when the layout is not refreshing, so it does not
                // appear next to the swipe refresh indicator.
                if (!MainActivity.getSwipeRefreshLayout(MainActivity.this).isRefreshing()) {
                    MainActivity.this.progressBar.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object doInBackground(Object... arg0) {
            // The return value is not used; items arrive through progress updates instead.
            scanDirectory(storageRoots);
            return null;
        }

        /**
         * Depth-first walk: the contents of each directory are scanned before its later siblings,
         * and every .apk file is published as soon as it is found. A null d, which listFiles
         * returns for an unreadable directory, is skipped.
         */
        public final void scanDirectory(File[] d) {
            try {
                PackageManager pm = MainActivity.this.getPackageManager();
                if (d != null) {
                    int index = 0;
                    while (index != d.length) {
                        try {
                            File file = d[index];

                            String filename = file.getName();
                            String filepath = file.getAbsolutePath();
                            if (d[index].isDirectory()) {
                                scanDirectory(d[index].listFiles());
                            }
                            // index moves on before the APK handling, so an exception there, such
                            // as dereferencing a null info when the archive cannot be parsed, is
                            // caught below and the loop still goes on to the next entry instead of
                            // retrying this one.
                            index++;
                            if (filename.toLowerCase().endsWith(apkExtension)) {
                                FileItem item = new FileItem();
                                // Flags 0 asks only for the basic package info read from the
                                // archive file.
                                PackageInfo info = pm.getPackageArchiveInfo(filepath, 0);
                                item.setName(filename);
                                item.setVersionName(info.versionName);
                                item.setPath(filepath);
                                item.setSizeBytes(file.length());
                                item.setSize(Formatter.formatShortFileSize(MainActivity.this, file.length()));
                                ApplicationInfo appInfo = info.applicationInfo;

                                // Pointing both source dirs at the archive lets loadIcon read the
                                // icon from the APK file itself rather than from an installed
                                // package.
                                appInfo.sourceDir = filepath;
                                appInfo.publicSourceDir = filepath;
                                item.setIcon(appInfo.loadIcon(pm));
                                // Marks whether a package with the archive's package name is
                                // installed, whatever its version.
                                if (MainActivity.isAppInstalled(MainActivity.this, info.packageName)) {
                                    item.setInstalled(true);
                                } else {
                                    item.setInstalled(false);
                                }
                                publishProgress(item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            try {
                // Keys are adapter positions in ascending order; entries whose value is false are
                // skipped below.
                SparseBooleanArray selected = MainActivity.this.adapter.getSelectedItems();
                int selectedSize = selected.size() - 1;

                switch (item.getItemId()) {
                    // install the selected apks
                    case R.id.action_install: {
                        // Starts one installer intent per selected file, from the highest position
                        // down; the action mode stays open afterwards.
                        for (int i = selectedSize; i >= 0; i--) {
                            if (selected.valueAt(i)) {
                                FileItem current = MainActivity.this.adapter.getItem(selected.keyAt(i));

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(
                                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                                FileProvider.getUriForFile(
                                                        MainActivity.this.getBaseContext(),
                                                        MainActivity.this.getBaseContext().getApplicationContext().getPackageName() + ".file.provider",
                                                        new File(current.getPath().replace("file://", "content://"))
                                                )
                                                : Uri.fromFile(new File(current.getPath())),
                                        "application/vnd.android.package-archive"
                                );
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                MainActivity.this.startActivity(intent);
                            }
                        }

                        return true;
                    }
                    // delete the selected apks
                    case R.id.action_delete: {
                        // Walks from the highest selected position down, so any shift caused by
                        // removing an item touches only positions already handled.
                        for (int i = selectedSize; i >= 0; i--) {
                            if (selected.valueAt(i)) {
                                // Remove  selected items following the ids

                                FileItem current = MainActivity.this.adapter.getItem(selected.keyAt(i));

                                // The item leaves the list only when the file was actually
                                // deleted; a failed delete leaves it shown.
                                if (new File(current.getPath()).delete()) {
                                    MainActivity.this.adapter.removeItem(current);
                                }

                            }
                        }

                        // finish triggers onDestroyActionMode, which clears the selection and
                        // resets actionMode.
                        mode.finish(); // Action picked, so close the CAB
                        return true;
                    }
                    default:
                        return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate the menu for the CAB
            mode.getMenuInflater().inflate(R.menu.selection, menu);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            try {
                // Clearing the selection and nulling actionMode lets toggleSelection start a fresh
                // mode on the next selection.
                MainActivity.this.adapter.clearSelection();
                MainActivity.this.actionMode = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu needs no update.
            return false;
        }

    }
}
