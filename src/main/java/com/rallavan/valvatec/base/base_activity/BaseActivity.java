/*
 * Shared base activity that carries out the IBaseView calls for screens and their presenters:
 * navigation, restarts, purchase screens, dialogs, toasts, runtime permissions and image capture
 * or picking. Permission flows run in two steps. A request method either calls the registered
 * listener at once, when nothing needs asking, or asks the system with one of the 100x codes;
 * onRequestPermissionsResult then sends the outcome to the same listener. Image flows work the
 * same way with the 200x codes. The camera path records the target file in currentPhotoPath, and
 * the gallery path records startImageIndex; onActivityResult uses these to hand file paths to the
 * listener. Many public methods catch every exception and only print it.
 */
package com.rallavan.valvatec.base.base_activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.dialog.buying_premium.BuyingPremiumDialog;
import com.rallavan.valvatec.dialog.calender.CalenderDialog;
import com.rallavan.valvatec.dialog.calender.SelectDayInterface;
import com.rallavan.valvatec.dialog.send_action_to_server.SendActionToServerDialog;
import com.rallavan.valvatec.dialog.send_data_to_server.SendDataToSeverDialog;
import com.rallavan.valvatec.login_register.login.LoginActivity;
import com.rallavan.valvatec.login_register.start_page.StartPageActivity;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.setting.converter.LogHelpEnum;
import com.rallavan.valvatec.model.database_local_v2.setting.utils.LogHelpUtils;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.project.select_panel.SelectPanelActivity;
import com.rallavan.valvatec.purchase.entity.PurchaseType;
import com.rallavan.valvatec.purchase.purchase_page.PurchaseActivity;
import com.rallavan.valvatec.report.file_history.FileHistoryActivity;
import com.rallavan.valvatec.utils.ActivityUtils;
import com.rallavan.valvatec.utils.MyFileUtils;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import toast.AppToast;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;

