/*
 * Shows the outcome of one transaction, identified by the reference and beneficiary passed in the
 * launching intent, and lets the user download or email its voucher. onCreate reads the extras,
 * hides the result views and voucher buttons, shows the spinner and calls getTransactions. That
 * call's callback fills in the status text and icon, and reveals the voucher buttons only when the
 * latest status is 1 (shown as Success). downloadVoucher and shareVoucher post the same
 * identifiers plus the language code, and shareVoucher adds an address collected in a dialog. The
 * spinner is shown before each request and hidden first in every callback, and each way out of the
 * screen starts NavigationDrawerActivity with the same extras before finishing.
 */
package com.zenvero.canvas.ui.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.beneficiaries.TransactionResponseModel;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionResponseActivity extends BaseActivity {
    /**
     * progressBar is an ImageView rather than a progress widget: Glide plays an animated raw
     * resource into it, and the code only toggles its visibility around requests.
     */
    private ImageView progressBar, ivTransStatus, ivBack;
    private TextView tvTransStatus, tvRegID, tvTransID;
    private Button btnDownVoucher, btnShareVoucher;
    /**
     * Read from the "TransactionId" extra, sent as txnRefNo in all three requests and passed back
     * with every navigation to the drawer.
     */
    private String transactionID;
    /**
     * Read with Bundle.getInt, so it is 0 when the "BeneficiaryId" extra is absent; the voucher
     * requests use it, getTransactions does not.
     */
    private int beneficiaryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_response);
        // Storage permissions are asked for on entry, right after the layout is set and before any
        // view is looked up.
        checkAndroidVersion();
        if (getIntent() != null) {
            // requireNonNull throws NullPointerException when the intent carries no extras, so
            // callers must always pass a bundle; a missing "TransactionId" key still yields null
            // rather than an exception.
            Objects.requireNonNull(getIntent().getExtras());
            transactionID = getIntent().getExtras().getString("TransactionId");
            Objects.requireNonNull(getIntent().getExtras());
            beneficiaryId = getIntent().getExtras().getInt("BeneficiaryId");
        }
        progressBar = findViewById(R.id.pb_tran_response);
        Glide.with(this).load(R.raw.amec_spinner).into(progressBar);
        tvTransStatus = findViewById(R.id.tv_trans_status);
        tvTransID = findViewById(R.id.tv_trans_id);
        tvRegID = findViewById(R.id.tv_reg_id);
        // Starting state: the registration ID, the status icon and both voucher buttons are hidden
        // until the getTransactions callback decides what to reveal; no branch ever makes the
        // registration ID visible.
        tvRegID.setVisibility(View.GONE);
        ivTransStatus = findViewById(R.id.iv_trans_status);
        // The success drawable is preset but hidden; each result branch swaps in the drawable that
        // matches its outcome.
        ivTransStatus.setImageDrawable(getResources().getDrawable(R.drawable.success));
        ivTransStatus.setVisibility(View.GONE);
        btnDownVoucher = findViewById(R.id.btn_download_voucher);
        // Button labels come from the language content model rather than from string resources.
        btnDownVoucher.setText(getLanguageContent().getUserManagement().getTransactions().getDownloadVoucher());
        btnDownVoucher.setVisibility(View.GONE);
        btnShareVoucher = findViewById(R.id.btn_share_voucher);
        btnShareVoucher.setVisibility(View.GONE);
        btnShareVoucher.setText(getLanguageContent().getUserManagement().getTransactions().getShareVoucher());
        ivBack = findViewById(R.id.iv_back_tran_response);
        // The toolbar back arrow does the same as the hardware back key: it reopens the drawer
        // with the "transactions" extra and finishes this screen.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TransactionResponseActivity.this, NavigationDrawerActivity.class);
                i.putExtra("TransactionId", transactionID);
                i.putExtra("BeneficiaryId", beneficiaryId);
                i.putExtra("transactions", "transactions");
                startActivity(i);
                finish();
            }
        });
        // The status lookup starts only when a network is available; otherwise an alert is shown
        // and the screen keeps its blank starting state, with no retry.
        if (isNetworkAvailable()) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                // A JSONException here can only come from building the request body, because the
                // response is parsed inside the callback.
                getTransactions();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else createAlert(TransactionResponseActivity.this, getString(R.string.no_internet_connection));
        btnDownVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new download request; the spinner is shown before the call and
                // hidden by its callback.
                if (isNetworkAvailable()) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        downloadVoucher();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    createAlert(TransactionResponseActivity.this, getString(R.string.no_internet_connection));
            }
        });
        btnShareVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not cancelable, so back or an outside tap leaves it open; it
                // closes only through the close icon or a submit that passes validation.
                final Dialog dialog = new Dialog(TransactionResponseActivity.this);
                dialog.setCancelable(false);
                View view = getLayoutInflater().inflate(R.layout.fragment_share_email, null);
                dialog.setContentView(view);
                TextView tvShareTitle = view.findViewById(R.id.tv_veri_otp);
                TextView tvUsernameOtp = view.findViewById(R.id.tv_username_otp);
                TextView tvUsernameReq = view.findViewById(R.id.tv_username_otp_);
                TextInputLayout tilUsername = view.findViewById(R.id.til_Username_OTP);
                TextInputEditText tieUsername = view.findViewById(R.id.tie_Username_OTP);
                Button btnSubmit = view.findViewById(R.id.btn_confirm_alert_otp);
                ImageView ivClose = view.findViewById(R.id.iv_back_share_email);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tvShareTitle.setTypeface(Constants.setTypefaceBold(TransactionResponseActivity.this));
                tvUsernameOtp.setTypeface(Constants.setTypefaceBold(TransactionResponseActivity.this));
                tilUsername.setTypeface(Constants.setTypefaceRegular(TransactionResponseActivity.this));
                tieUsername.setTypeface(Constants.setTypefaceBold(TransactionResponseActivity.this));
                // The email input type only changes the keyboard offered; the address is still
                // validated on submit.
                tieUsername.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                tvUsernameReq.setTypeface(Constants.setTypefaceBold(TransactionResponseActivity.this));
                // The required-field notice starts hidden and is shown when submit is tapped with
                // an empty field.
                tvUsernameReq.setVisibility(View.GONE);
                btnSubmit.setTypeface(Constants.setTypefaceBold(TransactionResponseActivity.this));
                tvShareTitle.setText("Share email");
                tilUsername.setHint("Email id*");
                Constants.setTextWatcherEditText(tieUsername, tvUsernameReq);
                btnSubmit.setText(getLanguageContent().getUserManagement().getForgotUsername().getSubmit());
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in order. Empty text shows the required notice and keeps the
                        // dialog open. An address rejected by Constants.isInvalidEmail raises an
                        // alert and also keeps it open. Only an accepted address dismisses the
                        // dialog and moves on to the network check. Example: submitting an empty
                        // field shows the notice without ever calling isInvalidEmail.
                        if ("".equals(Objects.requireNonNull(tieUsername.getText()).toString())) {
                            tvUsernameReq.setVisibility(View.VISIBLE);
                        } else if (Constants.isInvalidEmail(Objects.requireNonNull(tieUsername.getText()).toString())) {
                            createAlert(TransactionResponseActivity.this, "Enter valid email id");
                        } else {
                            // The dialog is dismissed before the network check, so with no
                            // connection the typed address is lost and the share button must be
                            // tapped again.
                            dialog.dismiss();
                            if (isNetworkAvailable()) {
                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    shareVoucher(tieUsername.getText().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else
                                createAlert(TransactionResponseActivity.this, getString(R.string.no_internet_connection));
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    private void checkAndroidVersion() {
        // Runtime permission requests exist only from Android 6.0 (API 23, M); older versions
        // grant storage permissions at install, so nothing is asked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) checkPermission();
    }

    /**
     * Posts the registration ID, beneficiary, transaction reference, language code and the given
     * address as a JSON string, through a service built with the login token. On "Success" the
     * callback shows a toast; otherwise it alerts with the text getErrorCode returns for
     * messageCode, if there is any.
     */
    private void shareVoucher(String email) throws JSONException {
        Call<String> call;
        LanguageApi service = Constants.getBeneficiaryInterface(getLoginVerificationResponseModel().getToken());
        JSONObject paramObject = new JSONObject();
        paramObject.put("registrationId", getLoginVerificationResponseModel().getRegistrationId());
        paramObject.put("beneficiaryId", beneficiaryId);
        paramObject.put("txnRefNo", transactionID);
        paramObject.put("languageCode", getLanguageContent().getLanguageCode());
        paramObject.put("email", email);
        call = service.shareVoucher(paramObject.toString());
        System.out.println("LOG:: Param string:: " + paramObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The spinner is hidden first so that it clears on every response, including
                // unsuccessful ones and bodies that fail to parse.
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    // handle success response
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // getString throws JSONException when a key is missing, and the catch
                        // below only prints it, so a body without statusMessage or messageCode
                        // produces no message for the user.
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        if ("Success".equals(statusMessage)) {
                            Toast.makeText(TransactionResponseActivity.this, "Email successfully sent!!!", Toast.LENGTH_SHORT).show();
                        } else if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                            createAlert(TransactionResponseActivity.this, Objects.requireNonNull(getErrorCode(messageCode)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // A transport failure, with no response at all, ends with a short toast rather
                // than an alert.
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Failure : " + throwable.getMessage());
                Toast.makeText(TransactionResponseActivity.this, "Failed to share voucher", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the same request body as shareVoucher without the email; on "Success" the voucherPdf
     * value from the body is passed to downloadPdf.
     */
    private void downloadVoucher() throws JSONException {
        Call<String> call;
        LanguageApi service = Constants.getBeneficiaryInterface(getLoginVerificationResponseModel().getToken());
        JSONObject paramObject = new JSONObject();
        paramObject.put("registrationId", getLoginVerificationResponseModel().getRegistrationId());
        paramObject.put("beneficiaryId", beneficiaryId);
        paramObject.put("txnRefNo", transactionID);
        paramObject.put("languageCode", getLanguageContent().getLanguageCode());
        call = service.downloadVoucher(paramObject.toString());
        System.out.println("LOG:: Param string:: " + paramObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    // handle success response
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        if ("Success".equals(statusMessage)) {
                            // voucherPdf must be present when the status is Success; otherwise
                            // getString throws and nothing is downloaded.
                            String voucherPdf = jsonObject.getString("voucherPdf");
                            downloadPdf(TransactionResponseActivity.this, voucherPdf);
                        } else if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                            createAlert(TransactionResponseActivity.this, Objects.requireNonNull(getErrorCode(messageCode)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Failure : " + throwable.getMessage());
                Toast.makeText(TransactionResponseActivity.this, "Failed to download voucher", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends only the registration ID and the transaction reference. The callback then picks a
     * display: the status of the latest history entry, a pending state when the history is empty
     * or the model is null, or "Transaction failed" for a mapped error code, an HTTP error or a
     * transport failure.
     */
    private void getTransactions() throws JSONException {
        Call<String> call;
        LanguageApi service = Constants.getBeneficiaryInterface(getLoginVerificationResponseModel().getToken());
        JSONObject paramObject = new JSONObject();
        paramObject.put("registrationId", getLoginVerificationResponseModel().getRegistrationId());
        paramObject.put("txnRefNo", transactionID);
        call = service.getTransaction(paramObject.toString());
        System.out.println("LOG:: Param string:: " + paramObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    // handle success response
                    if (response.body() != null && response.isSuccessful()) {
                        // The body is parsed twice: once as a JSONObject to read the status
                        // fields, then by Gson into TransactionResponseModel for the history list.
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        if ("Success".equals(statusMessage)) {
                            TransactionResponseModel beneficiariesResponse = new Gson().fromJson(response.body(), TransactionResponseModel.class);
                            if (beneficiariesResponse != null) {
                                // Logs each entry's status and reference; it has no effect on the
                                // display.
                                for (int i = 0; i < beneficiariesResponse.getTransactionHistory().size(); i++) {
                                    System.out.println("LOG:: Transaction status:; " + beneficiariesResponse.getTransactionHistory().get(i).getStatus());
                                    System.out.println("LOG:: Transaction txtrefno:; " + beneficiariesResponse.getTransactionHistory().get(i).getTxnRefNo());
                                }
                                if (!beneficiariesResponse.getTransactionHistory().isEmpty())
                                    System.out.println("LOG:: Transaction response:: " + beneficiariesResponse.getTransactionHistory().get(0));
                                // Only the last entry decides the display. Example: a history of
                                // three entries with statuses 0, 0, 1 uses index 2 and shows
                                // Success with that entry's reference. Status 1 is the only case
                                // that reveals the voucher buttons. A status other than 0, 1 or 2
                                // matches no branch, so the icon stays hidden and the status text
                                // stays as laid out.
                                if (beneficiariesResponse.getTransactionHistory().size() > 0) {
                                    if (beneficiariesResponse.getTransactionHistory().get(beneficiariesResponse.getTransactionHistory().size() - 1).getStatus() == 1) {
                                        tvTransStatus.setText("Success");
                                        tvTransID.setText("Transaction ID:: " + beneficiariesResponse.getTransactionHistory().get(beneficiariesResponse.getTransactionHistory().size() - 1).getTxnRefNo());
                                        tvRegID.setText("Reg ID:: " + beneficiariesResponse.getTransactionHistory().get(beneficiariesResponse.getTransactionHistory().size() - 1).getRegistrationId());
                                        ivTransStatus.setVisibility(View.VISIBLE);
                                        ivTransStatus.setImageDrawable(getResources().getDrawable(R.drawable.success));
                                        tvRegID.setVisibility(View.GONE);
                                        btnDownVoucher.setVisibility(View.VISIBLE);
                                        btnShareVoucher.setVisibility(View.VISIBLE);
                                    } else if (beneficiariesResponse.getTransactionHistory().get(beneficiariesResponse.getTransactionHistory().size() - 1).getStatus() == 0) {
                                        tvTransStatus.setText("Pending");
                                        tvTransID.setText("Transaction ID:: " + beneficiariesResponse.getTransactionHistory().get(beneficiariesResponse.getTransactionHistory().size() - 1).getTxnRefNo());
                                        tvRegID.setText("Reg ID:: " + beneficiariesResponse.getTransactionHistory().get(beneficiariesResponse.getTransactionHistory().size() - 1).getRegistrationId());
                                        ivTransStatus.setVisibility(View.VISIBLE);
                                        ivTransStatus.setImageDrawable(getResources().getDrawable(R.drawable.pending));
                                        tvRegID.setVisibility(View.GONE);
                                    } else if (beneficiariesResponse.getTransactionHistory().get(beneficiariesResponse.getTransactionHistory().size() - 1).getStatus() == 2) {
                                        tvTransStatus.setText("Failure");
                                        tvTransID.setText("Transaction ID:: " + beneficiariesResponse.getTransactionHistory().get(beneficiariesResponse.getTransactionHistory().size() - 1).getTxnRefNo());
                                        tvRegID.setText("Reg ID:: " + beneficiariesResponse.getTransactionHistory().get(beneficiariesResponse.getTransactionHistory().size() - 1).getRegistrationId());
                                        ivTransStatus.setVisibility(View.VISIBLE);
                                        ivTransStatus.setImageDrawable(getResources().getDrawable(R.drawable.failure));
                                        tvRegID.setVisibility(View.GONE);
                                    }
                                } else {
                                    // An empty history is shown as pending with blank IDs. The
                                    // pending drawable is set here, but the icon's visibility is
                                    // not changed, so it stays hidden from onCreate.
                                    tvTransStatus.setText("Pending");
                                    tvTransID.setText("");
                                    tvRegID.setText("");
                                    tvRegID.setVisibility(View.GONE);
                                    ivTransStatus.setImageDrawable(getResources().getDrawable(R.drawable.pending));
                                }
                            } else {
                                // A null Gson result is shown the same way as an empty history.
                                System.out.println("LOG:: Transaction response nulll:: ");
                                tvTransStatus.setText("Pending");
                                tvTransID.setText("");
                                tvRegID.setText("");
                                tvRegID.setVisibility(View.GONE);
                                ivTransStatus.setImageDrawable(getResources().getDrawable(R.drawable.pending));
                            }
                        } else {
                            // For a status other than "Success", the failed state appears only
                            // when getErrorCode yields text, and even then only the fixed
                            // "Transaction failed" label is shown, not the mapped text; otherwise
                            // only the spinner is hidden.
                            System.out.println("LOG:: Transaction response failure:: ");
                            if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                                tvTransStatus.setText("Transaction failed");
                                ivTransStatus.setImageDrawable(getResources().getDrawable(R.drawable.failure));
                                tvTransID.setText("");
                                tvRegID.setText("");
                                tvRegID.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // An HTTP error or an empty body shows the failed state without consulting
                        // any message code.
                        System.out.println("LOG:: Transaction Api response failure:: ");
                        tvTransStatus.setText("Transaction failed");
                        ivTransStatus.setImageDrawable(getResources().getDrawable(R.drawable.failure));
                        tvTransID.setText("");
                        tvRegID.setText("");
                        tvRegID.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // A network or conversion failure shows the same failed state as an HTTP error.
                progressBar.setVisibility(View.GONE);
                tvTransStatus.setText("Transaction failed");
                ivTransStatus.setImageDrawable(getResources().getDrawable(R.drawable.failure));
                tvTransID.setText("");
                tvRegID.setText("");
                tvRegID.setVisibility(View.GONE);
            }
        });
    }

    private void checkPermission() {
        // Adding the two results works because PERMISSION_GRANTED is 0 and PERMISSION_DENIED is
        // -1, so the sum is 0 only when both are granted. Example: read granted and write denied
        // gives 0 + -1 = -1, so a request follows.
        if (ContextCompat.checkSelfPermission(TransactionResponseActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) +
                ContextCompat.checkSelfPermission(TransactionResponseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            System.out.println("LOG:: In If zero");

            // The rationale snackbar appears only when the system reports that both permissions
            // warrant an explanation; otherwise they are requested directly. The snackbar is
            // indefinite and asks again through its ENABLE action.
            if (ActivityCompat.shouldShowRequestPermissionRationale(TransactionResponseActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(TransactionResponseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                System.out.println("LOG:: In If one");
                Snackbar
                        .make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                        .setAction("ENABLE",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Request code 123 is what onRequestPermissionsResult
                                        // matches on, so every request site and that check must
                                        // use the same value.
                                        TransactionResponseActivity.this.requestPermissions(
                                                new String[]{
                                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                },
                                                123
                                        );
                                    }
                                }).show();
            } else {
                requestPermissions(new String[]
                        {
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, 123);
                System.out.println("LOG:: In If two");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for request 123 are handled; an empty result array, as delivered when the
        // request is interrupted, is ignored.
        if (requestCode == 123 && grantResults.length > 0) {
            // The indices follow the order of the request arrays: 0 is READ_EXTERNAL_STORAGE and 1
            // is WRITE_EXTERNAL_STORAGE.
            boolean canUseExternalStore = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean canUseExternalStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            // Any denial shows the indefinite snackbar again, so the user keeps being prompted
            // until both are granted; a grant is only logged, and no other step waits on it.
            if (canUseExternalStore && canUseExternalStorage) {
                System.out.println("LOG:: Permission granted!!!");
            } else {
                Snackbar
                        .make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                        .setAction("ENABLE",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TransactionResponseActivity.this.requestPermissions(
                                                new String[]{
                                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                },
                                                123
                                        );
                                    }
                                }).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; the drawer is then started with the
        // same extras as the other exits, and finish is called again.
        super.onBackPressed();
        Intent i = new Intent(this, NavigationDrawerActivity.class);
        i.putExtra("TransactionId", transactionID);
        i.putExtra("BeneficiaryId", beneficiaryId);
        i.putExtra("transactions", "transactions");
        startActivity(i);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on key down by returning true, after starting the drawer and
        // finishing this screen; every other key falls through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(this, NavigationDrawerActivity.class);
            i.putExtra("TransactionId", transactionID);
            i.putExtra("BeneficiaryId", beneficiaryId);
            i.putExtra("transactions", "transactions");
            startActivity(i);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
