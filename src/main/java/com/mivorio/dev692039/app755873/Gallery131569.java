/*
 * Shows a grid of photos bundled as assets and offers, per photo, a context menu to set it as
 * wallpaper or share it. onCreate sizes square thumbnails from the display, builds the layout
 * manager and PhotoIndexAdapter, and registers a wallpaper-changed receiver that onDestroy
 * unregisters. Tapping a cell opens the content screen at that position; the long-press menu
 * routes through onContextItemSelected, where share sends a URI that FileAssetProvider serves and
 * wallpaper first checks storage-write permission, possibly resuming in
 * onRequestPermissionsResult, before calling setWallpaper. setWallpaper either streams the asset
 * to WallpaperManager or copies it into the public Pictures folder and offers a "set as" chooser,
 * and the shared wallpaperPending flag lets the receiver toast success.
 */
package com.mivorio.dev692039.app755873;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery131569 extends MivorioActivity {

    /**
     * Registered in onCreate and unregistered in onDestroy; its only job is the success toast.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static MivorioActivity.ActivityHelper adsHelper = new MivorioActivity.ActivityHelper();
    PhotoIndexAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 means not looked up yet; onCreate fills it once.
     */
    int activityIndex = -1;
    /**
     * Set to 2 before a permission request; onRequestPermissionsResult acts only on request code
     * 2.
     */
    int permissionRequestCode;
    /**
     * Photo index kept across the asynchronous permission request so the result callback sets the
     * right wallpaper.
     */
    private int selectedPosition;
    private int pendingIndex = -1;
    /**
     * Gates both the wallpaper menu entry and all of setWallpaper.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isUnavailable();
    private boolean shareEnabled = true;
    /**
     * Set just before streaming to WallpaperManager; WallpaperReceiver clears it after toasting,
     * and a failed stream clears it at once.
     */
    private boolean wallpaperPending = false;
    /**
     * thumbSize and columnCount are computed in onCreate; PhotoViewHolder reads thumbSize when
     * sizing each cell.
     */
    private int thumbSize = 0;
    private int columnCount = 0;
    /**
     * 1 gives a grid with spacing decoration; 0 or any other value gives a single-column list.
     */
    private int layoutType = 1;

    private Uri copyImageToGallery(int index, boolean nameAsWallpaper) {
        String sourceFileUri = getPhotoPath(index);
        String destFileUri = null;
        File destFile = null;
        Uri destUri = null;
        String fileName;
        String fileNameExt;
        File folder;
        if (sourceFileUri != "") {
            Uri source = Uri.parse(sourceFileUri);

            if (source != null) {
                fileName = source.getLastPathSegment();
                // Keeps the extension with its dot, so "beach.png" gives ".png".
                fileNameExt = fileName.substring(fileName.lastIndexOf("."));

                // As a wallpaper the base name becomes "wallpaper" with the original extension
                // kept, so "beach.png" is saved as "wallpaper.png", or "wallpaper1.png" when that
                // exists.
                if (nameAsWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        fileNameExt = ".jpg";
                    } else {
                        fileNameExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileNameExt = ".jpg";
                    }
                }

                // From API 8 the public Pictures directory is asked for; older devices build the
                // same location by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Captain America Wallpaper");
                else
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                            File.separator + "Captain America Wallpaper");

                // Creates the folder and any missing parents on first use.
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                String path = folder.getAbsolutePath();
                if (path != null)
                    destFileUri = uniqueFileUri(path, fileName, fileNameExt);
                if (destFileUri != null) {
                    destUri = Uri.parse(destFileUri);
                    if (destUri != null)
                        destFile = new File(destUri.getPath());
                }

                if (destFile != null) {
                    try {
                        // openFd takes the same asset-relative path that getPhotoPath builds.
                        AssetFileDescriptor assetFd =
                                getResources().getAssets().openFd(sourceFileUri);
                        copyAsset(assetFd, destFile);
                        // The scan makes the copy show up in galleries and gives it the MediaStore
                        // row that setWallpaper looks for.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes whatever part of the copy was written before the failure.
                        destFile.delete();
                    }
                }

            }
        }
        return destUri;
    }

    /**
     * Maps an index in photo_files to its asset path under the gallery folder; an empty entry
     * yields "", and an index outside the array throws.
     */
    private String getPhotoPath(int index) {
        String result = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery131569_photo_files);
        if (!"".equals(photoFiles[index])) {
            result = "Gallery131569/gallery_755873_692039_131569/" + photoFiles[index];
        }
        return result;
    }

    private static String uniqueFileUri(String folder, String fileName, String extension) {
        String fullName = fileName + extension;
        int counter = 0;
        File target = new File(folder, fullName);
        while (target.exists()) {
            counter++;
            fullName = fileName + counter + extension;
            target = new File(folder, fullName);
        }
        return "file://" + folder + File.separator + fullName;
    }

    /**
     * Streams the asset in 8 KB chunks; createInputStream on the descriptor reads only that
     * asset's bytes within the package. Streams are closed in finally and any IOException is
     * rethrown, so the caller can delete a partial target.
     */
    private static void copyAsset(AssetFileDescriptor sourceAssetFd, File target) throws IOException {
        BufferedInputStream assetIs = null;
        BufferedOutputStream targetOs = null;

        try {
            assetIs = new BufferedInputStream(sourceAssetFd.createInputStream());

            targetOs = new BufferedOutputStream(new FileOutputStream(target));

            byte[] buff = new byte[8192];
            int len;

            while ((len = assetIs.read(buff)) != -1) {
                targetOs.write(buff, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (assetIs != null)
                    assetIs.close();
                if (targetOs != null)
                    targetOs.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Takes one of two routes. Before API 9 with no fallback screen, the asset is streamed
     * straight into WallpaperManager. Otherwise the photo is copied out as "wallpaper…", given a
     * MediaStore content URI and offered through an ATTACH_DATA chooser so the user picks the app
     * that applies it; if no activity handles that, the fallback screen or the direct stream is
     * used instead.
     */
    private void setWallpaper(int index) {
        Intent setAsIntent;

        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !SetWallpaperFallback.isAvailable()) {
                //handle wallpaper setting here
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    InputStream inputStream;
                    try {
                        // Set before setStream so the WALLPAPER_CHANGED broadcast it causes finds
                        // the flag and toasts success.
                        wallpaperPending = true;
                        inputStream = getResources().getAssets().open(photoPath);
                        WallpaperManager.getInstance(this).setStream(inputStream);
                        inputStream.close();
                        getString(R.string.Gallery131569_activity_title);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(Gallery131569.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                if (wallpaperEnabled) {
                    String photoPath = getPhotoPath(index);
                    if (photoPath != "") {
                        // wallpaperEnabled is true on this branch, so the copy is named as a
                        // wallpaper.
                        Uri fileUri = copyImageToGallery(index, wallpaperEnabled); //Create a unique file to set as wallpaper
                        File file = new File(fileUri.getPath());
                        String path = file.getAbsolutePath();

                        //Get the Id that corresponds to the file
                        ContentResolver cr = getContentResolver();
                        // Looks the copy up by its absolute path in the _data column; the scan
                        // requested during the copy runs in the background, so the row may not
                        // exist yet.
                        Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, "_data=? ", new String[]{path}, null);

                        Uri contentUri = null;

                        if (c != null && c.moveToFirst()) {
                            int imageId = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                        } else if (file.exists()) {
                            ContentValues cv = new ContentValues();
                            cv.put("_data", path);
                            contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                        }
                        if (c != null)
                            c.close();

                        if (contentUri != null) {
                            setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setAsIntent.setDataAndType(contentUri, "image/*");
                            setAsIntent.putExtra("mimeType", "image/*");
                            // The grants let whichever app the user picks read the media URI.
                            setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));

                            // NEW_TASK lets the chosen app start in its own task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getString(R.string.Gallery131569_activity_title);

                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                // Fallback order: the dedicated fallback screen first, then
                                // streaming the asset directly as on older devices.
                                if (SetWallpaperFallback.isAvailable()) {
                                    SetWallpaperFallback.launch(this);
                                } else {
                                    try {
                                        if (photoPath != "") {
                                            InputStream inputStream;
                                            try {
                                                wallpaperPending = true;
                                                inputStream = getResources().getAssets().open(photoPath);
                                                WallpaperManager.getInstance(this).setStream(inputStream);
                                                inputStream.close();
                                                getString(R.string.Gallery131569_activity_title);
                                            } catch (IOException ee) {
                                                wallpaperPending = false;
                                                Toast.makeText(Gallery131569.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException eee) {
                                        //All fell down. Give up.
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final boolean isAdEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery131569_activity_title);
    }

    @Override
    protected final boolean shouldShowAds() {
        return adsHelper.isEnabled(this, "none");
    }

    @Override
    protected final void applyContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id carries the adapter position set in onCreateContextMenu and the group id picks
     * the action: 3 shares, 1 sets the wallpaper, 2 does nothing, and others go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        int photoIndex = item.getItemId();

        if (photoIndex != -1) {
            int groupId = item.getGroupId();
            switch (groupId) {
                case 3: {
                    if (shareEnabled) {
                        Intent intent = null;
                        if (shareEnabled) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String photoPath = getPhotoPath(photoIndex);
                            if (photoPath != "") {
                                // The provider authority plus the asset path; FileAssetProvider
                                // strips the leading slash to get the asset path back.
                                intent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://com.mivorio.dev692039.app755873.provider.FileAssetProvider/" + photoPath));
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else
                                intent = null;
                        }
                        if (intent != null)
                            startActivity(intent);
                    }
                    break;
                }
                case 1: {
                    if (wallpaperEnabled) {
                        // The request code and position are stored first because the permission
                        // result arrives later in onRequestPermissionsResult.
                        permissionRequestCode = 2;
                        selectedPosition = photoIndex;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When the user has declined before, a dialog explains the need; OK
                            // repeats the request and Cancel drops it.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener alertClick = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery131569.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, alertClick)
                                        .setNegativeButton(android.R.string.cancel, alertClick)
                                        .create()
                                        .show();
                            } else {
                                // Uses the literal 2, the same value just stored in
                                // permissionRequestCode.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // Permission is already held, so the wallpaper is set right away.
                            setWallpaper(selectedPosition);
                        }
                    }
                    break;
                }
                case 2: {
                    break;
                }
                default: {
                    result = super.onContextItemSelected(item);
                }
            }
        } else {
            //default handling
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (activityIndex == -1) {
            // Looked up only once per instance, while the field still holds -1.
            activityIndex = ActivityNavigation.findActivityIndex(this);
        }

        initActivityViews();

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Thumbnails start at a third of the shorter side and the column count is rounded up,
            // so cells fill the width: on 1000×1200, min(333,400)=333, 1000/333=3, 3 is below
            // 3.003 so 4 columns, and thumbSize becomes 1000/4=250.
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbSize;
            if (columnCount < (double) display.getWidth() / thumbSize)
                columnCount++;
            thumbSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoIndexAdapter(this);

            // Spacing decoration applies only to the grid layout.
            if (layoutType == 1)
                recyclerView.addItemDecoration(new SpacingItemDecoration(this));

            recyclerView.setAdapter(adapter);
        }
        AdManager.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.AdSize.CONTENT_BANNER);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled here; an empty grantResults, as when the request is
        // interrupted, sets nothing.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(selectedPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Binds thumbnails from photo_index_files, while actions use photo_files through getPhotoPath
     * with the same position, so both arrays must line up by index.
     */
    public final class PhotoIndexAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private Context context;
        private ImageLoader imageLoader = null;
        int arrayResId = R.array.Gallery131569_photo_index_files;
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(arrayResId);

        public PhotoIndexAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;

            if (photoHolder != null && photoHolder.thumbnail != null) {
                // The view is tagged with the path it should show, as recycled holders are rebound
                // to other positions; a drawable returned at once is shown now and the tag
                // cleared, otherwise cb gets the view and path.
                String fullPath = "Gallery131569/gallery_755873_692039_131569/" + photoFiles[position];
                ImageViewTagCallback cb = new ImageViewTagCallback(photoHolder.thumbnail, fullPath);
                photoHolder.thumbnail.setTag(fullPath);
                BitmapDrawable drawable = imageLoader.load(fullPath, cb);

                if (drawable != null) {
                    photoHolder.thumbnail.setImageDrawable(drawable);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated against the parent for layout params but not attached; RecyclerView
            // attaches it.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);

            return new PhotoViewHolder(view);
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                // The whole cell takes clicks; the context menu is hooked up only when at least
                // one action is on.
                itemView.setOnClickListener(this);

                // Only enable context menus if at least one is enabled
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Every cell is a square of the thumbSize computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View v) {
                int position = getAdapterPosition();

                try {

                    Intent intent;
                    Class<?> requestedClass;

                    // The content screen is loaded by name and given the tapped position;
                    // CLEAR_TOP reuses an existing instance on the stack. If the class cannot be
                    // found the tap has no effect.
                    requestedClass = Class.forName("com.mivorio.dev692039.app755873.Gallery131569_Content");
                    intent = new Intent(Gallery131569.this, requestedClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);

                    ActivityActions.start(Gallery131569.this, intent);

                } catch (ClassNotFoundException e1) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes each item's id, and groups 1 and 3 tell
                // onContextItemSelected which action was picked.
                int photoIndex = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, photoIndex, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, photoIndex, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Any wallpaper change while a set is pending shows one success toast and clears the flag;
     * changes at other times are ignored.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
