/*
 * Shows a grid of photo thumbnails loaded from an asset folder, opens a detail screen when a photo
 * is tapped, and offers a long-press menu to share a photo or use it as wallpaper. onCreate sizes
 * the grid columns from the display and hands the column width to PhotoAdapter, whose view holders
 * send taps to onItemSelected and build the menu whose group ids onContextItemSelected switches
 * on. The wallpaper path checks the storage write permission, copies the asset into the public
 * pictures folder through exportPhotoToPictures, finds or inserts its media store row, and sends
 * an attach-data chooser, falling back to another setter or to WallpaperManager when no app takes
 * it. wallpaperPending is shared with WallpaperReceiver, so the success toast follows only a
 * setStream call made here. The receiver is registered in onCreate and unregistered in onDestroy,
 * so the two calls must stay paired.
 */
package com.mivorio.dev866057.app989978;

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

public class Gallery205446 extends MivorioActivity implements ItemSelectionListener {

    private static boolean shareEnabled = true;
    /**
     * Computed once when the class loads; when false, no wallpaper menu entry is added and both
     * the group 1 handler and applyWallpaper return at once.
     */
    private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperRestricted();

    /**
     * Set to 2 just before a permission request so the rationale dialog asks with the same code
     * that onRequestPermissionsResult matches on.
     */
    int permissionRequestCode;
	private int lastIndex = -1;
	/**
	 * A value of -1 means the theme is not read yet; onCreate fills it from OptionsMenuHandler.
	 */
	int themeId = -1;
    /**
     * True from just before a setStream call until WallpaperReceiver shows its toast or the call
     * fails.
     */
    private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Static, so every instance of this screen shares one helper.
	 */
	private static MivorioActivity.AdHelper helper = new MivorioActivity.AdHelper();
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * Keeps the chosen photo across the asynchronous permission request, so the same photo is
     * applied once permission is granted.
     */
    private int selectedPosition;
    /**
     * 1 selects the grid; 0 and any other value select a single-column list. Nothing shown here
     * changes it from 1.
     */
    private int layoutMode = 1;

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    @Override
    protected final String getScreenTitle() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery205446_activity_title);
    }


    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean shouldShowAds() {
		return Gallery205446.helper.isEnabled(this, "none");
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void setupAds() {
        super.setupAds();
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.insertAd(this, adLayout, AdConfig.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem aItem) {
        // Menu item ids are adapter positions, and getAdapterPosition returns -1
        // (RecyclerView.NO_POSITION) for a holder that is not bound, so such items go to the
        // superclass.
        if (aItem.getItemId() == -1){
            return super.onContextItemSelected(aItem);
        }
        // Group ids match those added in onCreateContextMenu: 1 for wallpaper, 3 for share. Group
        // 2 does nothing but is still reported as handled.
        switch (aItem.getGroupId()) {
            case 1:
                if(!Gallery205446.wallpaperEnabled){
                    break;
                }
                this.permissionRequestCode = 2;
                this.selectedPosition = aItem.getItemId();
                // Writing to the public pictures folder needs this permission before
                // exportPhotoToPictures runs.
                int permissionCheck = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (permissionCheck != PackageManager.PERMISSION_GRANTED){
                    // True when the user has denied the permission before, so the reason is
                    // explained before asking again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")){
                        String message = this.getString(R.string.file_save_permission_request);

                        // One listener serves both buttons; only the positive button starts the
                        // request, and cancel just closes the dialog.
                        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int buttonNumber) {
                                        switch (buttonNumber){
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery205446.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery205446.this.permissionRequestCode);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };
                        AlertDialog.Builder dlgAlertBuilder = new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, positiveListener).setNegativeButton(android.R.string.cancel, positiveListener);
                        AlertDialog alertDialog = dlgAlertBuilder.create();
                        alertDialog.show();
                    }
                    else{
                        // The literal 2 matches permissionRequestCode and the case in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                    }
                    // Without the permission nothing is applied here; onRequestPermissionsResult
                    // applies selectedPosition once it is granted.
                    break;
                }
                // Permission is already held, so the photo is applied at once.
                this.applyWallpaper(this.selectedPosition);
                break;
	            case 2:
			        break;
            case 3:
                if(!Gallery205446.shareEnabled){
                    break;
                }
                Intent shareIntent = null;
                if (Gallery205446.shareEnabled) {
                    shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("image/jpeg");
                    // The asset-relative path becomes the path of a content Uri under the app's
                    // provider authority, so the receiving app reads the image through that
                    // provider and not from a file.
                    String filePath = this.getPhotoPath(aItem.getItemId());
                    if (filePath != "") {
                        shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev866057.app989978.provider.FileAssetProvider/" + filePath));
                        // Wrapping in a chooser shows the app list every time, titled with the
                        // share_using string.
                        shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
                    } else {
                        shareIntent = null;
                    }
                }
                if(shareIntent !=  null){
                    startActivity(shareIntent);
                }
                break;
            default:
                return super.onContextItemSelected(aItem);
        }
        // Returning true marks the item as consumed so no other handler acts on it.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is told of every wallpaper change; it reacts only while wallpaperPending is
        // set.
        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(this.wallpaperReceiver, filter);
        if (this.themeId == -1) {
            this.themeId = OptionsMenuHandler.getThemeId(this);
        }
        setupToolbar();
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if(this.recyclerView !=  null){
            WindowManager wm = (WindowManager) this.getSystemService("window");
            Display display = wm.getDefaultDisplay();
            // Column width starts at a third of the shorter side, and the count is rounded up so
            // the columns fill the width. For a 1000x1600 display: min(333, 533) = 333; 1000 / 333
            // = 3, but 1000.0 / 333 is about 3.003, so the count becomes 4 and the width 1000 / 4
            // = 250. For 1080x1920 the division is exact: 3 columns of 360.
            this.columnWidth = Math.min(display.getWidth()/3, display.getHeight()/3);
            this.columnCount = display.getWidth() / this.columnWidth;
            // The integer division drops the remainder; comparing with the floating-point quotient
            // detects that a remainder was left.
            if(this.columnCount < (double)display.getWidth() / this.columnWidth){
                this.columnCount++;
            }
            // Spreads the width over the final column count so thumbnails fill the row with no gap
            // at the edge.
            this.columnWidth = display.getWidth() / this.columnCount;

            // Item changes do not change the RecyclerView's own size, which lets it skip a full
            // relayout.
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }

            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter uses the column width as the square thumbnail size and reports taps back
            // to this activity.
            this.adapter = new PhotoAdapter(this, this.columnWidth, this);
            if (this.layoutMode == 1) {
                // The spacing decoration is added only for the grid layout.
                this.recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(adapter);
        }

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.insertAd(this, adLayout, AdConfig.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; skipping it would leak the receiver past the
        // activity.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
	    return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults ){
        switch(requestCode){
            case 2:
                // grantResults is empty when the request was interrupted, so both the length and
                // the first result are checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.applyWallpaper(this.selectedPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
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
     * The position indexes the full-size photo array, while the adapter shows entries from a
     * separate thumbnail array, so both arrays must list photos in the same order; an index past
     * the end throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int aIndex) {
        String pathName = "";
        Resources res = this.getResources();
        String[] resourceNames = res.getStringArray(R.array.Gallery205446_photo_files);
        if (resourceNames[aIndex] != "") {
            // Prefixes the asset folder, giving an asset-relative path that AssetManager open
            // calls and the share Uri both use.
            pathName = "Gallery205446/gallery_989978_866057_205446/" + resourceNames[aIndex];
        }
        return pathName;
    }

    /**
     * Copies the photo asset to a new, uniquely named file under a fixed subfolder of the public
     * pictures folder, asks the media scanner to index it and returns its file Uri; returns null
     * when there is no photo path.
     */
    private Uri exportPhotoToPictures(int aIndex, boolean exportForWallpaper){
        Uri returnUri = null;
        String pictureExportPathName = "Space Cat Wallpaper 4K";
        String wallpaperFileName = "wallpaper";
        String wallpaperFileExt = ".jpg";
        String imageFileName =  "image";
        String imageFileExt = ".jpg";
        String filePathName = "";
        File outputFile = null;
        String sourceFilePathName = this.getPhotoPath(aIndex);
        if(sourceFilePathName != ""){
            Uri sourceUri = Uri.parse(sourceFilePathName);
            if(sourceUri != null){
                String lastPathSegment = sourceUri.getLastPathSegment();
                int index = lastPathSegment.lastIndexOf(".");
                // The extension keeps its dot, e.g. ".jpg" from "photo.jpg".
                String fileNameExt = lastPathSegment.substring(index);

                // For wallpaper the base name is replaced with "wallpaper" while the source
                // extension is kept, so "photo.png" is saved as wallpaper.png, or wallpaper1.png
                // if that exists.
                if(exportForWallpaper ){
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        lastPathSegment = wallpaperFileName;
                        fileNameExt = wallpaperFileExt;
                    }
                    else{
                        index = lastPathSegment.lastIndexOf(".");
                        fileNameExt = lastPathSegment.substring(index);
                        lastPathSegment = wallpaperFileName;
                    }
                }
                else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    lastPathSegment = imageFileName;
                    fileNameExt = imageFileExt;
                }

                File path;
                // From API 8 the platform gives the public pictures folder directly; older builds
                // build the same folder from the external storage root.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
                    path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Space Cat Wallpaper 4K");
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    filePathName = path.getAbsolutePath();
                    if(filePathName != null){
                        filePathName = Gallery205446.buildUniqueFileUrl(filePathName,lastPathSegment,fileNameExt);
                    }
                }
                else{
                    String folderName = "Pictures";
                    String sdCardPath = Environment.getExternalStorageDirectory() + File.separator + folderName;
                    File exportDirectory = new File(sdCardPath + File.separator + pictureExportPathName);
                    if (!exportDirectory.exists()) {
                        exportDirectory.mkdirs();
                    }
                    filePathName = Gallery205446.buildUniqueFileUrl(exportDirectory.getAbsolutePath(),lastPathSegment,fileNameExt);
                }
                if(filePathName != null){
                    returnUri = Uri.parse(filePathName);
                    if(returnUri != null){
                        outputFile = new File(returnUri.getPath());
                    }
                }
                if(outputFile != null){
                    try {
                        // openFd works only for assets stored uncompressed; for others it throws
                        // an IOException, which is caught here.
                        Gallery205446.copyAssetToFile(this.getResources().getAssets().openFd(sourceFilePathName), outputFile);
                        // Asks the media scanner to index the new file so galleries and the
                        // MediaStore query in applyWallpaper can find it.
                        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", returnUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException io) {
                        io.printStackTrace();
                        // A partial copy is removed, so applyWallpaper finds no file to offer.
                        outputFile.delete();
                    }
                }
            }
        }
        return (returnUri);
    }

    /**
     * Sends the photo to an app that can set it as wallpaper, or sets it through WallpaperManager
     * where no such app can be used.
     */
    private void applyWallpaper(int aPosition) {
		if(!Gallery205446.wallpaperEnabled){
			return;
		}

        // From API 9, or where WallpaperHelper reports set-as support, the photo goes through an
        // attach-data chooser; otherwise the asset stream is set as wallpaper directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsSetAs()){
            if(Gallery205446.wallpaperEnabled ){
                String pathname = this.getPhotoPath(aPosition);
                if (pathname != "") {
                    // wallpaperEnabled is true at this point, so the export uses the "wallpaper"
                    // file name.
                    Uri exportPhotoUri = this.exportPhotoToPictures(aPosition, Gallery205446.wallpaperEnabled);
                    File wallpaperFile = new File(exportPhotoUri.getPath());
                    String wallpaperFileAbsPath = wallpaperFile.getAbsolutePath();
                    // Looks for an existing media store row whose data column equals the exported
                    // file's path.
                    Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{wallpaperFileAbsPath}, null);
                    Uri attachUri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        attachUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (wallpaperFile.exists()) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_data", wallpaperFileAbsPath);
                        attachUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (attachUri != null) {
                        // ATTACH_DATA is the platform's "use as" action; the mimeType extra
                        // repeats the type for apps that read it from the extras.
                        Intent wallpaperIntent = new Intent("android.intent.action.ATTACH_DATA");
                        wallpaperIntent.setDataAndType(attachUri, "image/*");
                        wallpaperIntent.putExtra("mimeType", "image/*");
                        // The read and write Uri permissions let the receiving app open the image.
                        wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        wallpaperIntent = Intent.createChooser(wallpaperIntent, this.getString(R.string.set_as_chooser_title));
                        // The new-task flag is applied to the chooser intent itself.
                        wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            this.startActivity(wallpaperIntent);
                        } catch (ActivityNotFoundException ignoredException) {//there's probably no app on this device that supports this action.
                            // With no app for the action, a setter from WallpaperHelper is tried
                            // before falling back to WallpaperManager.
                            if(WallpaperHelper.hasAlternativeSetter()){
                                WallpaperHelper.startAlternativeSetter(this);
                            } else {
	                            try {
		                            if (pathname != "") {
			                            try {
				                            // Set before setStream so the WALLPAPER_CHANGED
				                            // broadcast it triggers makes WallpaperReceiver show
				                            // the success toast.
				                            this.wallpaperPending = true;
				                            InputStream wallpaperStream = this.getResources().getAssets().open(pathname);
				                            WallpaperManager.getInstance(this).setStream(wallpaperStream);
				                            wallpaperStream.close();
			                            } catch (IOException ioException) {
				                            // Cleared on failure so a later wallpaper change made
				                            // elsewhere does not show the success toast.
				                            this.wallpaperPending = false;
				                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			                            }
		                            }
	                            } catch (NullPointerException nullPointerException) {
	                            }
                            }
                        }
                    }
                }
            }
        }
		else{
            String pathname = this.getPhotoPath(aPosition);
            if (pathname != "") {
                try {
                    // Same direct path as the fallback above: flag first, then the asset stream
                    // goes to WallpaperManager.
                    this.wallpaperPending = true;
                    InputStream wallpaperStream = this.getResources().getAssets().open(pathname);
                    WallpaperManager.getInstance(this).setStream(wallpaperStream);
                    wallpaperStream.close();
                } catch (IOException ioException) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected final boolean showsHomeButton() {
        return false;
    }

    @Override
    public final void onItemSelected(int aPosition) {
        try {
            // The content screen class is looked up by name; if it cannot be found, the tap does
            // nothing.
            Class selectedActivityClass = Class.forName("com.mivorio.dev866057.app989978.Gallery205446_Content");
            Intent intent = new Intent(this, selectedActivityClass);
            // Reuses an existing content screen instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The content screen receives the tapped adapter position under this key.
            intent.putExtra("index_position", aPosition);
            ActivityNavigator.start(this, intent);
            return;
        } catch (ClassNotFoundException e) {
            return;
        }
    }

    private static String buildUniqueFileUrl(String basePath, String fileName, String fileNameExt) {
        String uniqueName = fileName + fileNameExt;
        int i = 0;
        while ((new File(basePath, uniqueName)).exists()) {
            i++;
            uniqueName = fileName + i + fileNameExt;
        }
        return "file://" + basePath + File.separator + uniqueName;
    }

    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File targetFile) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // Copies in 8192-byte chunks until read returns -1.
            byte[] buffer = new byte[8192];
            bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            int bytesRead;
            while ((bytesRead = bufferedInputStream.read(buffer)) != -1) {
                // Only bytesRead bytes are written, since the last chunk is usually shorter than
                // the buffer.
                bufferedOutputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException copyException) {
            copyException.printStackTrace();
            // The exception is logged and rethrown so the caller can remove the partial file.
            throw copyException;
        }
        finally {
            // Closing the buffered output flushes its last bytes to the file; an exception while
            // closing is rethrown and replaces any exception from the copy.
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            }
            catch (IOException closeException) {
                closeException.printStackTrace();
                throw closeException;
            }
        }
    }

    /**
     * Handles WALLPAPER_CHANGED broadcasts and shows the success toast only when this activity
     * started the change.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (Gallery205446.this.wallpaperPending) {
				// Cleared first so later wallpaper changes made elsewhere do not repeat the toast.
				Gallery205446.this.wallpaperPending = false;
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			}
		}
	}


    /**
     * Binds one square thumbnail per entry of the thumbnail file array, sized to the column width
     * computed in onCreate.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private ImageCache thumbnailCache = null;
        private final LayoutInflater inflater;
        private int thumbnailSize;
        private ItemSelectionListener listener;
        Resources resources;
        String[] photoFiles;
        /**
         * A separate array from the one getPhotoPath reads; an adapter position is used as an
         * index into both.
         */
        int photoFilesResId = R.array.Gallery205446_photo_index_files;

        public PhotoAdapter(Context context, int thumbnailSize, ItemSelectionListener listener) {
            this.inflater = LayoutInflater.from(context);
            // Thumbnails come from a shared ImageCache instance.
            this.thumbnailCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoFilesResId);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoViewHolder= (PhotoViewHolder) holder;
            if (photoViewHolder != null) {
                if (photoViewHolder.thumbnail != null ) {
                    // The tag is set to the file name before the cache lookup and cleared only
                    // when a cached drawable is shown directly; on a miss the view keeps the tag,
                    // and the ThumbnailLoader made for this view and file is handed to
                    // getDrawable.
                    String fileName = "Gallery205446/gallery_989978_866057_205446/" + this.photoFiles[position];
                    ThumbnailLoader thumbnailLoader = new ThumbnailLoader(photoViewHolder.thumbnail, fileName);
                    photoViewHolder.thumbnail.setTag(fileName);
                    BitmapDrawable cachedDrawable = this.thumbnailCache.getDrawable(fileName, thumbnailLoader);
                    if (cachedDrawable != null) {
                        photoViewHolder.thumbnail.setImageDrawable(cachedDrawable);
                        photoViewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent so layout params resolve, but not attached, since
            // RecyclerView attaches item views itself.
            View gridView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(gridView, this.thumbnailSize, this.listener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private ItemSelectionListener listener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View root, int thumbnailSize, ItemSelectionListener listener) {
                super(root);
                this.listener = listener;
                root.setOnClickListener(this);
                // The menu listener is set only when at least one of wallpaper or share is
                // enabled, so long presses give no empty menu.
                if(Gallery205446.wallpaperEnabled || Gallery205446.shareEnabled){
                    root.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) root.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces each thumbnail to a square of the computed column width.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.listener != null) {
                    // May be -1 when tapped while the holder is not bound; the value is passed on
                    // unchanged.
                    int position = this.getAdapterPosition();
                    this.listener.onItemSelected(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes each item's id, and onContextItemSelected reads it
                // back with getItemId to pick the photo.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery205446.wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery205446.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

        }

    }
}
