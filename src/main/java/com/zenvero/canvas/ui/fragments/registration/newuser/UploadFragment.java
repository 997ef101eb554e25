/*
 * Collects the front and back of a document and a short selfie video during new-user registration,
 * then passes them to the next step. onCreateView checks runtime permissions, and the UI, labels
 * and fonts are built only once storage, camera and audio access are held. onClick launches
 * pickers or the camera with request codes that onActivityResult dispatches on, using
 * isBtnOneSelected/isBtnTwoSelected and imgPath, set before launch, to place each result.
 * Recording runs showVideoDialog, then startRecording, then either a delayed auto-stop or
 * stopRecording. Continue copies the Base64 images and video path into the activity's
 * NewUserDataModel and adds ThirdFragment.
 */
package com.zenvero.canvas.ui.fragments.registration.newuser;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.newusermodels.NewUserDataModel;
import com.zenvero.canvas.models.registrationconfigsmodels.DocumentConfiguration;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.activities.TabLayoutActivity;
import com.zenvero.canvas.ui.fragments.registration.ThirdFragment;
import com.zenvero.canvas.utils.Constants;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UploadFragment extends Fragment implements View.OnClickListener, SurfaceHolder.Callback
{
    /**
     * Request code for the document picker; onActivityResult reads the chosen file's bytes into
     * whichever side is selected. Video gallery picks use the literal 102 instead.
     */
    private static final int GALLERY_PICTURE = 103;
    /**
     * Request code shared by front and back camera captures. The side is told apart by
     * isBtnOneSelected/isBtnTwoSelected, and the output file by imgPath.
     */
    private static final int CAMERA_REQUEST = 104;
    private View view;
    private ImageView ivFront, ivBack, ivVideo;
    private LinearLayout btnOpenFrontPdf, btnOpenBackPdf, btnOpenGalVid, btnOpenCamVid, llPathOne, llPathtwo, llPathVideo;
    private TextView tvOpenFrontPdf, tvOpenBackPdf, tvOpenGalVid,tvOpenCamVid, tvPathOne, tvPathTwo, tvPathVideo, tvCanFronImage, tvCanBackImage, tvCanVideo;
    private TextView tvCivilID, tvUploadProof, tvSelfVid, tvSampVid, tvPreviewVideo, tvCircleOne, tvCircleTwo, tvCircleThree;
    private Button btnBackUpload, btnContUpload;
    private BaseActivity activity;
    /**
     * imgPath is the absolute path of the file the camera app was told to write, set by
     * setFrontImageUri or setBackImageUri just before capture. frontImage and backImage hold the
     * whole file as Base64 text, and a null or empty value blocks Continue. videoPath is a
     * filesystem path to the chosen or recorded video.
     */
    private String imgPath, frontImage, backImage, videoPath;
    /**
     * Last image file built in onActivityResult, either from the picked Uri's path or from
     * imgPath.
     */
    private File file;
    private ProgressBar pbPathOne, pbPathTwo, pbPathVideo;
    /**
     * Created in initUI on the main thread. startRecording posts the auto-stop onto it and
     * stopRecording clears it.
     */
    private Handler handler;


    //Open camera
    private SurfaceView surfaceView;
    /**
     * Recorder for the current recording; it is created fresh in startRecording and released on
     * each stop path, so one instance is not reused across recordings.
     */
    public MediaRecorder mrec;
    /**
     * Front camera opened for a recording; it is unlocked for the recorder, then released together
     * with mrec.
     */
    private Camera mCamera;
    /**
     * Recording dialog created by showVideoDialog; the auto-stop runnable dismisses it when the
     * time limit is reached.
     */
    private Dialog dialog;
    /**
     * Byte limit for a video: the default 10 * 1024 * 1024 is 10485760. initUI replaces it when
     * the configuration gives a "video" size in megabytes.
     */
    private long MAX_VIDEO_SIZE = 1024 * 1024 * 10;   //Current space set to 10MB
    /**
     * Byte limit for images from either the picker or the camera. The default is 2097152, replaced
     * by a configured "image" size.
     */
    private long MAX_IMAGE_SIZE = 1024 * 1024 * 2;   //Current space set to 2MB
    /**
     * Set once a recording has started. stopRecording does nothing while it is false, so a Stop
     * press before Start skips the recorder calls.
     */
    private boolean isHanOn = false;
    /**
     * Recording length in seconds. The recorder limit and the auto-stop delay both use duration +
     * 1 seconds.
     */
    private int duration = 30;//30 sec duration
    private String frontImageExt, backImageExt, videoExt = "mp4, 3gp , mkv", imageExt = ".jpeg, .jpg, .png", pdfExt = "pdf";
    private String frontPath, backPath;

    /**
     * Which side the next image result fills: the front button sets the first flag, the back
     * button the second, and each clears the other. Both start false.
     */
    private boolean isBtnOneSelected = false, isBtnTwoSelected = false;
    /**
     * Per-document-type configuration copied from the activity in initUI, keyed by the type
     * string: allowed extensions, size in MB and duration in seconds.
     */
    Map<String, String> allVidExt = new HashMap<>();
    Map<String, String> vidSize = new HashMap<>();
    Map<String, String> vidDur = new HashMap<>();
    /**
     * Megabyte sizes parsed from configuration, kept alongside the byte limits derived from them.
     */
    int videoSize = 10, imageSize = 2;


    /**
     * Applies the saved locale before inflating, so resources resolve in that language, and hides
     * the activity's basic-details header. All view setup is left to checkAndroidVersion, which
     * may wait for a permission result. The view is therefore returned before initUI has run, and
     * fields such as llPathOne stay null while permissions are pending.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Constants.setLocale(Objects.requireNonNull(getActivity()));
        view = inflater.inflate(R.layout.fragment_upload, container, false);
        activity = (BaseActivity) getActivity();
        TabLayoutActivity.tvBasicDet.setVisibility(View.GONE);
        checkAndroidVersion();
        return view;
    }

    /**
     * Looks up every view, registers this fragment as click listener, loads per-type limits from
     * the activity's document configuration and builds the two tooltip popups. It must run before
     * setTextToLabels and setTypeface, which use the views it assigns. That includes the step
     * circles, which live in the activity's layout rather than this fragment's.
     */
    private void initUI()
    {

        handler = new Handler();

        llPathOne = (LinearLayout) view.findViewById(R.id.ll_pdf_one);
        llPathtwo = (LinearLayout) view.findViewById(R.id.ll_pdf_two);
        llPathVideo = (LinearLayout) view.findViewById(R.id.ll_pdf_video);
        // The selected-file rows stay hidden until a pick or recording succeeds; onActivityResult
        // and the recording paths make them visible.
        llPathOne.setVisibility(View.GONE);
        llPathtwo.setVisibility(View.GONE);
        llPathVideo.setVisibility(View.GONE);

        tvUploadProof = (TextView) view.findViewById(R.id.tv_upload_proof);
        tvCivilID = (TextView) view.findViewById(R.id.tv_civil_upload);
        tvSelfVid = (TextView) view.findViewById(R.id.tv_selfie_video);
        tvSampVid = (TextView) view.findViewById(R.id.tv_sample_video);
        tvPreviewVideo = (TextView) view.findViewById(R.id.tv_preview_video);
        tvPathOne = (TextView) view.findViewById(R.id.tv_path_one);
        tvPathTwo = (TextView) view.findViewById(R.id.tv_path_two);
        tvPathVideo = (TextView) view.findViewById(R.id.tv_path_video);
        tvPathOne.setText("");
        tvPathTwo.setText("");
        tvPathVideo.setText("");


        ivBack = (ImageView) view.findViewById(R.id.iv_back_upload);
        ivFront = (ImageView) view.findViewById(R.id.iv_front_upload);
        ivVideo = (ImageView) view.findViewById(R.id.iv_video_upload);


        pbPathOne = (ProgressBar) view.findViewById(R.id.pb_path_one);
        pbPathTwo = (ProgressBar) view.findViewById(R.id.pb_path_two);
        pbPathVideo = (ProgressBar) view.findViewById(R.id.pb_path_video);


        btnOpenFrontPdf = (LinearLayout) view.findViewById(R.id.btn_open_gal);
        btnOpenBackPdf = (LinearLayout) view.findViewById(R.id.btn_open_camera);
        btnOpenGalVid = (LinearLayout) view.findViewById(R.id.btn_open_gal_video);
        btnOpenCamVid = (LinearLayout) view.findViewById(R.id.btn_open_camera_video);
        btnBackUpload = (Button) view.findViewById(R.id.btn_back_upload);
        btnContUpload = (Button) view.findViewById(R.id.btn_next_video);

        tvOpenFrontPdf = (TextView) view.findViewById(R.id.tv_front_image);
        tvOpenBackPdf = (TextView) view.findViewById(R.id.tv_back_image);
        tvOpenGalVid = (TextView) view.findViewById(R.id.tv_browse);
        tvOpenCamVid = (TextView) view.findViewById(R.id.tv_record);


        tvCanFronImage = (TextView) view.findViewById(R.id.tv_cancel_front_image);
        tvCanBackImage = (TextView) view.findViewById(R.id.tv_cancel_back_image);
        tvCanVideo = (TextView) view.findViewById(R.id.tv_cancel_video);

        btnOpenFrontPdf.setOnClickListener(this);
        btnOpenBackPdf.setOnClickListener(this);
        btnOpenGalVid.setOnClickListener(this);
        btnOpenCamVid.setOnClickListener(this);
        btnContUpload.setOnClickListener(this);
        btnBackUpload.setOnClickListener(this);
        tvSampVid.setOnClickListener(this);
        tvPreviewVideo.setOnClickListener(this);
        tvCanFronImage.setOnClickListener(this);
        tvCanBackImage.setOnClickListener(this);
        tvCanVideo.setOnClickListener(this);

        // When the activity holds a sample video path, the sample plays in a dialog as soon as the
        // screen opens.
        if (activity.getVideoPath() != null)
        {
            showVideoPreview(activity.getVideoPath());
        }
        // The step-indicator circles belong to the host activity, so they are found through
        // activity rather than view.
        tvCircleOne = (TextView) activity.findViewById(R.id.tv_circle_one);
        tvCircleTwo = (TextView) activity.findViewById(R.id.tv_circle_two);
        tvCircleThree = (TextView) activity.findViewById(R.id.tv_circle_three);

        final ImageView ivPicTip = (ImageView) view.findViewById(R.id.iv_pic_tip);
        final ImageView ivVidTip = (ImageView) view.findViewById(R.id.iv_video_tip);

        // Focus is needed for the key listener below to receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Acting only on ACTION_UP handles each press once, and returning true keeps the
                // activity from also handling back.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
                {
                    System.out.println("LOG:: Back pressed");
                    // Pops this step off the fragment back stack if there is one, then restores
                    // the indicator to step one. Circle one is filled and numbered "1", and circle
                    // two returns to the tab background with no text. btn_back_upload does the
                    // same.
                    int count = getFragmentManager().getBackStackEntryCount();
                    System.out.println("LOG:: Count:: " + count);
                    if (count > 0)
                    {
                        getFragmentManager().popBackStack();
                    }

                    tvCircleOne.setBackground(getResources().getDrawable(R.drawable.circle_background));
                    tvCircleOne.setText("1");
                    tvCircleTwo.setBackground(getResources().getDrawable(R.drawable.circular_tab_background));
                    tvCircleTwo.setText("");
                    return true;
                }
                return false;
            }
        });

        System.out.println("LOG:: List size:: " + activity.getDocConfigList().size());
        // Each configuration entry adds one map key per type; a repeated type overwrites the
        // earlier entry.
        for (DocumentConfiguration docConf : activity.getDocConfigList())
        {
            allVidExt.put(docConf.getType(), docConf.getAllowedExtensions());
            vidSize.put(docConf.getType(), docConf.getSizeMb());
            vidDur.put(docConf.getType(), docConf.getDurationSec());
        }
        System.out.println("LOG:: VIdeo Ext:; " + allVidExt);
        System.out.println("LOG:: VIdeo Size:; " + vidSize);
        System.out.println("LOG:: VIdeo Dur:; " + vidDur);

        // Only the keys "video", "image" and "docx" change the extension strings, and other types
        // are ignored. The "docx" value goes into pdfExt.
        for (String itemExt : allVidExt.keySet())
        {
            switch (itemExt)
            {
                case "video":
                    videoExt = allVidExt.get(itemExt);
                    break;
                case "image":
                    imageExt = allVidExt.get(itemExt);
                    break;

                case "docx":
                    pdfExt = allVidExt.get(itemExt);
                    break;
            }
        }

        // Sizes are megabytes: a "video" value of "25" gives 25 * 1024 * 1024 = 26214400 bytes.
        // Integer.parseInt throws NumberFormatException on a blank or non-numeric value, which
        // aborts initUI.
        for (String itemSize : vidSize.keySet())
        {
            switch (itemSize)
            {
                case "video":
                    videoSize = Integer.parseInt(vidSize.get(itemSize));
                    MAX_VIDEO_SIZE = videoSize * 1024 * 1024;
                    break;
                case "image":
                    imageSize = Integer.parseInt(vidSize.get(itemSize));
                    MAX_IMAGE_SIZE = imageSize * 1024 * 1024;
                    break;
            }
        }

        // Any type with a non-empty duration sets duration. When several types have one, the entry
        // visited last in the HashMap's unspecified order wins. If every duration is empty, the
        // default of 30 stays.
        for (String itemDuration : vidDur.keySet())
        {
            if (!"".equals(vidDur.get(itemDuration)))
            {
                int defaultDuration = Integer.parseInt(Objects.requireNonNull(vidDur.get(itemDuration)));
                duration = defaultDuration;
            }
        }
        System.out.println("LOG:: Duration:: " + duration);
        System.out.println("LOG:: Video types:: " + videoExt);
        System.out.println("LOG:: Video size:: " + MAX_VIDEO_SIZE);
        System.out.println("LOG:: Image types:: " + imageExt);
        System.out.println("LOG:: Image size:: " + MAX_IMAGE_SIZE);
        System.out.println("LOG:: Pdf types:: " + pdfExt);
        System.out.println("LOG:: front image ext:: " + frontImageExt);
        System.out.println("LOG:: back image ext:: " + backImageExt);
        System.out.println("LOG:: Pdf types:: " + pdfExt);


        // Getting a reference to inflater service of the activity
        LayoutInflater inflaterpic = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// Inflating the popup layout resource file
        final View layouttwo = inflaterpic.inflate(R.layout.popup, null);
