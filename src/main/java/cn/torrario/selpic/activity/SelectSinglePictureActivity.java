/*
 * Provides a screen for picking one image from the device's image albums. onCreate reads crop
 * options from the launching intent and binds the views. It then registers the activity as the
 * SelectionManager singleton's listener and starts asynchronous PictureSelector queries that
 * refill the folders and medias lists shared with the adapters. Choosing a folder requeries the
 * grid filtered by bucket id. Tapping an image either hands its path to PicturePickerPlugin and
 * finishes, or opens a UCrop screen whose result onActivityResult delivers. Selection changes
 * reported by SelectionManager show or hide the bottom preview bar.
 */
package cn.torrario.selpic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.torrario.selpic.base.CustomBaseActivity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.widget.RecyclerPreloadView;
import com.luck.picture.lib.utils.DensityUtil;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.media.ActivityHelper;
import app.media.CropManager;
import app.media.LocalMediaUtils;
import app.media.SelectionManager;

import app.picker.plugin.PicturePickerPlugin;
import app.picker.plugin.ResourceIds;

import com.luck.picture.lib.basic.PictureSelector;

import picker.ui.FolderAdapter;
import picker.ui.MediaAdapter;
import picker.ui.PathAdapter;

import listener.OnFolderSelectedListener;
import listener.OnMediaClickListener;

import com.luck.picture.lib.interfaces.OnQueryAllAlbumListener;
import com.luck.picture.lib.interfaces.OnQueryDataSourceListener;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;

public class SelectSinglePictureActivity extends CustomBaseActivity implements View.OnClickListener, OnMediaClickListener, OnFolderSelectedListener, SelectionManager.SelectionListener, PathAdapter.OnItemRemovedListener {
    public static final String LOG_TAG = "SelPicAndroid";
    
    public static final String NEED_CROP_EXTRA = "need_crop";        
    public static final String FORCE_CUT_EXTRA = "force_cut";
    public static final String CROP_X_EXTRA = "crop_x";
    public static final String CROP_Y_EXTRA = "crop_y";
    /**
     * Passed to startActivityForResult for the crop screen, and matched in onActivityResult so
     * results for other requests skip the crop handling.
     */
    public static final int CROP_REQUEST_CODE = 1003;
    
