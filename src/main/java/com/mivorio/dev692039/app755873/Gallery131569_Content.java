/*
 * Shows a gallery of photos bundled as app assets, one PhotoViewerFragment per ViewPager page,
 * built from parallel string arrays of file names, titles and captions. From the context or
 * options menu the user can set the current photo as wallpaper, share it, or toggle captions.
 * Setting a wallpaper first needs the storage permission. It then copies the asset into the public
 * Pictures folder, finds or adds its MediaStore row and hands that content URI to an "attach data"
 * chooser, with two fallbacks if no chooser opens. Caption visibility lives in captionsVisible,
 * survives through the instance-state bundle, and reaches live pages through the adapter's map of
 * weak references.
 */
package com.mivorio.dev692039.app755873;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery131569_Content extends MivorioActivity implements
		ViewPager.OnPageChangeListener {

	/**
	 * Request code for the storage permission. requestWallpaperPermission sets it to 2, matching
	 * the case 2 branch in onRequestPermissionsResult.
	 */
	private int permissionRequestCode;
	/**
	 * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy, so it
	 * listens only while the activity exists.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperResultReceiver();
	/**
	 * Set just before a direct WallpaperManager.setStream call and cleared on its failure. The
	 * receiver toasts success only while it is true, so wallpaper changes made elsewhere show no
	 * toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Static, so every instance of this screen shares it; here it only answers isAdEnabled.
	 */
	private static ActivityHelper activityHelper = new ActivityHelper();

	/**
	 * A {@link ViewPager} for gallery items.
	 * 
	 */
	PhotoViewPager viewPager;

	/**
	 * A {@link PagerAdapter} that returns Fragments, representing its photos.
	 * 
	 */
	PhotoPagerAdapter pagerAdapter;

	int selectedPage = -1;
	/**
	 * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
	 */
	private boolean restoreIndexFromIntent = true;
	/**
	 * Fixed when the activity is constructed; it gates the wallpaper menu entries and the whole of
	 * setWallpaper.
	 */
	private boolean wallpaperAvailable = !WallpaperSupport.isUnavailable();
	private boolean shareAvailable = true;
	/**
	 * Also decides whether the captions item stays in the options menu.
	 */
	private boolean captionsEnabledByDefault = true;
	private boolean captionsVisible = captionsEnabledByDefault;
	/**
	 * Created in onCreate before the adapter is set, because getItem passes it into each new
	 * fragment.
	 */
	private ImageLoader imageLoader = null;

	/**
	 * Saves a file asset as a picture file and returns a uri to the saved
	 * file.
	 * 
	 * @param selectedIndex
	 *            Index of the photo to save.
	 * @param nameAsWallpaper
	 *            If true the file is named "wallpaper" instead of using the
	 *            asset's file name.
	 * @return The uri of the target file, or null if no target path could be
	 *         built.
	 */
	private Uri saveWallpaperFile(int selectedIndex, boolean nameAsWallpaper) {
		File savedFile = null;
		String assetPath = getPhotoPath(selectedIndex);
		Uri savedFileUri = null;

		String fileName;
		String fileExtension;

		// getPhotoPath gives "" for an index with no photo; then nothing is written and null is
		// returned.
		if (assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				String originalFileName = assetUri.getLastPathSegment();
				// The extension keeps its leading dot: a last segment of "sunset.png" gives
				// ".png".
				fileExtension = originalFileName
						.substring(originalFileName.lastIndexOf("."));
				if (nameAsWallpaper == false) {
					if ((originalFileName == null)
							|| ("".equals(originalFileName))) {
						fileName = "image";
						fileExtension = ".jpg";
					} else {
						// use original file name
						fileName = originalFileName;
					}
				} else {
					// The only caller, setWallpaper, passes true here, so saved copies are named
					// "wallpaper" plus the asset's own extension, e.g. "wallpaper.png".
					if ((originalFileName == null)
							|| ("".equals(originalFileName))) {
						fileName = "wallpaper";
						fileExtension = ".jpg";
					} else {
						fileName = "wallpaper";
						fileExtension = originalFileName
								.substring(originalFileName.lastIndexOf("."));
					}
				}

				File storageDir;
				// From Froyo on, the platform's public Pictures directory is used. Older builds
				// build the same Pictures path under the external storage root by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					storageDir = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Captain America Wallpaper");
				} else {
					storageDir = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures" + File.separator
							+ "Captain America Wallpaper");
				}
				if (!storageDir.exists()) {
					storageDir.mkdirs();
				}
				String fileUri = storageDir.getAbsolutePath();
				if (fileUri != null) {
					fileUri = uniqueFileUri(fileUri, fileName, fileExtension);
				}
				if (fileUri != null) {
					savedFileUri = Uri.parse(fileUri);
					if (savedFileUri != null) {
						savedFile = new File(savedFileUri.getPath());
					}
				}
			}
			if (savedFile != null) {
				try {
					copyAssetToFile(getResources().getAssets()
							.openFd(assetPath), savedFile);

					// tell media scanner
					this.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							savedFileUri));

				} catch (IOException e) {
					e.printStackTrace();
					savedFile.delete();
				}
			}
		}
		// The uri is returned even if the copy threw; the partial file is then deleted, so callers
		// check that the file exists before using it.
		return savedFileUri;
	}

	private static String uniqueFileUri(String folder, String name,
			String extension) {
		String fileName = name + extension;
		File tempFile = new File(folder, fileName);
		int fileIndex = 0;
		while (tempFile.exists()) {
			fileIndex++;
			fileName = name + fileIndex + extension;
			tempFile = new File(folder, fileName);
		}
		return "file://" + folder + File.separator + fileName;
	}

	/**
	 * Out-of-range positions are ignored, which lets onPageScrolled pass position + 1 on the last
	 * page. instantiateItem hands back the page's fragment, creating it through getItem if the
	 * adapter holds none, and also refreshes its weak reference.
	 */
	private void applyCaptionState(int position, boolean state,
			boolean crossfade) {
		if ((position >= 0) && (position < pagerAdapter.getCount())) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter
					.instantiateItem(viewPager, position);
			if (fragment != null) {
				fragment.setCaptionState(state, crossfade);
			}
		}
	}

	/**
	 * Copies in 8 KB chunks until read returns -1. Both streams are closed in finally, input
	 * first. An IOException from copying or closing is printed and rethrown, so saveWallpaperFile
	 * can delete the partial file.
	 */
	private static void copyAssetToFile(AssetFileDescriptor aIn, File aOut)
			throws IOException {

		byte[] buff = new byte[8192];
		int len;
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(aIn.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(aOut));
			while ((len = in.read(buff)) != -1) {
				out.write(buff, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Receives every system wallpaper change while registered. The wallpaperPending check limits
	 * the success toast to changes started by the direct setStream paths in setWallpaper.
	 */
	private class WallpaperResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Returns a chooser wrapping an image/jpeg ACTION_SEND whose stream is this app's
	 * FileAssetProvider URI with the asset path appended. It returns null when sharing is off or
	 * the position has no photo.
	 */
	private Intent createShareIntent(int position) {
		Intent finalIntent = null;
		if (shareAvailable) {
			Intent shareIntent = null;
			if (shareAvailable) {
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				String assetPath = getPhotoPath(position);
				if (assetPath != "") {
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri
							.parse("content://com.mivorio.dev692039.app755873.provider.FileAssetProvider/" + assetPath));
				} else {
					shareIntent = null;
				}
			}
			if (shareIntent != null) {
				finalIntent = Intent.createChooser(shareIntent,
						(getString(R.string.share_using)));
			}
		}
		return finalIntent;
	}

	/**
	 * Builds a path relative to the assets root. Example: if entry 2 of the files array is
	 * "p3.jpg", position 2 gives "Gallery131569/gallery_755873_692039_131569/p3.jpg". A negative
	 * index, an index past the end, or a blank entry all give "".
	 */
	private String getPhotoPath(int position) {
		String[] photoFiles = getResources().getStringArray(
				R.array.Gallery131569_photo_files);
		if ((position >= 0) && (position < photoFiles.length)
				&& !"".equals(photoFiles[position])) {
			return "Gallery131569" + '/' + "gallery_755873_692039_131569"
					+ '/' + photoFiles[position];
		}
		return "";
	}

	/**
	 * Runs only when wallpaper support is available. On Gingerbread or later, or when the fallback
	 * exists, it saves a copy, takes a content URI for it and offers the "set as" chooser.
	 * Otherwise it streams the asset straight into WallpaperManager.
	 */
	private void setWallpaper(int position) {
		if (wallpaperAvailable) {
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
					|| (SetWallpaperFallback.isAvailable())) {
				if (wallpaperAvailable == true) {
					String photoPath = getPhotoPath(position);
					if (photoPath != "") {
						Uri savedFileUri = saveWallpaperFile(position,
								wallpaperAvailable);
						File savedFile = new File(savedFileUri.getPath());
						String filePath = savedFile.getAbsolutePath();

						// Looks the file up by its absolute path in the DATA column, so a row the
						// media scanner already made is reused rather than duplicated.
						Cursor cursor = this.getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.Images.Media._ID },
								MediaStore.Images.Media.DATA + "=? ",
								new String[] { filePath }, null);

						Uri savedImageUri = null;

						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor
									.getColumnIndex(MediaStore.MediaColumns._ID));
							savedImageUri = Uri.withAppendedPath(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									String.valueOf(id));
						} else if (savedFile.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, filePath);
							savedImageUri = this.getContentResolver().insert(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									values);
						}
						if (cursor != null) {
							cursor.close();
						}

						if (savedImageUri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(savedImageUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							// The grants let the app chosen by the user read the MediaStore image
							// through the URI.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
									| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooser = Intent
									.createChooser(
											intent,
											getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getString(R.string.Gallery131569_activity_title);

							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException e) {
								// Built in chooser could not be found
								// try using the fallback
								if (SetWallpaperFallback.isAvailable()) {
									SetWallpaperFallback.launch(this);
								} else {
									// last resort: set the wallpaper directly
									// through the wallpaper manager
									try {
										if (photoPath != "") {
											try {
												// Set before setStream so the WALLPAPER_CHANGED
												// broadcast it causes finds the flag and shows the
												// success toast.
												wallpaperPending = true;

												InputStream input = getResources()
														.getAssets()
														.open(photoPath);
												WallpaperManager.getInstance(
														this).setStream(input);
												input.close();

												getString(R.string.Gallery131569_activity_title);
											} catch (IOException e1) {
												// Cleared on failure so a later, unrelated wallpaper
												// change does not show a success toast.
												wallpaperPending = false;
												Toast.makeText(
														this,
														R.string.failed_to_set_wallpaper,
														Toast.LENGTH_LONG)
														.show();
											}
										}
									} catch (NullPointerException e1) {
									}
								}
							}
						}
					}
				}
			} else {
				// Older platforms without the fallback skip the file copy and the chooser and set
				// the asset directly.
				String photoPath = getPhotoPath(position);
				if (photoPath != "") {
					try {
						wallpaperPending = true;
						InputStream input = getResources().getAssets().open(
								photoPath);
						WallpaperManager.getInstance(this).setStream(input);
						input.close();

						getString(R.string.Gallery131569_activity_title);
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return;
	}

	/**
	 * The permission result arrives asynchronously, so onRequestPermissionsResult reads the
	 * pager's current item again instead of using the position captured here. The position is used
	 * only when the permission is already held.
	 */
	private void requestWallpaperPermission() {
		final int position = viewPager.getCurrentItem();
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Explain to the user why we need to write to storage
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(
							DialogInterface dialog,
							int which) {
						switch (which) {
						// Any other button just dismisses without requesting.
						case DialogInterface.BUTTON_POSITIVE:
							ActivityCompat.requestPermissions(
									Gallery131569_Content.this,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									permissionRequestCode);
						}
					}
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.file_save_permission_request))
						.setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
				builder.create().show();

			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						2);
			}
		} else {
			setWallpaper(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * While swiping, both pages that can be on screen, the current one and the next, get the
	 * current caption state without a fade. This way a page sliding into view already matches.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		applyCaptionState(position, captionsVisible, false);
		applyCaptionState(position + 1, captionsVisible, false);
	}

	@Override
	public void onPageSelected(int position) {
		viewPager.activePage = null;
		applyCaptionState(position, captionsVisible, false);
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	public String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getScreenName() {
		return "Photo";
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.Gallery131569_activity_title);
	}

	@Override
	protected boolean isAdEnabled() {
		return activityHelper.isEnabled(this, "none");
	}

	@Override
	protected void applyContentLayout() {
		setContentView(R.layout.photo_main);
	}

	/**
	 * Swaps each of the two unpinned detail themes for its pinned counterpart; any other theme is
	 * returned unchanged.
	 */
	@Override
	public int getThemeResId() {
		int themeId = super.getThemeResId();
		if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (themeId == R.style.DetailOverrides_UnpinnedNoImage) {
			themeId = R.style.DetailOverrides_PinnedNoImage;
		}
		return themeId;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2
	 * is consumed with no action, and any other group goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean returnValue;

		int position = viewPager.getCurrentItem();
		if (position != -1) {
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperAvailable) {
					requestWallpaperPermission();
				}
				break;
			case 2:
				break;
			case 3:
				if (shareAvailable) {
					Intent shareIntent = createShareIntent(position);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				break;
			default:
				returnValue = super.onContextItemSelected(item);
				return returnValue;
			}
			returnValue = true;
		} else {
			returnValue = super.onContextItemSelected(item);
		}
		return returnValue;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The superclass runs first, then initActivityViews; the layout must be in place before
		// findViewById(R.id.pager) below.
		super.onCreate(savedInstanceState);
		initActivityViews();
		if (savedInstanceState != null) {
			// Without a saved flag the state falls back to true, not to captionsEnabledByDefault.
			captionsVisible = savedInstanceState.getBoolean(
					"CaptionState", true);
		} else {
			captionsVisible = captionsEnabledByDefault;
		}
		imageLoader = ImageLoader.getInstance(this);
		IntentFilter filter = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		viewPager = findViewById(R.id.pager);
		
		// Converts 16 dp to pixels for the gap between pages; at a density of 2.0 that is 32 px.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		viewPager.setPageMargin(px);
		
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		if (restoreIndexFromIntent == true) {
			Bundle extras = getIntent().getExtras();
			int index = -1;
			if (extras != null) {
				// -1 marks "no index given", and the pager then stays on page 0. A given index is
				// applied with no scroll animation.
				index = extras.getInt("index_position", -1);
			}
			if (index != -1) {
				viewPager.setCurrentItem(index,
						false);
			}
		}
		
		AdManager.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.AdSize.CONTENT_BANNER);
	}

	@Override
	public void onCreateContextMenu(ContextMenu contextMenu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(contextMenu, v, menuInfo);
		contextMenu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperAvailable) {
			// Group ids 1 and 3 are what onContextItemSelected switches on; the item id itself is
			// unused.
			contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareAvailable) {
			contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(
				R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			// Removes the captions and wallpaper items from the inflated menu when those features
			// are off.
			if (captionsEnabledByDefault == false) {
				menu.removeItem(R.id.captions);
			}

			if (wallpaperAvailable == false) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareAvailable) {
			// Added in code with id R.id.share, which onOptionsItemSelected handles; it is always
			// shown as an action with an icon.
			MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE,
					R.string.options_menu_share);
			if (shareMenuItem != null) {
				shareMenuItem
						.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareMenuItem != null) {
					shareMenuItem
							.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareMenuItem
							.setIcon(R.drawable.ic_share_black_24dp);
				}

			}

		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		int position;

		switch (item.getItemId()) {
		case R.id.captions:
			// The current page fades to the new state. Other live pages switch at once through the
			// weak-reference map. Pages whose fragments are gone get the state from getItem when
			// rebuilt, or from onPageScrolled.
			captionsVisible = !captionsVisible;
			position = viewPager.getCurrentItem();
			this
					.applyCaptionState(position, captionsVisible,
							true);
			// apply to all the others
			for (int index = 0; index < pagerAdapter.getCount(); index++) {
				WeakReference<Fragment> weakRef = pagerAdapter.fragmentRefs
						.get(index);
				PhotoViewerFragment fragment = (PhotoViewerFragment) ((weakRef != null) ? weakRef
						.get() : null);
				if ((index != position) && (fragment != null)) {
					fragment.setCaptionState(captionsVisible, false);
				}
			}
			break;
		case R.id.share:
			Intent shareIntent = createShareIntent(viewPager.getCurrentItem());
			startActivity(shareIntent);
			break;

		case R.id.set_as_wallpaper:
			requestWallpaperPermission();
			break;
		default:
			returnValue = super.onOptionsItemSelected(item);
		}

		return returnValue;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 2:
			// An empty grantResults means the request was interrupted; it is treated the same as a
			// denial.
			if ((grantResults.length > 0)
					&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				setWallpaper(viewPager.getCurrentItem());
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the flag before super so fragment state restored by the superclass sees the
		// right value. The key matches onSaveInstanceState.
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean(
					"CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Stored under the key read back in onCreate and onRestoreInstanceState.
			savedInstanceState.putBoolean(
					"CaptionState", captionsVisible);
		}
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
	 * A {@link FragmentStatePagerAdapter} that returns a fragment representing
	 * an object in the collection.
	 * 
	 */
	public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Keep references to the fragments to be garbage collected when the
		 * fragment is no longer needed.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// The superclass removes the fragment; clearing the reference makes later caption
			// updates skip this position.
			super.destroyItem(container, position, object);
			WeakReference<Fragment> objectFragmentRef = fragmentRefs
					.get(position);
			if (objectFragmentRef != null) {
				objectFragmentRef.clear();
			}
		}

		@Override
		public int getCount() {
			// Reads the files array again on each call; the page count is its length.
			return getResources().getStringArray(
					R.array.Gallery131569_photo_files).length;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			Resources res = getResources();
			if (res != null) {
				// The three arrays are read at the same position, so the titles and captions
				// arrays must be at least as long as the files array. A shorter one throws
				// ArrayIndexOutOfBoundsException.
				String photoFiles[] = res
						.getStringArray(R.array.Gallery131569_photo_files);
				String photoTitles[] = res
						.getStringArray(R.array.Gallery131569_photo_titles);
				String photoCaptions[] = res
						.getStringArray(R.array.Gallery131569_photo_captions);

				if ((photoFiles != null) && (photoTitles != null)
						&& (photoCaptions != null)) {
					fragment = PhotoViewerFragment.newInstance(
							"Gallery131569" + '/'
									+ "gallery_755873_692039_131569" + '/'
									+ photoFiles[position],
							photoTitles[position], photoCaptions[position],
							captionsVisible, imageLoader);
				}
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The cast assumes each page is a PhotoViewerFragment. The previous reference for the
			// position is cleared and replaced, so the map points at the fragment now attached.
			Object object = super.instantiateItem(container, position);
			if (object != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) object;
				WeakReference<Fragment> weakRef = fragmentRefs.get(position);
				if (weakRef != null) {
					weakRef.clear();
				}
				weakRef = new WeakReference<Fragment>(fragment);
				fragmentRefs.put(position, weakRef);
			}
			return object;
		}
	}
}