// Creating a new PopupWindow object
        final PopupWindow popupWindow = new PopupWindow(
                layouttwo, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
// Cancelable
        popupWindow.setOutsideTouchable(true);
        // The popup is focusable so it takes key input while shown, and with outside touch enabled
        // it closes on a tap elsewhere.
        popupWindow.setFocusable(true);
// The following line alone is enough to dismiss popup window when touched outside of it
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


// Finding the UI elements
        TextView tvPicTip = (TextView) layouttwo.findViewById(R.id.text);
        ImageView ivPicUp = (ImageView) layouttwo.findViewById(R.id.arrow_up);
        ImageView ivPicDown = (ImageView) layouttwo.findViewById(R.id.arrow_down);


// Setting texts in the TextViews
        tvPicTip.setText(activity.getFieldLengths().getNewAccountSetup().getImageFile().getTooltip());
        // Both arrows of the shared popup layout are hidden, leaving only the tooltip text.
        ivPicUp.setVisibility(View.GONE);
        ivPicDown.setVisibility(View.GONE);
// Setting OnClickListeners
        ivPicTip.setOnClickListener(new View.OnClickListener()
        {
            // Toggles the tooltip, so a second tap on the icon closes it instead of opening it
            // again.
            @Override
            public void onClick(View v)
            {
                if (popupWindow != null && popupWindow.isShowing())
                {
                    popupWindow.dismiss();
                } else
                {
                    popupWindow.showAsDropDown(ivPicTip);
                }
            }
        });

        // A second popup is built the same way for the video tooltip. Each icon owns its own
        // PopupWindow, so the two toggle independently.
        LayoutInflater inflatervid = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// Inflating the popup layout resource file
        final View layoutvid = inflatervid.inflate(R.layout.popup, null);
// Creating a new PopupWindow object
        final PopupWindow popupWindowVid = new PopupWindow(
                layoutvid, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
// Cancelable
        popupWindowVid.setOutsideTouchable(true);
        popupWindowVid.setFocusable(true);
// The following line alone is enough to dismiss popup window when touched outside of it
        popupWindowVid.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


// Finding the UI elements
        TextView tvVidTip = (TextView) layoutvid.findViewById(R.id.text);
        ImageView ivVidUp = (ImageView) layoutvid.findViewById(R.id.arrow_up);
        ImageView ivVidDown = (ImageView) layoutvid.findViewById(R.id.arrow_down);


// Setting texts in the TextViews
        tvVidTip.setText(activity.getFieldLengths().getNewAccountSetup().getVideoFile().getTooltip());
        ivVidUp.setVisibility(View.GONE);
        ivVidDown.setVisibility(View.GONE);

// Setting OnClickListeners
        ivVidTip.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (popupWindowVid != null && popupWindowVid.isShowing())
                {
                    popupWindowVid.dismiss();
                } else
                {
                    popupWindowVid.showAsDropDown(ivVidTip);
                }
            }
        });
    }

    /**
     * Fills button and heading texts from the activity's LanguageContent. It reads views assigned
     * in initUI, so it must run after it.
     */
    private void setTextToLabels()
    {
        LanguageContent content = activity.getLanguageContent();
        btnBackUpload.setText(content.getCommon().getBack());
        btnContUpload.setText(content.getCommon().getContinue());
        tvUploadProof.setText(content.getUserManagement().getNewAccountSetup().getUploadProofDocuments());
        tvCivilID.setText(activity.getLanguageContent().getCommon().getUplaodCivilid());
        tvSelfVid.setText(activity.getLanguageContent().getCommon().getUploadSelfieVideo());
        tvSampVid.setText(content.getUserManagement().getNewAccountSetup().getText2());
        tvPreviewVideo.setText(content.getUserManagement().getNewAccountSetup().getText8());

        // The two document buttons are labelled front and back, and the video buttons browse and
        // record.
        tvOpenFrontPdf.setText(activity.getLanguageContent().getCommon().getFront());
        tvOpenBackPdf.setText(activity.getLanguageContent().getCommon().getBack());
        tvOpenGalVid.setText(activity.getLanguageContent().getCommon().getBrowse());
        tvOpenCamVid.setText(activity.getLanguageContent().getCommon().getRecord());

    }

    /**
     * Applies heavy fonts to headings, regular to the sample link, and bold to buttons and step
     * circles; it depends on views set in initUI.
     */
    private void setTypeface()
    {

        tvUploadProof.setTypeface(Constants.setTypefaceHeavy(Objects.requireNonNull(activity)));
        tvCivilID.setTypeface(Constants.setTypefaceHeavy(Objects.requireNonNull(activity)));
        tvSelfVid.setTypeface(Constants.setTypefaceHeavy(Objects.requireNonNull(activity)));
        tvSampVid.setTypeface(Constants.setTypefaceRegular(Objects.requireNonNull(activity)));

        tvOpenFrontPdf.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));
        tvOpenBackPdf.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));
        tvOpenGalVid.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));
        tvOpenCamVid.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));

        btnBackUpload.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));
        btnContUpload.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));


        tvCircleOne.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));
        tvCircleTwo.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));
        tvCircleThree.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));
    }


    /**
     * Single click handler for every control registered in initUI, dispatched on view id. Picker
     * and camera choices only launch activities here. Their results return through
     * onActivityResult with the request code chosen in this method.
     */
    @Override
    public void onClick(View v)
    {
        final Runnable r = new Runnable()
        {
            public void run()
            {
                llPathOne.setVisibility(View.GONE);
            }
        };

        final Runnable rTwo = new Runnable()
        {
            public void run()
            {
                llPathtwo.setVisibility(View.GONE);
            }
        };


        String[] mimeTypes = {"image/jpeg", "image/jpg", "image/png", "application/pdf"};
        String[] videoTypes = {"video/mp4", "video/3gpp", "video/3gpp2", "video/mkv"};
        // One intent object, filled inside whichever positive-button listener runs.
        final Intent iPdf = new Intent();
        final AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(activity));
        switch (v.getId())
        {

            // The btn_open_camera id belongs to the back-side button (btnOpenBackPdf). It marks
            // the back side, then asks whether to pick a file or take a photo.
            case R.id.btn_open_camera:
                isBtnOneSelected = false;
                isBtnTwoSelected = true;

                builder.setTitle(activity.getLanguageContent().getCommon().getUploadPictureOption());
                builder.setMessage(activity.getLanguageContent().getCommonNew().getLblCommon28());
                builder.setPositiveButton(activity.getLanguageContent().getCommonNew().getLblCommon29(), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits choices to files that
                        // can be opened as a stream, which onActivityResult needs to read the
                        // bytes. EXTRA_SIZE_LIMIT passes the image byte limit to the picker, and
                        // the size is checked again on return.
                        iPdf.setType("*/*");
                        iPdf.setAction(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
                        iPdf.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                        iPdf.putExtra(MediaStore.EXTRA_SIZE_LIMIT, MAX_IMAGE_SIZE);

                        startActivityForResult(Intent.createChooser(iPdf, activity.getLanguageContent().getCommonNew().getLblCommon50()), GALLERY_PICTURE);
                    }
                });
                builder.setNegativeButton(activity.getLanguageContent().getCommonNew().getLblCommon30(), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder ();
                        StrictMode.setVmPolicy (builder.build());
                        // Deletes DCIM/front_image.png before launching the camera; the result is
                        // only printed.
                        boolean del = new File(Environment.getExternalStorageDirectory()+"/DCIM/", "front_image.png").delete();
                        System.out.println("LOG: "+ del);

                        Intent capImg = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // setBackImageUri also records the target path in imgPath. The
                        // CAMERA_REQUEST result reads it back, because the camera app returns no
                        // path of its own.
                        capImg.putExtra(MediaStore.EXTRA_OUTPUT, setBackImageUri());
                        startActivityForResult(capImg, CAMERA_REQUEST);
                    }
                });

                builder.show();
                break;
            // Continue checks front, then back, then video, and shows one alert for the first
            // missing item, with the same message for either image side. Only when all three are
            // present does it mark step two done and step three current, store the data and move
            // on.
            case R.id.btn_next_video:
                System.out.println("LOG:: front image ext:: " + frontImageExt);
                System.out.println("LOG:: back image ext:: " + backImageExt);
                System.out.println("LOG:: Video path:: " + videoPath);
                if (frontImage == null || "".equals(frontImage))
                    activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm102());
                else if (backImage == null || "".equals(backImage))
                    activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm102());
                else if (videoPath == null || "".equals(videoPath))
                    activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm101());
                else
                {
                    System.out.println("LOG: In Next Video");
                    System.out.println("LOG:: Back image: " + backImage);
                    System.out.println("LOG:: Front image: " + frontImage);
                    System.out.println("LOG:: Video path: " + videoPath);

                    tvCircleTwo.setBackground(getResources().getDrawable(R.drawable.green_check));
                    tvCircleTwo.setText("");
                    tvCircleThree.setBackground(getResources().getDrawable(R.drawable.circle_background));
                    tvCircleThree.setText("3");

                    // The model is owned by the activity, so values set here outlive this
                    // fragment. The extensions are the ones derived when each image arrived.
                    NewUserDataModel newUserDataModel = activity.getNewUserDataModel();
                    newUserDataModel.setDocumentFrontSide(frontImage);
                    newUserDataModel.setDocumentFrontSideExtension(frontImageExt);
                    newUserDataModel.setDocumentBackSide(backImage);
                    newUserDataModel.setDocumentBackSideExtension(backImageExt);
                    newUserDataModel.setVideoFile(videoPath);

                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    Fragment fragRecord = new ThirdFragment();

                    // ThirdFragment receives this pair as its argument Bundle; the key and the
                    // value are the same string.
                    Bundle args = new Bundle();
                    args.putString("VideoRecordFragment", "VideoRecordFragment");
                    fragRecord.setArguments(args);

                    // Using add rather than replace keeps this fragment under ThirdFragment, and
                    // addToBackStack lets back return to it.
                    ft.add(R.id.fragment_container, fragRecord, "VideoRecordFragmentTag");
                    ft.addToBackStack("VideoRecordFragmentTag");
                    ft.commit();
                    TabLayoutActivity.scrollToTop();
                }

                break;
            // Back button: the same back-stack pop and indicator reset as the hardware back key
            // handler in initUI.
            case R.id.btn_back_upload:
                int count = getFragmentManager().getBackStackEntryCount();
                System.out.println("LOG:: Count:: " + count);
                if (count > 0)
                {
                    getFragmentManager().popBackStack();
                }
                tvCircleOne.setBackground(getResources().getDrawable(R.drawable.circle_background));
                tvCircleOne.setText("1");
                tvCircleTwo.setBackground(getResources().getDrawable(R.drawable.circular_tab_background));
                tvCircleTwo.setText("");
                break;
            // Front-side button: mirrors the back-side case, but the camera option writes to
            // front_image.png through setFrontImageUri.
            case R.id.btn_open_gal:
                isBtnOneSelected = true;
                isBtnTwoSelected = false;
                builder.setTitle(activity.getLanguageContent().getCommon().getUploadPictureOption());
                builder.setMessage(activity.getLanguageContent().getCommonNew().getLblCommon28());
                builder.setPositiveButton(activity.getLanguageContent().getCommonNew().getLblCommon29(), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        iPdf.setType("*/*");
                        iPdf.setAction(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
                        iPdf.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                        iPdf.putExtra(MediaStore.EXTRA_SIZE_LIMIT, MAX_IMAGE_SIZE);

                        startActivityForResult(Intent.createChooser(iPdf, activity.getLanguageContent().getCommonNew().getLblCommon50()), GALLERY_PICTURE);
                    }
                });
                builder.setNegativeButton(activity.getLanguageContent().getCommonNew().getLblCommon30(), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder ();
                        StrictMode.setVmPolicy (builder.build());
                        boolean del = new File(Environment.getExternalStorageDirectory()+"/DCIM/", "front_image.png").delete();
                        System.out.println("LOG: "+ del);

                        Intent capImg = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        capImg.putExtra(MediaStore.EXTRA_OUTPUT, setFrontImageUri());
                        startActivityForResult(capImg, CAMERA_REQUEST);
                    }
                });
                builder.show();
                break;
            // Exceptions from building the recording dialog are printed and otherwise swallowed,
            // leaving the screen unchanged.
            case R.id.btn_open_camera_video:

                    try
                    {
                        showVideoDialog();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                break;
            // Opens the media store's video collection with ACTION_PICK. The result returns with
            // request code 102 and a content Uri, which onActivityResult resolves to a file path.
            case R.id.btn_open_gal_video:
                Uri uri =  MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                Intent i =  new Intent(Intent.ACTION_PICK,uri);
                i.putExtra(Intent.EXTRA_MIME_TYPES, videoTypes);
                i.putExtra(MediaStore.EXTRA_SIZE_LIMIT, MAX_VIDEO_SIZE);
                startActivityForResult(i, 102);
                break;

            // Clearing a side sets its Base64 text to null and hides its row, so Continue reports
            // that side missing again. The file itself is left in place.
            case R.id.tv_cancel_front_image:
                System.out.println("LOG:: File name: " + file.getPath());
                System.out.println("LOG:: Image name: " + frontPath);

                frontImage = null;
                llPathOne.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel_back_image:
                System.out.println("LOG:: File name: " + file.getPath());
                System.out.println("LOG:: Image name: " + backPath);
                backImage = null;
                llPathtwo.setVisibility(View.GONE);
                break;
            // Clears the video path and hides its row; the File made here is only used for
            // logging.
            case R.id.tv_cancel_video:
                File dir = new File(videoPath);
                System.out.println("LOG:: File name: " + dir.getPath());
                System.out.println("LOG:: Video path: " + videoPath);

                videoPath = null;
                llPathVideo.setVisibility(View.GONE);
                break;
            // Plays the user's own chosen or recorded video, or shows an alert when there is none
            // yet.
            case R.id.tv_preview_video:
                if (videoPath != null)
                    showVideoSample(videoPath);
                else
                    activity.createAlert(activity, activity.getLanguageContent().getCommonNew().getLblCommon63());
                break;
            // Plays the sample video held by the activity, or shows an alert when there is none.
            case R.id.tv_sample_video:
                System.out.println("LOG:: Show sample video: " + activity.getVideoPath());
                if (activity.getVideoPath() != null)
                    showVideoPreview(activity.getVideoPath());
                else
                    activity.createAlert(activity, "Sample video not available");
                break;

        }
    }

    public Uri setFrontImageUri()
    {
        File file = new File(Environment.getExternalStorageDirectory()+"/DCIM/", "front_image.png");
        Uri imgUri = Uri.fromFile(file);
        imgPath = file.getAbsolutePath();
        System.out.println("LOG:: URi: "+ imgUri);
        return imgUri;
    }

    /**
     * Same as setFrontImageUri, but for DCIM/back_image.png.
     */
    public Uri setBackImageUri()
    {
        File file = new File(Environment.getExternalStorageDirectory()+"/DCIM/", "back_image.png");
        Uri imgUri = Uri.fromFile(file);
        imgPath = file.getAbsolutePath();
        return imgUri;
    }

    /**
     * Path of the most recent capture target; it stays null until one of the two setters has run.
     */
    public String getImagePath()
    {
        return imgPath;
    }

    /**
     * Dispatches on request code: 102 is a gallery video, GALLERY_PICTURE a picked document and
     * CAMERA_REQUEST a photo written to imgPath. Cancelled results match no branch and change
     * nothing. The image branches read the whole file, Base64-encode it and store it in the side
     * chosen at click time.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("LOG:: DATA: "+data);
        // A video pick needs RESULT_OK, a non-null intent and a non-null data Uri; otherwise
        // nothing changes.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK  && data != null)
        {
            System.out.println("LOG: "+ data.getData());
            if(data.getData() != null)
            {
                Uri contentUri = data.getData();


                String[] proj = {MediaStore.Video.Media.DATA};
                // Resolves the content Uri to a file path through the media store DATA column. The
                // query targets the single picked item, so the DATE_TAKEN ordering only matters if
                // several rows come back.
                Cursor cursorVideo = Objects.requireNonNull(activity).managedQuery(contentUri, proj, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
                cursorVideo.moveToFirst();
                videoPath = cursorVideo.getString(cursorVideo.getColumnIndex(proj[0]));

                System.out.println("LOG:: VIdeo path:: " + videoPath);

                // The size is read from the file on disk. With the 10 MB default, a
                // 12,000,000-byte file exceeds 10485760 and is rejected, which clears videoPath
                // and hides the row.
                File videoPathDetail = new File(videoPath);
                System.out.println("LOG:: Max video size:: " + MAX_VIDEO_SIZE);
                if (videoPathDetail.length() > MAX_VIDEO_SIZE)
                {
                    Toast.makeText(Objects.requireNonNull(activity), "Video size greater than 50MB cannot be accepted", Toast.LENGTH_SHORT).show();
                    videoPath = null;
                    llPathVideo.setVisibility(View.GONE);
                }
                else
                {
                    System.out.println("LOG:: Video size less than 50MB");

                    // Accepted video: the row shows the provider's display name and a full
                    // progress bar.
                    llPathVideo.setVisibility(View.VISIBLE);
                    tvPathVideo.setText(getFileName(contentUri));
                    pbPathVideo.setVisibility(View.VISIBLE);
                    pbPathVideo.setProgress(100);
                    ivVideo.setImageDrawable(getResources().getDrawable(R.drawable.video));
                }
            }
        }
        else if (requestCode == GALLERY_PICTURE && resultCode == Activity.RESULT_OK && data != null)
        {
            InputStream inputStream = null;

            ContentResolver cR = Objects.requireNonNull(activity).getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();

            // The extension comes from the provider's MIME type, so "image/png" becomes "png" and
            // "application/pdf" becomes "pdf". Only the side chosen at click time is updated.
            if (isBtnOneSelected)
                frontImageExt = mime.getExtensionFromMimeType(cR.getType(Objects.requireNonNull(data.getData())));
            else
                backImageExt = mime.getExtensionFromMimeType(cR.getType(Objects.requireNonNull(data.getData())));

            file = new File(Objects.requireNonNull(data.getData().getPath()));
            // getFileSize prefers the provider's reported size. A file over MAX_IMAGE_SIZE is
            // refused with a toast, and neither side changes.
            if (getFileSize(data.getData()) > MAX_IMAGE_SIZE)
            {
                Toast.makeText(Objects.requireNonNull(activity), "Cannot select file greater 5 MB", Toast.LENGTH_SHORT).show();
            }
            else
            {
                System.out.println("LOG:: File extension:: " + frontImageExt);
                try
                {
                    // If the stream cannot be opened, the whole result is dropped.
                    inputStream = Objects.requireNonNull(activity).getContentResolver().openInputStream(Objects.requireNonNull(data.getData()));
                } catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                    return;
                }
                byte[] fileBytes = new byte[0];
                try
                {
                    fileBytes = new byte[inputStream.available()];
                } catch (IOException e)
                {
                    e.printStackTrace();
                }

                System.out.println("LOG:: BUtton one: " + isBtnOneSelected);
                System.out.println("LOG:: BUtton two: " + isBtnTwoSelected);

                if (isBtnOneSelected)
                {
                    try
                    {
                        // Constants.readAll supplies the byte content. Base64.DEFAULT wraps the
                        // text into lines, and this string is what the model later receives as the
                        // document side.
                        fileBytes = Constants.readAll(inputStream);
                        String baseTwoFourImage = Base64.encodeToString(fileBytes, Base64.DEFAULT);
                        System.out.println("LOG: Base 64 Image:: " + baseTwoFourImage);

                        System.out.println("LOG:: Front image: " + frontImage);
                        System.out.println("LOG:: Back image: " + backImage);

                        // A file whose encoding equals the back side's is refused with an alert,
                        // so both sides cannot hold identical content. A null backImage never
                        // matches.
                        if (baseTwoFourImage.equals(backImage))
                        {
                            activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm116());
                        }
                        else
                        {
                            // Accepted front image: stores the encoding, remembers the Uri path
                            // and shows the provider's display name.
                            frontImage = baseTwoFourImage;
                            llPathOne.setVisibility(View.VISIBLE);
                            frontPath = data.getData().getPath();
                            tvPathOne.setText(getFileName(data.getData()));

                            pbPathOne.setProgress(100);
                            ivFront.setImageDrawable(getResources().getDrawable(R.drawable.front_image));
                        }

                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                else if (isBtnTwoSelected)
                {
                    try
                    {
                        fileBytes = Constants.readAll(inputStream);
                        String baseTwoFourImage = Base64.encodeToString(fileBytes, Base64.DEFAULT);
                        System.out.println("LOG: Base 64 Image:: " + baseTwoFourImage);
                        // Applies the same duplicate check against the front side before accepting
                        // a back image.
                        if (baseTwoFourImage.equals(frontImage))
                        {
                            activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm116());
                        }
                        else
                        {
                            backImage = baseTwoFourImage;
                            llPathtwo.setVisibility(View.VISIBLE);
                            backPath = data.getData().getPath();
                            tvPathTwo.setText(getFileName(data.getData()));

                            pbPathTwo.setVisibility(View.VISIBLE);
                            pbPathTwo.setProgress(100);
                            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.back_image));
                        }
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                // Closes the stream after either branch; this is reached only when openInputStream
                // succeeded.
                try
                {
                    inputStream.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }

            }

        }
        else if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK)
        {
            System.out.println("LOG:: Data: " + data);
            // The camera app returns no data for EXTRA_OUTPUT captures, so the file is located
            // again through imgPath, set before launch. Objects.requireNonNull throws if it was
            // never set.
            String path = getImagePath();
            System.out.println("LOG:: Path: " + path);
            file = new File(Objects.requireNonNull(path));
            Uri uri = Uri.fromFile(file);
            InputStream inputStream = null;

            ContentResolver cR = Objects.requireNonNull(activity).getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();

            // The extension is taken from the file URL: ".../DCIM/front_image.png" gives "png".
            if (isBtnOneSelected)
                frontImageExt = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(Objects.requireNonNull(uri.getPath()))).toString());
            else
                backImageExt = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(Objects.requireNonNull(uri.getPath()))).toString());


            // Applies the same size rule as for picked files, using File.length on the capture.
            if (file.length() > MAX_IMAGE_SIZE)
                Toast.makeText(activity, "Cannot select file greater 5 MB", Toast.LENGTH_SHORT).show();
            else
            {
                try
                {
                    inputStream = Objects.requireNonNull(activity).getContentResolver().openInputStream(Objects.requireNonNull(uri));
                } catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                    return;
                }
                byte[] fileBytes = new byte[0];
                try
                {
                    fileBytes = new byte[inputStream.available()];
                } catch (IOException e)
                {
                    e.printStackTrace();
                }

                System.out.println("LOG: File extension front: " + frontImageExt);
                System.out.println("LOG: File extension back: " + backImageExt);
                System.out.println("LOG:: BUtton one: " + isBtnOneSelected);
                System.out.println("LOG:: BUtton two: " + isBtnTwoSelected);

                if (isBtnOneSelected)
                {
                    try
                    {
                        fileBytes = Constants.readAll(inputStream);
                        String baseTwoFourImage = Base64.encodeToString(fileBytes, Base64.DEFAULT);
                        frontImage = baseTwoFourImage;

                        llPathOne.setVisibility(View.VISIBLE);
                        frontPath = uri.getPath();
                        tvPathOne.setText(getFileName(uri));

                        pbPathOne.setProgress(100);
                        ivFront.setImageDrawable(getResources().getDrawable(R.drawable.front_image));
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                else if (isBtnTwoSelected)
                {
                    try
                    {
                        fileBytes = Constants.readAll(inputStream);
                        String baseTwoFourImage = Base64.encodeToString(fileBytes, Base64.DEFAULT);
                        backImage = baseTwoFourImage;

                        llPathtwo.setVisibility(View.VISIBLE);
                        backPath = uri.getPath();
                        tvPathTwo.setText(getFileName(uri));

                        pbPathTwo.setVisibility(View.VISIBLE);
                        pbPathTwo.setProgress(100);
                        ivBack.setImageDrawable(getResources().getDrawable(R.drawable.back_image));
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                try
                {
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts from the length of a file at the Uri's path, which File.length reports as 0 when no
     * such file exists. It then takes OpenableColumns.SIZE instead when the provider reports a
     * non-null value. A content Uri whose SIZE column holds 1500000 returns 1500000.
     */
    private long getFileSize(Uri uri)
    {
        long size = new File(Objects.requireNonNull(uri.getPath())).length();
        Cursor cursor = Objects.requireNonNull(activity).getContentResolver().query(uri, null, null, null, null);
        if (cursor != null)
        {
            try
            {
                int index = cursor.getColumnIndex(OpenableColumns.SIZE);
                // All three checks are needed, because a provider may lack the column, return no
                // rows or leave the size unknown.
                if (index >= 0 && cursor.moveToFirst() && !cursor.isNull(index))
                    size = cursor.getLong(index);
            }
            finally
            {
                // Closed in finally so the cursor is released even when reading throws.
                cursor.close();
            }
        }
        return size;
    }

    private String getFileName(Uri uri)
    {
        String fileName = null;
        String path = uri.toString();
        File file = new File(path);
        String absolutePath = file.getAbsolutePath();
        System.out.println("LOG:: File path:: "+ absolutePath);

        if (path.startsWith("content://"))
        {
            Cursor cursor = null;
            try
            {
                cursor = Objects.requireNonNull(activity).getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst())
                {
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
            finally
            {
               if (cursor != null)
               {
                   cursor.close();
               }
            }
        }
        else if (path.startsWith("file://"))
        {
            fileName = file.getName();
        }

        return fileName;
    }


    /**
     * Opens the front camera and records audio and video with the 720p profile into
     * DCIM/video-record.mp4. It then schedules a stop after duration + 1 seconds that publishes
     * the file as videoPath. surfaceView must already be set by showVideoDialog. On any setup
     * failure, the recorder and camera are released, the message is printed and nothing is
     * recorded.
     */
    private void startRecording() throws IOException
    {
        try
        {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            // Rotates the on-screen preview by 90 degrees. setOrientationHint below separately
            // tags the stored video with a 270-degree rotation for playback.
            mCamera.setDisplayOrientation(90);

            SurfaceHolder holder = surfaceView.getHolder();
            holder.addCallback(this);
            // SURFACE_TYPE_PUSH_BUFFERS is ignored on API 11 and later, where the type is set
            // automatically.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            mrec = new MediaRecorder();
            // The camera must be unlocked before MediaRecorder.setCamera so the recorder can take
            // it over.
            mCamera.unlock();

            mrec.setCamera(mCamera);
            mrec.setOrientationHint(270);
            mrec.setPreviewDisplay(holder.getSurface());
            // The sources must be set before setProfile, which then applies the output format,
            // encoders, frame size and bit rates of the 720p profile.
            mrec.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mrec.setAudioSource(MediaRecorder.AudioSource.DEFAULT);

            mrec.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_720P));
            mrec.setPreviewDisplay(holder.getSurface());

            // Deletes any earlier recording so the output starts fresh. A false result means there
            // was no file or it could not be removed.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    + "/video-record.mp4");
            boolean deleted = dir.delete();
            System.out.println("LOG:: DEleted:: " + deleted);
            mrec.setOutputFile(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    + "/video-record.mp4");

            // For the default 30 s this is 31000 ms, matching the handler delay below.
            mrec.setMaxDuration((duration + 1) * 1000);

            // prepare must follow all configuration and come before start; a failure here jumps to
            // the catch that releases camera and recorder.
            mrec.prepare();
            mrec.start();
            // Marks the recording as live so stopRecording knows it may stop it.
            isHanOn = true;
            // Auto-stop after the time limit: stops the recorder, releases the camera, publishes
            // the file as videoPath with its row, then dismisses the dialog. It runs on the main
            // thread through handler, so it can update views.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // MediaRecorder.stop throws a RuntimeException when no valid data was
                        // recorded. In that case reset and release are skipped, the message is
                        // logged, and only the camera is released below.
                        mrec.stop();
                        mrec.reset();
                        mrec.release();
                    } catch (Exception e)
                    {
                        Log.e("UploadFragment", e.getMessage());
                    }

                    mCamera.stopPreview();
                    mCamera.release();
                    try
                    {
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/video-record" + ".mp4");
                        System.out.println("LOG:: VIdeo path:: " + file.getPath());
                        videoPath = file.getPath();
                        llPathVideo.setVisibility(View.VISIBLE);
                        tvPathVideo.setText(file.getName());
                        pbPathVideo.setVisibility(View.VISIBLE);
                        pbPathVideo.setProgress(100);
                        ivVideo.setImageDrawable(getResources().getDrawable(R.drawable.video));
                    } catch (Exception e)
                    {
                        System.out.println("LOG:: Exception in Handler loop:: " + e.getMessage());
                    }
                    // dialog is the field set by showVideoDialog, so this closes the dialog that
                    // started the recording.
                    dialog.dismiss();
                }
            }, (duration + 1) * 1000L);
        } catch (Exception e)
        {
            // On failure, whichever of recorder and camera was created is released.
            System.out.println("LOG:: Erro in start recording: " + e.getMessage());
            if (mrec != null)
                mrec.release();
            if (mCamera != null)
                mCamera.release();
        }
    }

    /**
     * Manual stop from the dialog's Stop button: cancels the pending auto-stop, then stops and
     * releases recorder and camera and publishes the file as the auto-stop does. It does nothing
     * unless a recording started, and an exception is printed with the remaining steps left
     * undone.
     */
    protected void stopRecording()
    {
        try
        {
            if (isHanOn)
            {
                // Removing all callbacks and messages cancels the queued auto-stop, so it cannot
                // stop the released objects a second time.
                handler.removeCallbacksAndMessages(null);
                handler.removeCallbacks(null);
                mrec.stop();    // stop the recording
                mrec.reset();
                mrec.release();

                mCamera.stopPreview();
                mCamera.release();

                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/video-record" + ".mp4");
                System.out.println("LOG:: VIdeo path:: " + file);

                videoPath = file.getPath();
                llPathVideo.setVisibility(View.VISIBLE);
                tvPathVideo.setText(file.getName());
                pbPathVideo.setVisibility(View.VISIBLE);
                pbPathVideo.setProgress(100);
                ivVideo.setImageDrawable(getResources().getDrawable(R.drawable.video));

            }
        } catch (Exception e)
        {
            System.out.println("LOG:: Exception in StopRecord loop:: " + e.getMessage());
        }
    }


    /**
     * Runs through the holder callback registered in startRecording. With a camera present it
     * reapplies the current parameters unchanged. Without one it shows a toast and finishes the
     * host activity, which closes the whole registration screen.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        if (null != mCamera)
        {
            Camera.Parameters parameters = mCamera.getParameters();

            mCamera.setParameters(parameters);
        } else
        {
            Toast.makeText(getContext(), "Camera not available!",
                    Toast.LENGTH_LONG).show();
            Objects.requireNonNull(activity).finish();
        }
    }

    /**
     * Surface size changes need no handling here.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {

    }

    /**
     * Camera and recorder are torn down in the stop paths, not here.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {

    }

    /**
     * Shows the recording dialog with the camera surface, Start and Stop buttons and a timer. It
     * assigns surfaceView and dialog, which startRecording and the stop paths depend on.
     */
    protected void showVideoDialog()
    {

        dialog = new Dialog(Objects.requireNonNull(activity));
        // Not cancelable, so the dialog closes only through Stop or the auto-stop.
        dialog.setCancelable(false);
        final View vNew = Objects.requireNonNull(activity).getLayoutInflater().inflate(R.layout.fragment_video, null);
        dialog.setContentView(vNew);
        dialog.show();
        surfaceView = (SurfaceView) vNew.findViewById(R.id.camera_view);
        Button btnStart = (Button) vNew.findViewById(R.id.btn_start_video);
        Button btnStop = (Button) vNew.findViewById(R.id.btn_stop_video);


        btnStart.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getText4());
        btnStop.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getText5());

        final TextView tvTimer = (TextView) vNew.findViewById(R.id.tv_video_timer);
        tvTimer.setVisibility(View.GONE);
        tvTimer.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));
        btnStart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    tvTimer.setVisibility(View.VISIBLE);
                    // The activity runs the countdown shown in tvTimer, and recording starts right
                    // after the timer is attached.
                    activity.setCountdownTimer(tvTimer);
                    startRecording();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
        // Stop closes the dialog even when no recording has started.
        btnStop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                stopRecording();
                dialog.dismiss();
            }
        });
    }

    /**
     * Plays the activity's sample video in a transparent, non-cancelable dialog. Cancel closes it,
     * and completion closes it and releases the player.
     */
    protected void showVideoPreview(final String path)
    {
        final Dialog videoDlg = new Dialog(activity);
        videoDlg.setCancelable(false);
        final View vVido = activity.getLayoutInflater().inflate(R.layout.dialog_video_preview, null);
        videoDlg.setContentView(vVido);
        videoDlg.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        videoDlg.show();

        VideoView videoView = (VideoView) vVido.findViewById(R.id.video_view);

        TextView tvCancel = (TextView) vVido.findViewById(R.id.tv_video_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                videoDlg.dismiss();
            }
        });

        MediaController mediaController = new MediaController(activity);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);


        // Playback starts as soon as the URI is set, and requestFocus lets the video view and its
        // media controller take input.
        videoView.setVideoURI(Uri.parse(path));
        videoView.requestFocus();
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer)
            {
                videoDlg.dismiss();
                mediaPlayer.release();
            }
        });

        // Returning false leaves errors to VideoView's default handling.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1)
            {
                return false;
            }
        });
    }

    /**
     * Same player dialog as showVideoPreview, but for the user's own video path and without the
     * transparent window background.
     */
    protected void showVideoSample(final String path)
    {

        Dialog videoDlg = new Dialog(Objects.requireNonNull(activity));
        videoDlg.setCancelable(false);
        final View vVido = Objects.requireNonNull(activity).getLayoutInflater().inflate(R.layout.dialog_video_preview, null);
        videoDlg.setContentView(vVido);
        videoDlg.show();

        VideoView videoView = (VideoView) vVido.findViewById(R.id.video_view);

        TextView tvCancel = (TextView) vVido.findViewById(R.id.tv_video_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                videoDlg.dismiss();
            }
        });

        MediaController mediaController = new MediaController(Objects.requireNonNull(activity));
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);


        videoView.setVideoURI(Uri.parse(path));
        videoView.requestFocus();
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer)
            {
                videoDlg.dismiss();
                mediaPlayer.release();
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1)
            {
                return false;
            }
        });
    }

    /**
     * Below API 23, permissions are granted at install time, so the UI is built immediately.
     */
    private void checkAndroidVersion()
    {
        if (Build.VERSION.SDK_INT >= 23)
        {
            // Runtime permissions are needed from API 23
            checkPermission();
        } else
        {
            initUI();
            setTextToLabels();
            setTypeface();
        }
    }

    /**
     * Builds the UI at once if all four permissions are held. Otherwise it requests them with code
     * 123, first through a Snackbar when the system says a rationale should be shown for every one
     * of them.
     */
    private void checkPermission()
    {
        // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), and
        // PERMISSION_GRANTED itself adds 0. The sum therefore equals PERMISSION_GRANTED only when
        // all four are granted; one denial gives -1 and enters the request branch.
        if ((PackageManager.PERMISSION_GRANTED + ContextCompat.checkSelfPermission(Objects.requireNonNull(activity), android.Manifest.permission.READ_EXTERNAL_STORAGE) +
                ContextCompat.checkSelfPermission(Objects.requireNonNull(activity), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) + ContextCompat.checkSelfPermission(Objects.requireNonNull(activity),
                        Manifest.permission.CAMERA) + ContextCompat.checkSelfPermission(Objects.requireNonNull(activity),Manifest.permission.RECORD_AUDIO))
                != PackageManager.PERMISSION_GRANTED)

        {
            System.out.println("LOG:: In If zero");
            // The rationale Snackbar appears only when all four rationale checks are true; if any
            // is false, the permissions are requested directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(Objects.requireNonNull(activity), android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(Objects.requireNonNull(activity), Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(Objects.requireNonNull(activity), Manifest.permission.CAMERA) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(Objects.requireNonNull(activity), Manifest.permission.RECORD_AUDIO))
            {
                System.out.println("LOG:: In If one");
                Snackbar.make(Objects.requireNonNull(activity).findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                        .setAction("ENABLE",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The order of this array fixes the order of grantResults
                                        // read in onRequestPermissionsResult.
                                        requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.RECORD_AUDIO},
                                                123);

                                    }
                                }).show();

            } else {
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO},
                        123);
                System.out.println("LOG:: In If two");
            }

        } else {
            System.out.println("LOG:: In If three");
            initUI();
            setTextToLabels();
            setTypeface();
        }
    }
    /**
     * Builds the UI only when every requested permission comes back granted. Otherwise it shows a
     * persistent Snackbar whose action asks again, and the screen stays unbuilt until the user
     * accepts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123 && grantResults.length > 0) {
            // The indices follow the request order: read storage, write storage, camera, record
            // audio.
            boolean readGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean cameraGranted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            boolean recAudioGranted = grantResults[3] == PackageManager.PERMISSION_GRANTED;

            if (readGranted && writeGranted && cameraGranted && recAudioGranted) {
                initUI();
                setTextToLabels();
                setTypeface();
            } else {
                Snackbar.make(Objects.requireNonNull(getActivity()).findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                        .setAction("ENABLE",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                        Manifest.permission.CAMERA,
                                                        Manifest.permission.RECORD_AUDIO},
                                                123);

                                    }
                                }).show();

            }
        }
    }



}
