/*
 * Shows a set of photos bundled as app assets in a swipeable pager, with a caption toggle, sharing
 * and set-as-wallpaper actions. Three parallel string arrays give each page's file name, title and
 * caption; PhotoPagerAdapter builds a PhotoViewerFragment per position and keeps weak references
 * so a caption toggle can reach the live pages. A wallpaper request first passes the storage
 * permission check, then setAsWallpaper copies the asset to public storage through
 * exportPhotoToStorage and offers it to other apps, or sets it directly through WallpaperManager.
 * The wallpaperPending flag links a direct set to the WALLPAPER_CHANGED receiver, which shows the
 * success toast. The caption state survives recreation under the "CaptionState" key.
 */
package com.mivorio.dev866057.app989978;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class Gallery205446_Content extends MivorioActivity
implements ViewPager.OnPageChangeListener
{
   /**
    * Static, so every instance of this activity shares one policy object; shouldShowAds asks it
    * about this activity.
    */
   private static MivorioActivity.AdHelper adPolicy = new MivorioActivity.AdHelper();

   @Override
   protected final void setLayout()
   {
      setContentView(R.layout.photo_main);
   }

   @Override
   protected final String getScreenTitle()
   {
      return "Photo";
   }

   @Override
   protected final boolean shouldShowAds()
   {
      return adPolicy.isEnabled(this, "none");
   }

   @Override
   public final void setupAds()
   {
      super.setupAds();
      // Puts a CONTENT ad into the same contentAdLayout slot that onCreate also fills.
      LinearLayout insertionLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
      AdLoader.insertAd(this, insertionLayout, AdConfig.Placement.CONTENT);
   }

   @Override
   protected final boolean showsHomeButton()
   {
      return true;
   }

   @Override
   protected final int getThemeResource()
   {
      // The two unpinned detail themes become their pinned counterparts; any other theme from the
      // superclass is returned unchanged.
      int themeResource = super.getThemeResource();
      if (themeResource == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
         return R.style.DetailOverrides_PinnedWithBackgroundImage;
      else if (themeResource == R.style.DetailOverrides_UnpinnedNoImage)
         return R.style.DetailOverrides_PinnedNoImage;
      else
         return themeResource;
   }

   @Override
   public void onBackPressed()
   {
      super.onBackPressed();
   }

   @Override
   protected final String getActivityTitle()
   {
      return getString(R.string.Gallery205446_activity_title);
   }

   @Override
   public final void onPageScrollStateChanged(int state)
   {
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
   {
      // During a drag, the page being left and the page coming in both get the current caption
      // state without animation. On the last page, position + 1 is out of range and
      // updateCaptionState ignores it.
      this.updateCaptionState(position, this.captionsShown, false);
      this.updateCaptionState(position + 1, this.captionsShown, false);
   }

   PhotoViewPager viewPager;
   Gallery205446_Content.PhotoPagerAdapter pagerAdapter;
   int pendingPosition = -1;
   /**
    * When true, onCreate opens on the "index_position" extra of the launching intent.
    */
   private boolean restorePosition = true;

   /**
    * Set once when the activity is constructed; it controls the wallpaper menu item, the
    * context-menu entry and setAsWallpaper.
    */
   private boolean wallpaperSupported = !DeviceUtils.isWallpaperRestricted();
   private boolean shareEnabled = true;
   private boolean captionsEnabled = true;

   /**
    * Registered in onCreate and unregistered in onDestroy; it does nothing unless wallpaperPending
    * is set.
    */
   private final BroadcastReceiver wallpaperReceiver = new Gallery205446_Content.WallpaperSetReceiver();

   /**
    * Set to true just before a direct WallpaperManager.setStream call, and cleared by the receiver
    * or on an IOException. The ATTACH_DATA chooser route never sets it, so that route shows no
    * success toast.
    */
   private boolean wallpaperPending = false;
   /**
    * onCreate and onRestoreInstanceState overwrite this starting value. They read the saved
    * "CaptionState" boolean, which defaults to true when the key is missing.
    */
   private boolean captionsShown = this.captionsEnabled;

   /**
    * Filled in onCreate; getItem hands it to every fragment it creates.
    */
   private ImageCache imageCache = null;

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      setupToolbar();

      if (savedInstanceState != null)
      {
         // After recreation the saved choice wins over captionsEnabled.
         this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
      }
      else
      {
         this.captionsShown = this.captionsEnabled;
      }
      this.imageCache = ImageCache.getInstance(this);

      IntentFilter wallpaperFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
      // Each registration here is paired with the unregisterReceiver call in onDestroy.
      registerReceiver(this.wallpaperReceiver, wallpaperFilter);

      this.pagerAdapter = new Gallery205446_Content.PhotoPagerAdapter(getSupportFragmentManager());

      this.viewPager = ((PhotoViewPager)findViewById(R.id.pager));
      // 16dp between pages, e.g. 32 pixels at density 2.0.
      this.viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
      // The adapter must be attached before the setCurrentItem call below, or the pager has no
      // pages to jump to.
      this.viewPager.setAdapter(this.pagerAdapter);
      this.viewPager.setOnPageChangeListener(this);

      if (this.restorePosition)
      {
         Bundle intentExtras = getIntent().getExtras();
         // -1 means no start index. For example, extras holding index_position = 3 open the fourth
         // photo with no scroll animation.
         int position = -1;
         if (intentExtras != null)
            position = intentExtras.getInt("index_position", -1);
         if (position != -1)
      	 this.viewPager.setCurrentItem(position, false);
      }

      LinearLayout insertionLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
      AdLoader.insertAd(this, insertionLayout, AdConfig.Placement.CONTENT);
   }

     @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.photo_viewer_options_menu, menu);
      // Disabled features are removed from the inflated menu rather than hidden, so they leave no
      // entry.
      if (menu != null)
      {
         if (!this.captionsEnabled)
            menu.removeItem(R.id.captions);

         if (!this.wallpaperSupported)
               menu.removeItem(R.id.set_as_wallpaper);
      }
            if (this.shareEnabled)
      {
         // The share item is added in code instead of XML and pinned to the action bar with its
         // own icon.
         MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
         if (shareMenuItem != null)
         {
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (shareMenuItem != null)
            {
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
         }
      }
      
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      switch (item.getItemId())
      {
      case R.id.set_as_wallpaper:
        // If the permission is already granted, the wallpaper is set at once; otherwise
        // onRequestPermissionsResult resumes the action.
        requestStoragePermission();

        return true;
      case R.id.share:
        int position = this.viewPager.getCurrentItem();
        Intent intent = createShareIntent(position);
        startActivity(intent);
        
        return true;
      case R.id.captions:
        // Example with five pages and page 2 on screen: page 2 animates its change. Pages 0, 1, 3
        // and 4 switch at once if their fragments are still alive. Pages rebuilt later pick up
        // captionsShown through getItem.
        this.captionsShown = !this.captionsShown;
        int currentPosition = this.viewPager.getCurrentItem();
        updateCaptionState(currentPosition, this.captionsShown, true);
        for (int i = 0; i < this.pagerAdapter.getCount(); i++)
        {
          // Only fragments that are still alive are updated
          Fragment fragment = null;
          // The map has no entry for a position that was never instantiated, and a cleared or
          // collected reference returns null; both cases are skipped below.
          WeakReference<Fragment> fragRef = this.pagerAdapter.fragmentRefs.get(i);
          if (fragRef != null)
            fragment = fragRef.get();
          PhotoViewerFragment pvf = (PhotoViewerFragment)fragment;
          
          // The current page is skipped because it was already updated with animation above.
          if ((i != currentPosition) && (pvf != null)) {
            pvf.setCaptionsShown(this.captionsShown, false);
          }
        }
        return true;
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public boolean onContextItemSelected(MenuItem item)
   {
      // Context actions apply to the page on screen, not to the view that was long-pressed.
      int position = this.viewPager.getCurrentItem();
      if (position == -1)
        return super.onContextItemSelected(item);
      // The group ids match onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2 is
      // consumed without any action.
      switch (item.getGroupId())
      {
      case 1:
        if (this.wallpaperSupported)
          requestStoragePermission();
        return true;
      case 2:
        return true;
      case 3:
        if (this.shareEnabled) {
        	Intent intent = createShareIntent(position);
          if (intent != null)
            startActivity(intent);
        }
        return true;
      }
      return super.onContextItemSelected(item);
   }

   private final class WallpaperSetReceiver extends BroadcastReceiver
   {
      @Override
      public final void onReceive(Context context, Intent intent)
      {
        // Wallpaper changes that this activity did not start by a direct set leave the flag false
        // and show no toast.
        if (Gallery205446_Content.this.wallpaperPending)
        {
          Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
          Gallery205446_Content.this.wallpaperPending = false;
        }
      }
   }

   @Override
   public final String[] getActivityClasses()
   {
      return getResources().getStringArray(R.array.activity_000_classes);
   }

   @Override
   public final void onPageSelected(int position)
   {
      // Clears the pager's velocity tracker before the settled page is refreshed.
      this.viewPager.velocityTracker = null;
      this.updateCaptionState(position, this.captionsShown, false);
   }

   @Override
   public void onSaveInstanceState(Bundle outState)
   {
      super.onSaveInstanceState(outState);
      if (outState != null)
      {
         // Read back under the same key in both onCreate and onRestoreInstanceState.
         outState.putBoolean("CaptionState", this.captionsShown);
      }
   }

   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState)
   {
      if (savedInstanceState != null)
      {
         this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
      }
      super.onRestoreInstanceState(savedInstanceState);
   }


   /**
    * Page count comes from the file-name array alone, so the title and caption arrays need at
    * least as many entries.
    */
   public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
   {
     /**
      * Weak references keep the map from holding fragments the state adapter has destroyed. An
      * entry may still exist after its fragment is gone.
      */
     Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

     public PhotoPagerAdapter(FragmentManager fm)
     {
        super(fm);
     }

     @Override
     public final Fragment getItem(int position)
     {
        Resources resources = getResources();
        if (resources != null)
        {
          // All three arrays are read at the same index. Position 2 gives the third file, title
          // and caption. The fragment takes the caption state current at the moment it is created.
          String[] photoUrls = resources.getStringArray(R.array.Gallery205446_photo_files);
          String[] photoTitles = resources.getStringArray(R.array.Gallery205446_photo_titles);
          String[] photoCaptions = resources.getStringArray(R.array.Gallery205446_photo_captions);
          if ((photoUrls != null) && (photoTitles != null) && (photoCaptions != null))
          {
            // getPhotoPath builds the same asset path, so both prefixes must stay identical.
            String url = "Gallery205446/gallery_989978_866057_205446/" + photoUrls[position];
            String title = photoTitles[position];
            String caption = photoCaptions[position];
            return PhotoViewerFragment.newInstance(url, title, caption, Gallery205446_Content.this.captionsShown, Gallery205446_Content.this.imageCache);
          }
        }
        return null;
     }

     @Override
     public final int getCount()
     {
        // Reads the array again on every call.
        return getResources().getStringArray(R.array.Gallery205446_photo_files).length;
     }

     @Override
     public final Object instantiateItem(ViewGroup container, int position)
     {
        // super returns the fragment already held for this position, or builds one through
        // getItem. That is why updateCaptionState can use this method as a lookup.
        Object obj = super.instantiateItem(container,  position);
        if (obj != null)
        {
          PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
          // The old reference is cleared before it is replaced, so each position maps to one
          // reference.
          WeakReference<Fragment> fragRef = this.fragmentRefs.get(position);
          if (fragRef != null) {
            fragRef.clear();
          }
          this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
        }
        return obj;
     }

     @Override
     public final void destroyItem(ViewGroup container, int position, Object object)
     {
        super.destroyItem(container, position, object);
        WeakReference<Fragment> fragRef = this.fragmentRefs.get(position);
        // Only the referent is cleared and the key stays. The caption loop then gets null from
        // get() and skips that position.
        if (fragRef != null)
          fragRef.clear();
     }
   }    
 
   private void updateCaptionState(int position, boolean newState, boolean animate)
   {
      // Out-of-range positions are ignored, such as position + 1 on the last page or any position
      // when the adapter is empty.
      if ((position >= 0) && (position < this.pagerAdapter.getCount()))
      {
        // Going through instantiateItem returns the page's fragment and also refreshes
        // fragmentRefs for that position.
        PhotoViewerFragment pvf = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, position);
        if (pvf != null)
          pvf.setCaptionsShown(newState, animate);
      }
   }
   
   private static String buildUniqueFileUri(String directory, String filenameWithoutExtension, String extension)
   {
     String filename = filenameWithoutExtension + extension;
     File f = new File(directory, filename);
     int number = 0;
     while (f.exists())
     {
       number++;
       filename = filenameWithoutExtension + number + extension;
       f = new File(directory, filename);
     }
     return "file://" + directory + File.separator + filename;
   }
   
   /**
    * Copies the asset at position into a subfolder of public Pictures under a free name and asks
    * the media scanner to index it. It returns the file URI, or null when the position has no
    * asset path.
    */
   private Uri exportPhotoToStorage(int position, boolean isWallpaper)
   {
      Uri result = null;
      File exportedPhotoFile = null;
      String assetFile = getPhotoPath(position);
      if (assetFile != "")
      {
        Uri photoUri= Uri.parse(assetFile);
        if (photoUri != null)
        {
          String fileName = photoUri.getLastPathSegment();
          // The extension keeps its dot: "cat.png" gives ".png".
          String extension = fileName.substring(fileName.lastIndexOf("."));
    
          // For a wallpaper export the base name always becomes "wallpaper" and the asset's
          // extension is kept, so repeated exports give wallpaper.png, wallpaper1.png and so on.
          if (isWallpaper)
          {
              if ((fileName != null) && !"".equals(fileName))
              {
                fileName = "wallpaper";
              }
              else
              {
                extension = ".jpg";
                fileName = "wallpaper";
              }
          }
          else   
          if ((fileName == null) || ("".equals(fileName)))
          {
            fileName = "image";
            extension = ".jpg";
          }
          
          File parentDirectory;
          
          // API 8 and later use the public Pictures directory; older releases build the same path
          // by hand from the external storage root.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            parentDirectory = new File( 
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES
                            ), File.separator+"Space Cat Wallpaper 4K");
          else
            parentDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator+"Space Cat Wallpaper 4K");
                    
          // Create the parent directory   
          if ( !parentDirectory.exists() ) 
          {   
              // mkdirs also creates any missing parent folders.
              parentDirectory.mkdirs();  
          }   
          
          
          String externalPath = parentDirectory.getAbsolutePath();
          
          Uri sharedFileUri = null;
          if (externalPath != null)
          {        
              // A free name keeps earlier exports from being overwritten.
              String uniqueFileUri = buildUniqueFileUri(externalPath, fileName, extension);
              
              if (uniqueFileUri != null)
              {
                sharedFileUri = Uri.parse(uniqueFileUri);
              }
              
              if (sharedFileUri != null)
                exportedPhotoFile = new File(sharedFileUri.getPath());
          }
          
          // On a copy error the URI is still returned, but no file stands at it, so setAsWallpaper
          // offers nothing.
          if (exportedPhotoFile != null)
          {
              try
              {
                  // AssetManager.openFd only works for assets stored uncompressed. A compressed
                  // asset throws FileNotFoundException, which is an IOException, so the empty file
                  // is deleted below.
                  AssetFileDescriptor inputDescriptor = getResources().getAssets().openFd(assetFile);
                  copyAssetToFile(inputDescriptor, exportedPhotoFile);

                  // Have the media scanner index the new file
                  Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sharedFileUri);
                  // The scan broadcast lets MediaStore learn about the file, which setAsWallpaper
                  // later queries. The scan is asynchronous, so the row may not exist yet when
                  // that query runs.
                  sendBroadcast(scanIntent);
              }
              catch (IOException exception)
              {
                exception.printStackTrace();
                exportedPhotoFile.delete();
              }
          } 
          result = sharedFileUri;
        }
      }
      return result;
   }   
   
   /**
    * Copies in 8 KB chunks and closes both streams in finally, even when copying fails. Errors are
    * printed and rethrown, so exportPhotoToStorage can delete the partial file.
    */
   private static void copyAssetToFile(AssetFileDescriptor src, File dst) throws IOException
   {
     BufferedInputStream in = null;
     BufferedOutputStream out = null;
     try
     {
       byte[] buffer = new byte[8192];
       in = new BufferedInputStream(src.createInputStream());
       out = new BufferedOutputStream(new FileOutputStream(dst));
       int nread;
       // read returns -1 at end of stream. A read can return fewer than 8192 bytes, so only nread
       // bytes are written each time.
       while ((nread = in.read(buffer)) != -1)
       {
         out.write(buffer, 0, nread);
       }
     }
     catch (IOException exception)
     {
       exception.printStackTrace();
       throw exception;
     }
     finally
     {
       try
       {
         if (in != null) {
           in.close();
         }
         if (out != null) {
           out.close();
         }
       }
       catch (IOException exception)
       {
         exception.printStackTrace();
         throw exception;
       }
     }
   }
   
   /**
    * Builds an ACTION_SEND intent whose stream URI is the asset path under the app's
    * FileAssetProvider authority, wrapped in a chooser. It returns null when sharing is off or the
    * position has no photo.
    */
   private Intent createShareIntent(int position)
   {
     Intent intent = null;
     if (shareEnabled)
     {
       String assetFile = getPhotoPath(position);
       if (assetFile != "")
       {
         intent = new Intent("android.intent.action.SEND");
         if (shareEnabled)
         {
           // The MIME type is fixed to image/jpeg whatever the file's extension.
           intent.setType("image/jpeg");
           assetFile = "content://com.mivorio.dev866057.app989978.provider.FileAssetProvider/" + assetFile;
           intent.putExtra("android.intent.extra.STREAM", Uri.parse(assetFile));
         }
       }
     }
     if (intent != null)
       intent = Intent.createChooser(intent, getString(R.string.share_using));
     return intent;
   }
   
   /**
    * Position 0 with file name "a.jpg" gives the gallery prefix plus "a.jpg". Position -1, or any
    * position at or beyond the array length, returns the empty string.
    */
   private String getPhotoPath(int position)
   {
      String path = "";
      Resources resources = getResources();
      String[] photoUrls = resources.getStringArray(R.array.Gallery205446_photo_files);
      if ((position >= 0) && (position < photoUrls.length) && (photoUrls[position] != ""))
      {
        path = "Gallery205446/gallery_989978_866057_205446/" +photoUrls[position];
      }
      return path;
   }
   
   private int permissionRequestCode;
   private void requestStoragePermission()
   {
     // This code must match the literal 2 passed below and case 2 in onRequestPermissionsResult,
     // or the granted result is not routed back.
     permissionRequestCode = 2;
     
       if (android.support.v4.content.ContextCompat.checkSelfPermission(Gallery205446_Content.this,
        "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
      {
        // Android returns true here after an earlier denial without "don't ask again". The dialog
        // explains the need; OK requests the permission and Cancel does nothing.
        if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery205446_Content.this, 
          "android.permission.WRITE_EXTERNAL_STORAGE"))
        {
          String message = getString(R.string.file_save_permission_request);
          
           DialogInterface.OnClickListener requestListener = new DialogInterface.OnClickListener()
          {
            
            @Override
            public final void onClick(DialogInterface dialog, int which)
            {
              switch (which)
              {
                case DialogInterface.BUTTON_POSITIVE:
                  ActivityCompat.requestPermissions(Gallery205446_Content.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, permissionRequestCode);
                  
              }
            }
          };
          new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, requestListener).setNegativeButton(android.R.string.cancel, requestListener).create().show();
        }
        else
        {
          ActivityCompat.requestPermissions(this,
            new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
        }
      }
      else
      {
        this.setAsWallpaper(this.viewPager.getCurrentItem());
      }
   }
   
   /**
    * Below Gingerbread, when WallpaperHelper.supportsSetAs is false, the asset stream is set
    * directly. Otherwise the photo is exported, resolved to a MediaStore content URI and offered
    * through an ATTACH_DATA chooser, with fallbacks if no app answers.
    */
   private void setAsWallpaper(int position)
   {
      if (wallpaperSupported)
      {
      if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.supportsSetAs())
      {
        String assetFile = getPhotoPath(position);
          if (assetFile != "")
          {
           try
           {
             // Set before setStream so the WALLPAPER_CHANGED broadcast finds it set and shows the
             // toast.
             this.wallpaperPending = true;
             InputStream inputStream = getResources().getAssets().open(assetFile);
             WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
             wallpaperManager.setStream(inputStream);
             inputStream.close();

             return;
           }
           catch (IOException exception)
           {
             this.wallpaperPending = false;
             Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
             return;
           } 
          }
        }
        else if (wallpaperSupported)
        {
          String assetFile = getPhotoPath(position);
          if (assetFile != "")
          {
            Uri contentUri = null;
                 
            // wallpaperSupported is true on this path, so the file is exported under the
            // "wallpaper" name.
            Uri sharedFileUri = exportPhotoToStorage(position, wallpaperSupported);
            if (sharedFileUri != null)
            {
              contentUri = sharedFileUri;
            }
            
            File photoFile = new File(contentUri.getPath());
            String photoFilePath = photoFile.getAbsolutePath();
            ContentResolver   contentResolver = getContentResolver(); 
            Cursor cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
                    new String[] { MediaStore.Images.Media._ID }, 
                    MediaStore.Images.Media.DATA+"=? ", 
                    new String[] { photoFilePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                contentUri = Uri.withAppendedPath(baseUri, "" + id);
            } else {
                // not in the media store yet: add the file if it exists
                if (photoFile.exists())
                {
                    // Since the scan may not have finished, inserting a row with the file path
                    // gives a content URI right away.
                    ContentValues values = new ContentValues();       
                    values.put(MediaStore.Images.Media.DATA, photoFilePath);       
                    contentUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);       
                }
                else
                {
                    contentUri = null;
                }
            }
            if (cursor != null) {
                cursor.close();
            }

             if (contentUri != null)
             {
              Intent wallpaperIntent = new Intent("android.intent.action.ATTACH_DATA");
              wallpaperIntent.setDataAndType(contentUri, "image/*");
              wallpaperIntent.putExtra("mimeType", "image/*"); 
              // The grants let the chosen app open the content URI.
              wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
              
              wallpaperIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
              // NEW_TASK is set on the chooser wrapper itself, not only on the inner intent.
              wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

              try
              {
                startActivity(wallpaperIntent);
                return;
              }
              catch (ActivityNotFoundException exception)
              {
                 // If no activity can take the chooser, an alternative setter is tried first; only
                 // without one is the asset stream set directly, as on the old-release path.
                 if (WallpaperHelper.hasAlternativeSetter())
                 {
                   WallpaperHelper.startAlternativeSetter(this);
                   return;
                 }
                 // no app can take the image: set it directly
                 try
                 {
                   if (assetFile != "")
                   {
                     try
                     {
                       this.wallpaperPending = true;
                       InputStream inputStream = getResources().getAssets().open(assetFile);
                       WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                       wallpaperManager.setStream(inputStream);
                       inputStream.close();
                       return;
                     }
                     catch (IOException ioException)
                     {
                       this.wallpaperPending = false;
                       Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                       return;
                     }
                   }
                   return;
                 }
                 catch (NullPointerException nullPointerException)
                 {
                   return;
                 }
              }
              }
          }
        }
      }
         
   }

   @Override
   protected void onStart()
   {
     super.onStart();
   }

   @Override
   protected void onStop()
   {
     super.onStop();
   }

   @Override
   protected void onPause()
   {
     super.onPause();
   }

   @Override
   protected void onResume()
   {
     super.onResume();
   }

   @Override
   public void onDestroy()
   {
     super.onDestroy();
     // Pairs with the registerReceiver call in onCreate.
     unregisterReceiver(this.wallpaperReceiver);
   }

   @Override
   public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
   {
     super.onCreateContextMenu(menu, v, menuInfo);
     // Every item id is 0, so the group id alone selects the action in onContextItemSelected.
     menu.setHeaderTitle(R.string.photo_context_menu_title);
     if (wallpaperSupported)
       menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
     if (shareEnabled)
       menu.add(3, 0, 0, R.string.photo_context_menu_share);
   }
   
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
   {
     switch (requestCode)
     {
     case 2:
       // Resumes the wallpaper action only when the first permission is granted; a denial ends
       // silently.
       if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
       {
          // Acts on the page shown when the result arrives, which may differ from the page shown
          // at request time.
          setAsWallpaper(viewPager.getCurrentItem());
       }
       return;
     }
     super.onRequestPermissionsResult(requestCode, permissions, grantResults);
   }
}