public class BaseActivity extends AppCompatActivity
        implements IBaseView {
    /**
     * Codes 200x identify startActivityForResult launches and 100x identify permission requests;
     * each group must keep distinct values because the result handlers dispatch on them.
     */
    private static final int REQUEST_CODE_IMAGE_CAMERA = 2001;
    private static final int REQUEST_CODE_IMAGES_GALLERY = 2002;
    private static final int REQUEST_CODE_IMAGE_GALLERY_13 = 2003;
    private static final int REQUEST_CODE_IMAGES_GALLERY_13 = 2004;
    private static final int REQUEST_CODE_PERMISSIONS_READ_WRITE = 1001;
    private static final int REQUEST_CODE_PERMISSIONS_SMS = 1002;
    private static final int REQUEST_CODE_PERMISSIONS_CAMERA = 1003;
    private static final int REQUEST_CODE_PERMISSIONS_PUSH_NOTIFICATION = 1004;
    private BasePresenter basePresenter;
    /**
     * Created on the first showDialogSendToServer and reused afterwards, so it may still be null
     * when hideDialogSendToServer runs.
     */
    private SendDataToSeverDialog sendDataToSeverDialog;
    /**
     * The listener fields stay null until a screen calls the matching setter; every callback site
     * checks for null, except handleSelectedImages, whose callers check first.
     */
    private OnPermissionReadWriteStorage onPermissionReadWriteStorage;
    private OnPermissionCamera onPermissionCamera;
    private OnPermissionSms onPermissionSMS;
    private SendActionToServerDialog sendActionToServerDialog;

    private OnPermissionPushNotification onPermissionPushNotification;

    /**
     * Only the most recent calendar dialog is kept, so that it can be dismissed before a new one
     * is shown.
     */
    private CalenderDialog calenderDialog;

    /**
     * Set by createImageFile before the camera app is launched and read when its result arrives;
     * it is saved in the instance state because the activity can be recreated in between.
     */
    private String currentPhotoPath;
    /**
     * Passed to MyFileUtils.saveUrisToTempFiles for photo-picker results; unlike currentPhotoPath
     * it is not saved in the instance state.
     */
    private int startImageIndex;

    @Override
    public void restartApp() {
        try {
            this.restartApp(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void startPerches(PurchaseType plan, long syncPlanFileId, String message) {
        try {
            Intent intent = new Intent(BaseActivity.this, PurchaseActivity.class);
            intent.putExtra("type_perches", plan.getType());
            intent.putExtra("owner_id", syncPlanFileId);
            intent.putExtra("applied_limit", message);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restartApp(boolean isNewLogin) {
        try {
            BaseActivity.this.setResult(RESULT_CANCELED);
            finishAffinity();
            Intent intent = new Intent(this, StartPageActivity.class);
            intent.putExtra("is_new_user", isNewLogin);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void startPerches(PurchaseType plan, String message) {
        try {
            // -1 is passed when there is no file id to attach.
            startPerches(plan, -1L, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp and "_". createTempFile adds unique digits
     * and ".jpg" in the app-specific Pictures directory, so two captures in the same second still
     * get different files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path so the camera result can be delivered
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Both no-op handlers let the SMS retriever task outcome be discarded.
     */
    private static void ignoreVoid(Void ignored) {
    }

    private static void ignoreException(Exception e) {
    }

    /**
     * The file is created before the intent is sent, so the camera writes straight to it through
     * EXTRA_OUTPUT. getUriForFile needs a FileProvider declared with this exact authority, or it
     * throws. Any failure, including a missing camera app, ends in the catch and shows
     * msg_no_camera.
     */
    private void dispatchCameraIntent() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoFile = createImageFile();
            Uri photoUri = FileProvider.getUriForFile(
                    this,
                    "com.rallavan.valvatec.fileprovider",
                    photoFile
            );
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            takePictureIntent.putExtra("return-data", "true");
            startActivityForResult(takePictureIntent, REQUEST_CODE_IMAGE_CAMERA);
        } catch (Exception ex) {
            ex.printStackTrace();
            showErrorMessage(getString(R.string.msg_no_camera));
        }
    }

    /**
     * Copies each content URI to a temp file, numbered from startImageIndex, and gives the
     * listener plain paths, the same shape the pre-13 selector returns. There is no null check on
     * the listener, so callers must check it first.
     */
    private void handleSelectedImages(List<Uri> images) {
        String[] imagePaths = MyFileUtils.saveUrisToTempFiles(images, startImageIndex);
        ArrayList<String> stringArrayList = new ArrayList<>();
        Collections.addAll(stringArrayList, imagePaths);
        onPermissionReadWriteStorage.selectImages(stringArrayList);
    }

    @Override
    public boolean checkPoshNotificationsPermission() {
        try {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); below
            // that the method reports true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
            } else {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean checkReadWritePermission() {
        try {
            // From Android 13 this returns true without asking; below it, both READ and WRITE
            // external storage must be granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return true;
            } else {
                return (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean checkSMSPermission() {
        try {
            // Both SMS permissions must be granted; one alone gives false.
            return (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public BasePresenter getBasePresenter() {
        return basePresenter;
    }

    @Override
    public BaseActivity getActivity() {
        return BaseActivity.this;
    }

    /**
     * If showActionBarDialog was never called the field is null, and the resulting exception is
     * caught and printed.
     */
    @Override
    public void dismissActionBarDialog() {
        try {
            sendActionToServerDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Overrides finish so every close path, including finishActivity, first hides the soft
     * keyboard.
     */
    @Override
    public void finish() {
        ActivityUtils.hideKeyboard(this);
        super.finish();
    }

    @Override
    public void finishActivity() {
        try {
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void finishAllActivity() {
        try {
            finishAffinity();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void finishAllActivityAndStartLoginActivity() {
        try {
            BaseActivity.this.setResult(RESULT_CANCELED);
            UserUtils.logout();
            finishAffinity();
            startActivity(new Intent(this, LoginActivity.class));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void hideDialogSendToServer() {
        try {
            if (sendDataToSeverDialog != null) {
                sendDataToSeverDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(this);
    }

    public void setOtpSmsListener(OnOtpSms onOtpSms) {
        // The listener is set through a static call on OtpSmsReceiver, so it is held by that
        // class, not by this activity instance.
        OtpSmsReceiver.setOnOtpSms(onOtpSms);
    }

    public void setOnPermissionCamera(OnPermissionCamera onPermissionCamera) {
        this.onPermissionCamera = onPermissionCamera;
    }

    public void setOnPermissionPushNotification(OnPermissionPushNotification onPermissionPushNotification) {
        this.onPermissionPushNotification = onPermissionPushNotification;
    }

    public void setOnPermissionReadWriteStorage(OnPermissionReadWriteStorage onPermissionReadWriteStorage) {
        this.onPermissionReadWriteStorage = onPermissionReadWriteStorage;
    }

    /**
     * From Android 13 the system photo picker is used. EXTRA_PICK_IMAGES_MAX is added only for
     * maxLimit above 1, since the picker accepts that extra only for values greater than 1. Both
     * picker cases share REQUEST_CODE_IMAGES_GALLERY_13. Below 13 the ImagesSelectorActivity
     * library screen is used with the count, a minimum size and no camera tile. Example:
     * launchGallery(5, 3) on Android 14 lets the user pick up to 5 images, and 3 is later passed
     * as the start index to saveUrisToTempFiles.
     */
    @Override
    public void launchGallery(int maxLimit, int startIndex) {
        try {
            this.startImageIndex = startIndex;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (maxLimit > 1) {
                    Intent pickMultipleMedia = new Intent(MediaStore.ACTION_PICK_IMAGES);
                    pickMultipleMedia.setType("image/*");
                    pickMultipleMedia.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxLimit);
                    startActivityForResult(pickMultipleMedia, REQUEST_CODE_IMAGES_GALLERY_13);
                } else {
                    Intent pickSingleMedia = new Intent(MediaStore.ACTION_PICK_IMAGES);
                    pickSingleMedia.setType("image/*");
                    startActivityForResult(pickSingleMedia, REQUEST_CODE_IMAGES_GALLERY_13);
                }
            } else {
                Intent gallery = new Intent(BaseActivity.this, ImagesSelectorActivity.class);
                gallery.putExtra("selector_max_image_number", maxLimit);
                gallery.putExtra("selector_min_image_size", 100000);
                gallery.putExtra("selector_show_camera", false);
                startActivityForResult(gallery, REQUEST_CODE_IMAGES_GALLERY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void lunchMarket() {
        try {
            LogHelpUtils.markHelpShown(LogHelpEnum.SUPPORT_APPLICATION);
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnPermissionSms(OnPermissionSms onPermissionSMS) {
        this.onPermissionSMS = onPermissionSMS;
    }

    public void startSelectPanelActivity(Long projectId) {
        Intent intent = new Intent(this, SelectPanelActivity.class);
        intent.putExtra("project_id", projectId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_CODE_IMAGE_CAMERA && resultCode == Activity.RESULT_OK) {
                // The image is already in the file at currentPhotoPath because of EXTRA_OUTPUT, so
                // the returned intent is not read.
                if (currentPhotoPath != null && onPermissionCamera != null) {
                    onPermissionCamera.receiveImageCamera(currentPhotoPath);
                }
            } else if (requestCode == REQUEST_CODE_IMAGES_GALLERY && resultCode == Activity.RESULT_OK) {
                if (onPermissionReadWriteStorage != null) {
                    // The library selector returns file paths directly under "selector_results"; a
                    // missing list makes requireNonNull throw, which the outer catch prints.
                    ArrayList<String> paths = data.getStringArrayListExtra("selector_results");
                    onPermissionReadWriteStorage.selectImages(Objects.requireNonNull(paths));
                }
            } else if (requestCode == REQUEST_CODE_IMAGES_GALLERY_13 && resultCode == Activity.RESULT_OK) {
                List<Uri> uris;
                if (onPermissionReadWriteStorage == null) {
                    // With no listener, the URIs are not copied at all.
                    return;
                }
                // A single pick comes back in getData(), several in getClipData()
                if (data.getClipData() != null) {
                    uris = new ArrayList<>();
                    for (int i = 0; i <
                            data.getClipData().getItemCount(); i++) {
                        uris.add(data.getClipData().getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris = new ArrayList<>();
                    uris.add(data.getData());
                } else {
                    // Neither a clip nor a single URI means nothing was returned, so there is
                    // nothing to deliver.
                    return;
                }
                handleSelectedImages(uris);
            } else if (requestCode == REQUEST_CODE_IMAGE_GALLERY_13 && resultCode == Activity.RESULT_OK) {
                if (onPermissionReadWriteStorage == null) {
                    return;
                }
                // Wraps the one returned URI so it goes through the same copy-to-temp-file path as
                // several picks.
                List<Uri> uris = new ArrayList<>();
                uris.add(data.getData());
                handleSelectedImages(uris);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera target so onActivityResult can still find the photo after the
        // activity is recreated.
        outState.putString("current_photo_path", currentPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentPhotoPath = savedInstanceState.getString("current_photo_path");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onInvalidUser() {
        try {
            showErrorMessage(getString(R.string.security_alert));
            UserUtils.logout();
            this.restartApp();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSIONS_READ_WRITE:
                    if (grantResults.length == 2 &&
                            grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                            grantResults[1] == PackageManager.PERMISSION_GRANTED
                    ) {
                        if (onPermissionReadWriteStorage != null) {
                            onPermissionReadWriteStorage.acceptPermissionReadWrite();
                        }
                    } else {
                        if (onPermissionReadWriteStorage != null) {
                            onPermissionReadWriteStorage.rejectPermissionReadWrite();
                        }
                    }
                    break;
                case REQUEST_CODE_PERMISSIONS_SMS:
                    if (grantResults.length == 2 &&
                            grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                            grantResults[1] == PackageManager.PERMISSION_GRANTED
                    ) {
                        if (onPermissionSMS != null) {
                            onPermissionSMS.acceptPermissionSMS();
                        }
                    } else {
                        if (onPermissionSMS != null) {
                            onPermissionSMS.rejectPermissionSMS();
                        }
                    }
                    break;
                case REQUEST_CODE_PERMISSIONS_CAMERA:
                    // On Android 13+ only grantResults[0] is checked, and CAMERA is first in both
                    // request arrays. Below 13 all three must be granted; for example {GRANTED,
                    // GRANTED, DENIED} on Android 11 leads to rejectPermissionCamera. On success
                    // the camera opens directly and the listener is not told of the grant.
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                            grantResults.length > 0 &&
                            grantResults[0] == PackageManager.PERMISSION_GRANTED)
                            ||
                            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                                    grantResults.length == 3 &&
                                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                                    grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                                    grantResults[2] == PackageManager.PERMISSION_GRANTED)
                    ) {
                        dispatchCameraIntent();
                    } else {
                        if (onPermissionCamera != null) {
                            onPermissionCamera.rejectPermissionCamera();
                        }
                    }
                    break;
                case REQUEST_CODE_PERMISSIONS_PUSH_NOTIFICATION:
                    if (grantResults.length == 1 &&
                            grantResults[0] == PackageManager.PERMISSION_GRANTED
                    ) {
                        if (onPermissionPushNotification != null) {
                            onPermissionPushNotification.acceptPermissionPushNotification();
                        }
                    } else {
                        if (onPermissionPushNotification != null) {
                            onPermissionPushNotification.rejectPermissionPushNotification();
                        }
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void registerOTPReceiver() {
        try {
            Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
            task.addOnSuccessListener(result -> ignoreVoid(result));
            task.addOnFailureListener(e -> ignoreException(e));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void requestCameraPermission() {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                    REQUEST_CODE_PERMISSIONS_CAMERA);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{
                            Manifest.permission.CAMERA,
                    },
                    REQUEST_CODE_PERMISSIONS_CAMERA
            );
        } else {
            dispatchCameraIntent();
        }
    }

    @Override
    public void requestPoshNotificationsPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        getActivity(),
                        new String[]{
                                Manifest.permission.POST_NOTIFICATIONS
                        },
                        REQUEST_CODE_PERMISSIONS_PUSH_NOTIFICATION
                );
            } else {
                if (onPermissionPushNotification != null) {
                    onPermissionPushNotification.acceptPermissionPushNotification();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void requestReadWritePermission() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                    (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ) {
                ActivityCompat.requestPermissions(
                        getActivity(),
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        REQUEST_CODE_PERMISSIONS_READ_WRITE
                );
            } else {
                if (onPermissionReadWriteStorage != null) {
                    onPermissionReadWriteStorage.acceptPermissionReadWrite();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void requestSMSPermission() {
        try {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                        getActivity(),
                        new String[]{
                                Manifest.permission.RECEIVE_SMS,
                                Manifest.permission.READ_SMS
                        },
                        REQUEST_CODE_PERMISSIONS_SMS);
            } else {
                if (onPermissionSMS != null) {
                    onPermissionSMS.acceptPermissionSMS();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setBasePresenter(BasePresenter basePresenter) {
        this.basePresenter = basePresenter;
    }

    @Override
    public void setStatusBarGray() {
        try {
            ActivityUtils.setStatusBarGray(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showActionBarDialog(int countActions) {
        try {
            sendActionToServerDialog = new SendActionToServerDialog(countActions);
            sendActionToServerDialog.show(getSupportFragmentManager(), "send_action_to_server");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showDialogSendToServer() {
        try {
            if (sendDataToSeverDialog == null) {
                sendDataToSeverDialog = new SendDataToSeverDialog(this);
            }
            sendDataToSeverDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showErrorCode(ErrorCodeServer errorCodeServer) {
        String errorMessage = errorCodeServer.getDisplayMessage(this);
        showErrorMessage(errorMessage);
    }

    /**
     * The three message methods differ only in the last argument to AppToast.makeText: 3 here, 0
     * for info and 1 for success.
     */
    @Override
    public void showErrorMessage(String msg) {
        try {
            AppToast.makeText(this, msg, AppToast.DEFAULT_DURATION, 3).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showInfoMessage(String msg) {
        try {
            AppToast.makeText(this, msg, AppToast.DEFAULT_DURATION, 0).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showSuccessMessage(String msg) {
        try {
            AppToast.makeText(this, msg, AppToast.DEFAULT_DURATION, 1).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void startBuyPlanDialog(long planFileId, boolean error, PurchaseType type, String title, String description) {
        BuyingPremiumDialog buyPlanFragment = new BuyingPremiumDialog(planFileId, error, type, title, description);
        buyPlanFragment.show(getSupportFragmentManager(), "buying_premium");
    }

    @Override
    public void startCalendarDialog(String hint, SelectDayInterface selectDayInterface) {
        try {
            if (calenderDialog != null) {
                calenderDialog.dismissDialog();
            }
            calenderDialog = new CalenderDialog(hint);
            calenderDialog.setSelectDayInterface(selectDayInterface);
            calenderDialog.show(getSupportFragmentManager(), "calender_dialog");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void startFileHistory() {
        try {
            startActivity(new Intent(this, FileHistoryActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startUriTelephone(String telephone) {
        try {
            // The string goes into the tel: URI unchanged.
            Intent phoneIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + telephone));
            startActivity(phoneIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateStateActionBarDialog(List states) {
        try {
            sendActionToServerDialog.setStates(states);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
