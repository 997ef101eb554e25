/*
 * Records up to 31 seconds of camera video into the public Downloads folder, lets the user pick
 * any file through the system chooser, and moves a registration flow between its steps.
 * onCreateView wires five buttons to onClick and keeps the NewUserDataModel from its arguments.
 * Start runs startRecording, which opens the camera, sets up a fresh MediaRecorder and posts an
 * automatic stop on the shared handler. Stop runs stopRecording, which acts only once isHanOn is
 * set and cancels that posted stop before releasing the recorder and camera. The step circles
 * belong to the host activity and are repainted on Next and Back.
 */
package com.zenvero.canvas.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.newusermodels.NewUserDataModel;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.fragments.registration.ThirdFragment;
import com.zenvero.canvas.utils.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Objects;

public class VideoRecordFragment extends Fragment implements View.OnClickListener,
        SurfaceHolder.Callback {

    private BaseActivity activity;

    /**
     * A new recorder replaces this one in every startRecording call before any recording uses it.
     */
    public MediaRecorder mrec = new MediaRecorder();

    private View view;

    private Handler handler;

    private Camera mCamera;

    private TextView tvCircleOne;

    private TextView tvCircleTwo;

    private TextView tvCircleThree;

    private TextView tvPath;

    private NewUserDataModel newUserDataModel;

    /**
     * Set only after prepare and start succeed; while false, stopRecording does nothing, so Stop
     * pressed before any recording is a no-op.
     */
    private boolean isHanOn = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_video_view, container, false);

        Bundle bundle = getArguments();

        if (bundle != null) {
            bundle.getString("videoRecordFragment");
            // The model is passed on unchanged to ThirdFragment when Next is pressed.
            newUserDataModel = (NewUserDataModel) bundle.getSerializable("Newusermodel");
        }

        Button start = view.findViewById(R.id.btn_Start);
        Button stop = view.findViewById(R.id.btn_Stop);
        Button upload = view.findViewById(R.id.btnUpload);
        Button next = view.findViewById(R.id.btn_Next_Video);
        Button back = view.findViewById(R.id.btn_Back_Video);

        tvPath = view.findViewById(R.id.tv_path_one);

        // The circles are looked up in the host activity's layout, not in the inflated view;
        // requireNonNull throws if the fragment is not attached.
        tvCircleOne = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_circle_one);
        tvCircleTwo = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_circle_two);
        tvCircleThree = Objects.requireNonNull(getActivity()).findViewById(R.id.tv_circle_three);
        tvCircleOne.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvCircleTwo.setTypeface(Constants.setTypefaceBold(getActivity()));
        tvCircleThree.setTypeface(Constants.setTypefaceBold(getActivity()));

        // The host must be a BaseActivity, since its language content supplies the button labels
        // and the chooser title.
        activity = (BaseActivity) getActivity();
        back.setText(activity.getLanguageContent().getCommon().getBack());
        next.setText(activity.getLanguageContent().getCommon().getNext());

        handler = new Handler();

        start.setOnClickListener(this);
        stop.setOnClickListener(this);
        upload.setOnClickListener(this);
        next.setOnClickListener(this);
        back.setOnClickListener(this);

        // Without focus the view receives no key events, and the back-key listener below would
        // never run.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is handled, so one press acts once; returning
                // true consumes it.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    System.out.println("LOG:: Back pressed");

                    int count = getFragmentManager().getBackStackEntryCount();
                    System.out.println("LOG:: Count:: " + count);

                    if (count > 0) {
                        // A null name with POP_BACK_STACK_INCLUSIVE clears the whole back stack,
                        // unlike the Back button, which pops only the top entry.
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }

                    // Step one becomes current again and step two returns to a blank tab.
                    tvCircleOne.setBackground(getResources().getDrawable(R.drawable.circle_background));
                    tvCircleOne.setText("1");
                    tvCircleTwo.setBackground(getResources().getDrawable(R.drawable.circular_tab_background));
                    tvCircleTwo.setText("");

                    return true;
                } else {
                    return false;
                }
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnUpload:

                Intent intent = new Intent();
                // Any type is accepted; CATEGORY_OPENABLE limits the choice to items that can be
                // opened as a stream, which onActivityResult relies on through openInputStream.
                intent.setType("*/*");
                intent.setAction(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
                // Request code 100 must match the check in onActivityResult.
                startActivityForResult(Intent.createChooser(intent, activity.getLanguageContent().getCommonNew().getLblCommon50()), 100);

                break;

            case R.id.btn_Start:

                // startRecording already releases the camera and recorder when prepare or start
                // fails, so here the exception is only printed.
                try {
                    startRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btn_Stop:

                try {
                    stopRecording();
                } catch (Exception e) {
                    System.out.println("LOG: Exception wjile stop:: " + e.getMessage());
                    e.printStackTrace();
                }

                break;

            case R.id.btn_Next_Video:

                System.out.println("LOG: In Next Video");

                // Step two is marked done and step three becomes current.
                tvCircleTwo.setBackground(getResources().getDrawable(R.drawable.green_check));
                tvCircleTwo.setText("");
                tvCircleThree.setBackground(getResources().getDrawable(R.drawable.circle_background));
                tvCircleThree.setText("3");

                FragmentTransaction transactionn = getFragmentManager().beginTransaction();
                ThirdFragment thirdFragment = new ThirdFragment();

                Bundle bundle = new Bundle();
                bundle.putString("VideoRecordFragment", "VideoRecordFragment");
                bundle.putSerializable("Newusermodel", newUserDataModel);
                thirdFragment.setArguments(bundle);

                // Adding the replace to the back stack lets a pop from ThirdFragment return to
                // this fragment.
                transactionn.replace(R.id.fragment_container, thirdFragment, "VideoRecordFragmentTag").addToBackStack("VideoRecordFragmentTag");

                transactionn.commit();

                break;

            case R.id.btn_Back_Video:

                int count = getFragmentManager().getBackStackEntryCount();
                System.out.println("LOG:: Count:: " + count);

                if (count > 0) {
                    getFragmentManager().popBackStack();
                }

                tvCircleOne.setBackground(getResources().getDrawable(R.drawable.circle_background));
                tvCircleOne.setText("1");
                tvCircleTwo.setBackground(getResources().getDrawable(R.drawable.circular_tab_background));
                tvCircleTwo.setText("");

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == Activity.RESULT_OK && null != data) {

            // The URI's path is shown; the content itself is copied to a cache file and read
            // from there, since a content URI's path is no file path.
            String path = data.getData().getPath();
            System.out.println("LOG: Image path:: " + path);
            tvPath.setText(path);

            // The fixed name means each pick overwrites the previous copy; if the copy fails, the
            // file may be absent and getStringFile then returns an empty string.
            File file = new File(activity.getCacheDir(), "picked-file");
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The value is the whole file as Base64 text, not a path.
            String filePath = getStringFile(file);
            System.out.println("LOG: Base 64 string:: " + filePath);

            Byte[] fileByte = Constants.convertFiletoByteArray(file);
            System.out.println("LOG: Pdf/Image file Bytes: " + fileByte.length);
        }
    }

    protected void startRecording() throws IOException {
        // Camera.open with no argument opens the first back-facing camera.
        mCamera = Camera.open();
        SurfaceView vv = view.findViewById(R.id.CameraView);
        SurfaceHolder holder = vv.getHolder();
        // surfaceCreated relies on mCamera having been assigned just above.
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        mrec = new MediaRecorder();

        // The camera must be unlocked before setCamera so that MediaRecorder can drive it.
        mCamera.unlock();
        mrec.setCamera(mCamera);

        mrec.setPreviewDisplay(holder.getSurface());
        // Both sources must be set before setProfile, which then takes the output format,
        // encoders, frame size and bit rates from the QUALITY_HIGH profile.
        mrec.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mrec.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mrec.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
        mrec.setPreviewDisplay(holder.getSurface());

        // Both stop paths read the recording back from this same path.
        mrec.setOutputFile(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + "/video-record.mp4");
        // 31000 ms is 31 seconds and 30000000 bytes about 30 MB; the recorder stops writing at
        // whichever limit it reaches first.
        mrec.setMaxDuration(31000);
        mrec.setMaxFileSize(30000000);

        // prepare must follow every setter and precede start, as MediaRecorder's state order
        // requires. When either fails, the recorder and the camera are let go, so that Start can
        // open the camera again.
        try {
            mrec.prepare();
            mrec.start();
        } catch (IOException | RuntimeException e) {
            mrec.release();
            mCamera.release();
            mCamera = null;
            holder.removeCallback(this);
            throw e;
        }

        // From here on, stopRecording will act and will cancel the posted runnable below.
        isHanOn = true;

        // Stop the recording automatically once the maximum duration is reached
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // The 31000 ms delay matches setMaxDuration, so this runs when the recorder's own
                // limit is reached and releases everything in the same order as stopRecording.
                mrec.stop();
                mrec.release();
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
                holder.removeCallback(VideoRecordFragment.this);
                Toast.makeText(getActivity(), "LOG:: Recording has been stopped as 30 secs completed!!", Toast.LENGTH_SHORT).show();

                try {

                    File file = new File(Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                            "/video-record.mp4");

                    // Reading the file back shows its recorded size in the log.
                    byte[] fileByte = Constants.convertVideotoByte(file);
                    System.out.println("LOG: Video file Bytes: " + fileByte.length);

                } catch (Exception e) {
                    System.out.println("LOG:: Exception in Handler loop:: " + e.getMessage());
                }
            }

        }, 31000);

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The surface callback is added only after Camera.open and removed when the camera is
        // released, so a null camera here ends the host activity.
        if (mCamera != null) {
            // The parameters are read and written back unchanged.
            Camera.Parameters params = mCamera.getParameters();
            mCamera.setParameters(params);
        } else {
            Toast.makeText(getContext(), "Camera not available!",
                    Toast.LENGTH_LONG).show();
            Objects.requireNonNull(getActivity()).finish();
        }
    }

    protected void stopRecording() {
        try {
            if (isHanOn) {
                // Passing null removes every pending callback on the handler, including the
                // automatic stop, so that runnable cannot later touch the released recorder and
                // camera.
                handler.removeCallbacksAndMessages(null);
                mrec.stop();
                mrec.release();
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
                ((SurfaceView) view.findViewById(R.id.CameraView)).getHolder().removeCallback(this);
                Toast.makeText(getActivity(), "LOG:: Recording has been stopped!!", Toast.LENGTH_SHORT).show();

                byte[] fileByte = Constants.convertVideotoByte(new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                        "/video-record.mp4"));
                System.out.println("LOG: Video file Bytes: " + fileByte.length);

            }

        } catch (Exception e) {
            // Any failure, including MediaRecorder.stop throwing when too little was recorded, is
            // only printed, and the remaining release steps after it are skipped.
            System.out.println("LOG:: Exception in StopRecord loop:: " + e.getMessage());
        }
    }

    public String getStringFile(File f) {
        InputStream inputStream;
        String encodedFile = "";
        try {
            // The file is read in chunks of 10240 bytes; for example, a 25000-byte file takes
            // reads of 10240, 10240 and 4520, then read returns -1 and the loop ends.
            inputStream = new FileInputStream(f.getAbsolutePath());

            byte[] buffer = new byte[10240];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Base64.DEFAULT breaks lines every 76 characters, so the 25000-byte example gives
            // 33336 Base64 characters plus line breaks.
            Base64OutputStream output64 = new Base64OutputStream(output, Base64.DEFAULT);

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output64.write(buffer, 0, bytesRead);
            }

            // Closing the Base64 stream flushes the last partial group and its padding, so the
            // text is read from output only after this call.
            output64.close();
            encodedFile = output.toString();

        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return encodedFile;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }
}