    public TextView titleText;
    public TextView backButton;
    public LinearLayout folderToggle;
    public ImageView arrowImage;
    public RelativeLayout folderPanel;
    public LinearLayout bottomBar;
    public RecyclerView previewList;
    public FolderAdapter folderAdapter;
    public MediaAdapter mediaAdapter;
    public PathAdapter previewAdapter;
    /**
     * Both lists are handed by reference to their adapters in initViews, so the query callbacks
     * clear and refill them in place instead of replacing them.
     */
    public final List<LocalMediaFolder> folders = new ArrayList();
    public final List<LocalMedia> medias = new ArrayList();
    public boolean needCrop = false;
    public boolean forceCut = false;
    /**
     * A value of 0 for either crop dimension means no target ratio: the aspect checks then return
     * false, and a null is passed to the cropper for that side.
     */
    public long cropX = 0L;
    public long cropY = 0L;
    /**
     * Stays null until onFolderSelected sets it, and loadMediaForFolder and its filter read it.
     */
    public LocalMediaFolder currentFolder;
    /**
     * Holds the real path of the image sent to cropping, so onActivityResult can report the
     * original alongside the cropped result.
     */
    public String selectedPath = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       this.setContentView(ResourceIds.LayoutIds.activitySelectSinglePicture);
       this.setupStatusBar();
       this.parseIntent();
       // initViews must run before registerCropCallback and the loads, because updateBottomBar and
       // the query callbacks use the bar and adapters it creates.
       this.initViews();
       this.registerCropCallback();
       this.loadFolders();
       this.loadAllMedia();

    }

    public final void loadFolders() {
       // Runs asynchronously; the callback logs each album and then swaps the whole folder list at
       // once.
       PictureSelector.create(this).dataSource(SelectMimeType.ofImage()).buildMediaLoader().loadAllAlbum(new OnQueryAllAlbumListener<LocalMediaFolder>() {
          @Override
          @SuppressLint({"NotifyDataSetChanged"})
          public void onComplete(List<LocalMediaFolder> result) {

            for(int i2 = 0;i2<result.size();i2++){

              LocalMediaUtils.logFolderInfo(result.get(i2));
            }

             folders.clear();
             folders.addAll(result);
             folderAdapter.notifyDataSetChanged();
          }
       });
    }



    public final void loadAllMedia() {
       // With page strategy off, every image comes back in a single result list, which replaces
       // the grid's contents wholesale.
       PictureSelector.create(this).dataSource(SelectMimeType.ofImage()).isPageStrategy(false).obtainMediaData(new OnQueryDataSourceListener<LocalMedia>() {
          @Override
          @SuppressLint({"NotifyDataSetChanged"})
          public void onComplete(List<LocalMedia> result) {

             Log.d(LOG_TAG, "查询到图片数量: " + result.size());
             medias.clear();
             medias.addAll(result);
             mediaAdapter.notifyDataSetChanged();
          }
       });
    }

    public final void loadMediaForFolder() {
       // Toggling here closes the folder panel when a folder was picked from it while it was open.
       this.toggleLayoutVisibility(folderPanel);
       String folderName = currentFolder.getFolderName();
       // The folder named 相机胶卷 is titled 所有照片, the same title initViews sets for the unfiltered
       // grid.
       if (folderName.equals("相机胶卷")) {
          folderName = "所有照片";
       }

       titleText.setText(folderName);

       PictureSelector.create(this).dataSource(SelectMimeType.ofImage()).isPageStrategy(false).setQueryFilterListener(new OnQueryFilterListener() {
          @Override
          public boolean onFilter(LocalMedia item) {
             // A folder whose bucket id is -1 gets false for every item. Any other folder gets true
             // for items whose bucket id differs from it.
             if (currentFolder.getBucketId() == -1L) {
                return false;
             } else {
                return item.getBucketId() != currentFolder.getBucketId();
             }
          }
       }).obtainMediaData(new OnQueryDataSourceListener<LocalMedia>() {
          @Override
          @SuppressLint({"NotifyDataSetChanged"})
          public void onComplete(List<LocalMedia> result) {
             // The filtered result replaces the grid's items, just as loadAllMedia does.
             medias.clear();
             medias.addAll(result);
             mediaAdapter.notifyDataSetChanged();
          }
       });
    }

    public final void setupStatusBar() {
       Window window = this.getWindow();
       window.addFlags(Integer.MIN_VALUE);
       window.setStatusBarColor(ContextCompat.getColor(this, ResourceIds.ColorIds.statusBar));
       if (Build.VERSION.SDK_INT >= 23) {
          // ORs bit 8192 into the current system UI visibility so the flags already set are kept;
          // older API levels skip this step.
          window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 8192);
       }

    }

    /**
     * Returns false when either crop dimension is not positive. It returns true when the image
     * size is unknown or reading it throws. Otherwise it compares ratios with a 0.01 tolerance:
     * 1080x1920 against crop 9:16 gives 0.5625 vs 0.5625, so no mismatch; against crop 1:1 it
     * gives a difference of 0.4375, so a mismatch.
     */
    public final boolean isAspectMismatch(LocalMedia image) {
       if (cropX > 0L && cropY > 0L) {
          try {
             int imgWidth = image.getWidth();
             int imgHeight = image.getHeight();
             if (imgWidth > 0 && imgHeight > 0) {
                double imgAspect = (double)imgWidth / (double)imgHeight;
                double targetAspect = (double)cropX / (double)cropY;
                // This local shadows the needCrop field and only holds the ratio test result.
                boolean needCrop = Math.abs(imgAspect - targetAspect) > 0.01D;
                Log.d(LOG_TAG, "图片比例检查 - 图片尺寸: " + imgWidth + "x" + imgHeight + ", 图片比例: " + imgAspect + ", 目标比例: " + targetAspect + ", 需要裁剪: " + needCrop);
                return needCrop;
             } else {
                return true;
             }
          } catch (Exception e) {
             Log.e(LOG_TAG, "检查图片比例时出错: " + e.getMessage());
             return true;
          }
       } else {
          return false;
       }
    }

    /**
     * Does the same ratio check as isAspectMismatch, but takes the size from the file on disk. A
     * null or empty path counts as a mismatch whenever a target ratio exists.
     */
    public final boolean isAspectMismatchForPath(String imagePath) {
       if (cropX > 0L && cropY > 0L) {
          if (imagePath != null && !imagePath.isEmpty()) {
             try {
                android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                // Only the header is read, so no bitmap is allocated; if the file cannot be
                // decoded, outWidth and outHeight stay non-positive and the method returns true.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                int imgWidth = options.outWidth;
                int imgHeight = options.outHeight;
                if (imgWidth > 0 && imgHeight > 0) {
                   double imgAspect = (double)imgWidth / (double)imgHeight;
                   double targetAspect = (double)cropX / (double)cropY;
                   boolean needCrop = Math.abs(imgAspect - targetAspect) > 0.01D;
                   Log.d(LOG_TAG, "图片路径比例检查 - 图片尺寸: " + imgWidth + "x" + imgHeight + ", 图片比例: " + imgAspect + ", 目标比例: " + targetAspect + ", 需要裁剪: " + needCrop);
                   return needCrop;
                } else {
                   return true;
                }
             } catch (Exception e) {
                Log.e(LOG_TAG, "检查图片路径比例时出错: " + e.getMessage());
                return true;
             }
          } else {
             return true;
          }
       } else {
          return false;
       }
    }

    public final void setListBottomMargin(int dpSize) {

       RecyclerPreloadView recyclerView = findViewById(ResourceIds.ViewIds.mediaList);
       if (recyclerView != null) {
          ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)recyclerView.getLayoutParams();
          // The margin is given in dp and converted to pixels for the current screen density; if
          // the grid view is not found, nothing changes.
          params.bottomMargin = DensityUtil.dip2px(this, dpSize);
          recyclerView.setLayoutParams(params);
      }


    }

    public final void updateBottomBar() {
       SelectionManager sm = SelectionManager.getInstance();
       if (sm.hasSelection()) {
          bottomBar.setVisibility(View.VISIBLE);
          // While the bar is visible, the grid's bottom edge is lifted by 161 dp; the else branch
          // resets it to 0.
          setListBottomMargin(161);
          (new Handler(Looper.getMainLooper())).post(() -> {
             updatePreview(sm);
          });
       } else {
          bottomBar.setVisibility(View.GONE);
          setListBottomMargin(0);
       }

    }

    public final void updatePreview(SelectionManager sm) {
       // Replaces the strip's contents with the paths SelectionManager currently holds.
       previewAdapter.setPaths(sm.getSelectedPaths());
    }

    @Override
    public void onFolderSelected(LocalMediaFolder folder) {
       // Must be set before loadMediaForFolder, which reads the folder name and bucket id from it.
       currentFolder = folder;
       Log.d(LOG_TAG, "选择相册: " + folder.getFolderName() + " id: " + folder.getBucketId());
       this.loadMediaForFolder();
    }

    @Override
    public void onChanged() {
       // runOnUiThread lets SelectionManager report a change from any thread while the view
       // updates still run on the main thread.
       this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
             updateBottomBar();
          }
       });
    }

    @Override
    public void onItemRemoved(int position, String path) {
       // Only SelectionManager's selection is changed here; the preview strip is not edited
       // directly.
       SelectionManager.getInstance().removePath(path);
    }

    @Override
    public void onMediaClick(final LocalMedia media) {
       Log.d(LOG_TAG,"点击图片 pic: " + media.getRealPath());
       // Since && binds tighter than ||, this reads needCrop || (forceCut && mismatch). For
       // example, with needCrop false, forceCut true and an image already at the target ratio, the
       // else branch sends the path directly.
       if (needCrop || forceCut && isAspectMismatch(media)) {
          Log.d(LOG_TAG, "启动裁剪功能 - cropX: " + cropX + ", cropY: " + cropY + ", needCrop: " + needCrop + ", forceCut: " + forceCut);
          selectedPath = media.getRealPath();
          // A crop dimension of 0 becomes null, so the cropper gets no value for that side.
          Intent uCropIntent = CropManager.buildCropIntent(this, selectedPath, cropX > 0L ? cropX : null, cropY > 0L ? cropY : null);
          startActivityForResult(uCropIntent, CROP_REQUEST_CODE);
       } else {
          // The work is posted to the activity ActivityHelper returns, not necessarily this one;
          // requireNonNull throws if there is none.
          Activity activity = ActivityHelper.getActivity();
          Objects.requireNonNull(activity);
          activity.runOnUiThread(new Runnable() {
             @Override
             public void run() {
                String path = "";

                try {
                   // A null real path throws here and is caught, so the path stays empty, and a
                   // blank path is also left empty.
                   if (!media.getRealPath().isBlank()) {
                      path = media.getRealPath();
                   }
                } catch (Exception ignored) {
                   // Falls back to an empty path.
                } finally {
                   // Because it sits in finally, the plugin gets a result and the screen finishes
                   // even when reading the path failed; null is passed as the second argument.
                   PicturePickerPlugin.sendCroppedPicture(path, (String)null);
                   finish();
                }

             }
          });
       }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
       if (requestCode == CROP_REQUEST_CODE) {
          String croppedPath = "";

          try {
             // Success needs data and a non-null output Uri.
             if (resultCode == RESULT_OK && data != null && UCrop.getOutput(data) != null) {
                Uri resultUri = UCrop.getOutput(data);
                Objects.requireNonNull(resultUri);
                // getPath can return null; the delivery code below maps a null path to an empty
                // string or passes it on as null.
                croppedPath = resultUri.getPath();
                Log.d(LOG_TAG, "裁剪成功 path: " + croppedPath);
             } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
                Throwable cropError = UCrop.getError(data);
                Log.e(LOG_TAG, "裁剪失败: " + cropError);
             } else {
                Log.d(LOG_TAG, "用户取消裁剪");
                // Cancelling an optional crop returns without delivering or finishing, so the user
                // stays on the grid. When needCrop is set, an empty path is delivered instead.
                if (!needCrop) {
                   return;
                }
             }
          } catch (Exception e) {
             Log.e(LOG_TAG, "剪裁图片失败: " + e.getMessage());
             croppedPath = "";
          }

          // A mandatory crop sends only the cropped path. An optional crop sends the original path
          // plus the cropped one, with an empty result turned into null; for example, a failed
          // forced crop calls sendCroppedPicture(selectedPath, null).
          if (needCrop) {
             PicturePickerPlugin.deliverImage(croppedPath != null ? croppedPath : "");
          } else {
             if (croppedPath != null && croppedPath.isEmpty()) {
                croppedPath = null;
             }

             PicturePickerPlugin.sendCroppedPicture(selectedPath, croppedPath);
          }

          finish();
       }

    }

    @Override
    public void onBackPressed() {
       // Recent pictures are cleared after the default back handling.
       super.onBackPressed();
       this.cancelSelection();
    }

    @Override
    public void onClick(View v) {
       int id = v.getId();
       // Both targets are matched by view id, and clicks on any other view do nothing.
       if (id == backButton.getId()) {
          this.cancelSelection();
       } else if (id == folderToggle.getId()) {
          toggleLayoutVisibility(folderPanel);
       }

    }

    @Override
    public void onDestroy() {
       super.onDestroy();
       // Clears the singleton's reference to this activity so later selection changes no longer
       // call into a destroyed screen.
       SelectionManager.getInstance().setListener((SelectionManager.SelectionListener)null);
    }

    public final void toggleLayoutVisibility(RelativeLayout layout) {
       // The panel is set to GONE right after its slide-out starts, and the arrow snaps to 0 or
       // 180 degrees with no duration.
       if (layout.getVisibility() == View.VISIBLE) {
          Animation slideOut = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slideOut);
          layout.startAnimation(slideOut);
          layout.setVisibility(View.GONE);
          arrowImage.animate().rotation(0.0F).setDuration(0L).start();
       } else {
          layout.setVisibility(View.VISIBLE);
          Animation slideIn = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slideIn);
          layout.startAnimation(slideIn);
          arrowImage.animate().rotation(180.0F).setDuration(0L).start();
       }

    }

    public final void cancelSelection() {

       // Both the back button and the back key end up here, clearing the plugin's recent pictures
       // before closing.
       PicturePickerPlugin.clearRecentPictures();
       this.finish();
    }

    public final void parseIntent() {
       Intent intent = this.getIntent();
       // If there is no intent, the fields keep their defaults: no crop, no forced crop and no
       // target ratio.
       if (intent != null) {
          needCrop = intent.getBooleanExtra(NEED_CROP_EXTRA, false);
          // The literal is the same key as FORCE_CUT_EXTRA.
          forceCut = intent.getBooleanExtra("force_cut", false);
          cropX = intent.getLongExtra(CROP_X_EXTRA, 0L);
          cropY = intent.getLongExtra(CROP_Y_EXTRA, 0L);
          Log.d(LOG_TAG, "解析Intent参数 - needCrop: " + needCrop + ", forceCut: " + forceCut + ", cropX: " + cropX + ", cropY: " + cropY);
       }

    }

    public final void registerCropCallback() {
       // After registering, the bar is refreshed at once so it reflects any selection that existed
       // before this screen opened.
       SelectionManager.getInstance().setListener(this);
       this.updateBottomBar();
    }

    public final void initViews() {
        backButton = findViewById(ResourceIds.ViewIds.backButton);
        backButton.setOnClickListener(this);

        titleText = findViewById(ResourceIds.ViewIds.titleText);
        titleText.setText("所有照片");

        folderToggle = findViewById(ResourceIds.ViewIds.folderToggle);
        folderToggle.setOnClickListener(this);

        arrowImage = findViewById(ResourceIds.ViewIds.arrowImage);
        folderPanel = findViewById(ResourceIds.ViewIds.folderPanel);
        folderPanel.setVisibility(View.GONE);

        // 初始化相册列表
        RecyclerView folderRecyclerView = findViewById(ResourceIds.ViewIds.folderList);
        folderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new FolderAdapter(folders);
        folderAdapter.setOnItemClickListener(this);
        folderRecyclerView.setAdapter(folderAdapter);

        bottomBar = findViewById(ResourceIds.ViewIds.bottomBar);


        previewList = findViewById(ResourceIds.ViewIds.previewList);
        // Orientation 0 is LinearLayoutManager's horizontal layout, unreversed, for the strip of
        // selected previews.
        previewList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        previewAdapter = new PathAdapter(this, new ArrayList());
        previewAdapter.setRemoveListener(this);
        previewAdapter.setPreviewListener(this);
        previewList.setAdapter(previewAdapter);

        int spanCount = 3;
        int spacing = DensityUtil.dip2px(this, 1.0F);
        boolean includeEdge = false;
        RecyclerPreloadView mediaRecyclerView = findViewById(ResourceIds.ViewIds.mediaList);
        // Sets up a three-column grid with 1 dp gaps between cells and none at the outer edges.
        mediaRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        mediaRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        RecyclerView.ItemAnimator itemAnimator = mediaRecyclerView.getItemAnimator();
        // Change animations are turned off and then the animator is removed entirely, so
        // notifyDataSetChanged refreshes cells without animation; the cast assumes the default
        // animator is a SimpleItemAnimator.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            mediaRecyclerView.setItemAnimator((RecyclerView.ItemAnimator)null);
        }

        // The adapter wraps the medias list itself, which the query callbacks refill.
        mediaAdapter = new MediaAdapter(this.medias);
        mediaAdapter.setListener(this);
        mediaRecyclerView.setAdapter(mediaAdapter);
    }


    
}
