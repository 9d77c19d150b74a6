/*
 * Scans a QR code with a zxing CaptureFragment and treats the decoded text as a device id.
 * onAnalyzeSuccess passes the id to queryDeviceType, which asks the API for the device's model
 * types on an IO thread and handles the answer on the main thread. A non-empty answer opens
 * SmartLinkActivity with the first model type and the post-scan step, then finishes; an empty
 * answer or an error shows the invalid-code dialog and restarts the preview after three seconds.
 * Each request disposable goes into one CompositeDisposable that onDestroy clears.
 */
package com.galdarix.healthywater.ui.bind;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.base.BaseActivity;
import com.galdarix.healthywater.data.ApiService;
import com.galdarix.healthywater.data.DataManager;
import com.galdarix.healthywater.data.bean.ModelType;
import com.galdarix.healthywater.utils.MessageUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.galdarix.healthywater.widget.ConfirmDialogBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public final class ScannerActivity extends BaseActivity implements CodeUtils.AnalyzeCallback {
   private boolean flashlightOn;
   private CaptureFragment scannerFragment;
   /**
    * Holds the most recently created hint dialog; each invalid scan replaces it with a new one.
    */
   private Dialog dialog;
   private HashMap viewCache;
   private final String tag;
   /**
    * Collects the network subscriptions so onDestroy can dispose any still running and stop their
    * callbacks from touching a finished activity.
    */
   private CompositeDisposable disposables;
   private String lastResult;
   private final String dateFormat;

   public ScannerActivity() {
      this.tag = "ScannerActivity";
      this.disposables = new CompositeDisposable();
      this.lastResult = "";
      this.dateFormat = "yyyy-MM-dd hh:mm:ss";
   }

   private final void queryDeviceType(String deviceId) {
      ApiService apiService = DataManager.Companion.getInstance().getApiService();
      // subscribeOn moves the request onto the IO scheduler and observeOn brings results back to
      // the main thread, where the UI calls below must run; doOnSubscribe shows the loading
      // indicator at subscription time.
      Disposable disposable = apiService.getDevTypeInfo(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
         @Override
         public final void accept(Disposable subscription) {
            ScannerActivity.this.showLoading();
         }
      }).subscribe(new Consumer<List<ModelType>>() {
         @Override
         public final void accept(List<ModelType> modelTypes) {
            // Both this branch and the error handler hide the loading indicator first, so it does
            // not stay up after a reply.
            ScannerActivity.this.hideLoading();
            if(modelTypes != null && !modelTypes.isEmpty()) {
               Intent intent = new Intent(ScannerActivity.this.getApplicationContext(), SmartLinkActivity.class);
               intent.putExtra("currentStep", SmartLinkActivity.Companion.getStepAfterScan());
               // Only the first model type is passed on; any further entries in the list are
               // dropped.
               intent.putExtra("modelType", modelTypes.get(0));
               ScannerActivity.this.startActivity(intent);
               ScannerActivity.this.finish();
            } else {
               ScannerActivity.this.showInvalidQrDialog();
               ScannerActivity.this.restartPreviewDelayed();
            }

         }
      }, new Consumer<Throwable>() {
         @Override
         public final void accept(Throwable error) {
            ScannerActivity.this.hideLoading();
            ScannerActivity.this.showInvalidQrDialog();
            ScannerActivity.this.restartPreviewDelayed();
         }
      });
      this.disposables.add(disposable);
   }

   private final void setupTitleBar() {
      ImageView backButton = (ImageView)this.findViewById(R.id.btn_back);
      TextView helpButton = (TextView)this.findViewById(R.id.btn_help);
      TextView tvTitle = (TextView)this.findViewById(R.id.title);
      tvTitle.setText("");
      backButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            ScannerActivity.this.onBackPressed();
         }
      });
      helpButton.setOnClickListener(ClickNoOpListener.INSTANCE);
      if(Build.VERSION.SDK_INT >= 23) {
         Window window = this.getWindow();
         View decorView = window.getDecorView();
         decorView.setSystemUiVisibility(9216);
      }

   }

   private final void openSmartLinkActivity() {
      // Opens SmartLinkActivity without the currentStep and modelType extras a successful scan
      // supplies, then finishes so Back skips the scanner.
      Intent intent = new Intent(this.getApplicationContext(), SmartLinkActivity.class);
      this.startActivity(intent);
      this.finish();
   }

   @Override
   public View findCachedView(int viewId) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(viewId));
      if(view == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(Integer.valueOf(viewId), view);
      }

      return view;
   }

   @Override
   public void onAnalyzeSuccess(Bitmap bitmap, String result) {
      boolean hasResult = false;
      // A null or empty decode does not query the server; scanning just resumes after the delay.
      if(result != null && result.length() > 0) {
         hasResult = true;
      }

      if(hasResult) {
         MessageUtils.log(this.tag, "scanner id is " + result);
         this.queryDeviceType(result);
      } else {
         this.restartPreviewDelayed();
      }

   }

   @Override
   public void onAnalyzeFailed() {
      this.showInvalidQrDialog();
      MessageUtils.log(this.tag, "onAnalyzeFailed");
   }

   public final void showInvalidQrDialog() {
      this.dialog = (new ConfirmDialogBuilder(this)).createHintDialog(this.getString(R.string.scan_dialog_title), this.getString(R.string.invalid_qr_code), this.getString(R.string.string_confirm), null);
      Dialog shownDialog = this.dialog;
      if(shownDialog != null) {
         // Lets a tap outside the dialog dismiss it.
         shownDialog.setCanceledOnTouchOutside(true);
      }

      Dialog dialogToShow = this.dialog;
      if(dialogToShow != null) {
         dialogToShow.show();
      }

   }

   // Resumes scanning after a short pause
   public final void restartPreviewDelayed() {
      // Delivers R.id.restart_preview to the capture fragment's handler after 3000 ms; this needs
      // scannerFragment from onCreate and a handler already created by that fragment.
      Message message = new Message();
      message.what = R.id.restart_preview;
      this.scannerFragment.getHandler().sendMessageDelayed(message, 3000L);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_scanner);
      this.scannerFragment = new CaptureFragment();
      // The custom camera layout and the callback are set before the fragment is added below, so
      // both are in place when it starts.
      CodeUtils.setFragmentArgs(this.scannerFragment, R.layout.my_camera);
      this.scannerFragment.setAnalyzeCallback(this);
      ((ImageView)this.findViewById(R.id.flashlight)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // Flips the stored state and passes the new value, so the field mirrors what was last
            // requested of the light; it starts false, so the first tap asks for the light on.
            ScannerActivity.this.flashlightOn = !ScannerActivity.this.flashlightOn;
            CodeUtils.isLightEnable(ScannerActivity.this.flashlightOn);
         }
      });
      TextView chooseDeviceButton = (TextView)this.findCachedView(R.id.btn_choose_device);
      // The null check lets layouts without this button work; the lookup also goes through the
      // view cache.
      if(chooseDeviceButton != null) {
         chooseDeviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               ScannerActivity.this.openSmartLinkActivity();
            }
         });
      }

      this.getSupportFragmentManager().beginTransaction().replace(R.id.container, this.scannerFragment).commit();
      if(Build.VERSION.SDK_INT >= 23) {
         Window window = this.getWindow();
         View decorView = window.getDecorView();
         decorView.setSystemUiVisibility(9216);
      }

      // Any result other than PERMISSION_GRANTED (0) asks for the camera with request code 101.
      if(ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
         ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 101);
      }

      // Runs last, after the content view is set, because it looks up the title bar views in that
      // layout.
      this.setupTitleBar();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Disposes pending queries so their callbacks no longer run; clear, unlike dispose, leaves
      // the container usable for new additions.
      this.disposables.clear();
   }
}
