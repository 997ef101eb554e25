/*
 * Shows a web page, such as a payment page, in a WebView, loading the URL passed in the fragment
 * arguments along with a transaction reference and a beneficiary id. A WebViewClient subclass
 * checks each finished page. When the page is the gateway's success URL, the client posts the
 * reference to the transaction-details service, turns the returned transactionHistory array into
 * models stored on the host activity, and pushes a summary fragment. The error URL shows a toast
 * instead. Two progress dialogs are shared between onViewCreated and the client, so onViewCreated
 * must run before any client callback, because it assigns activity, the arguments and both
 * dialogs.
 */
package com.zenvero.canvas.ui.fragments;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.beneficiaries.TranDetailsResponseModel;
import com.zenvero.canvas.models.beneficiaries.TransactionResponseModel;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.utils.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by NavigationDrawerActivity, because onViewCreated casts the host to that type
 * and the callbacks use its network, alert, language and login helpers.
 */
public class WebViewFragment extends Fragment {

    /**
     * Holds the layout inflated in onCreateView; onViewCreated uses its own parameter instead.
     */
    private View view;
    /**
     * Set by the cast in onViewCreated; a different host activity throws ClassCastException there,
     * and any client callback that runs before this is set would dereference null.
     */
    private NavigationDrawerActivity activity;
    /**
     * Page-load dialog handed to AppWebViewClients, which shows it on every page start and hides
     * it on every page finish.
     */
    private ProgressDialog progressBar1;
    /**
     * Read from the "TransactionId" argument, sent as txnRefNo in the details request and
     * forwarded to the summary fragment.
     */
    private String transactionID;
    /**
     * Read from the "BeneficiaryId" argument; Bundle.getInt returns 0 when the key is absent, and
     * 0 is then forwarded as is.
     */
    private int beneficiaryId;

    /**
     * Shown once in onViewCreated and dismissed by the first finished page; nothing shows it
     * again.
     */
    ProgressDialog progressDialog;

    public WebViewFragment() {
        // Required empty public constructor
    }

    /**
     * Handles success and error pages the same way as AppWebViewClients, but has no page-start
     * dialog and no SSL handling; onViewCreated installs AppWebViewClients.
     */
    private class HelloWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads every clicked link in this same WebView, and returning true tells the WebView
            // the app has handled the navigation itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            System.out.println("LOG:: Url:: " + url);
            // Exact string match, so the same page with a query string or a trailing slash does
            // not start the details request.
            if (url.equals("https://pay.remit.example/paygate/PaymentSuccess")) {

                // Checks the network first, so an offline device gets an alert instead of a
                // request that is sure to fail.
                if (activity.isNetworkAvailable()) {
                    try {
                        getTransactions();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                }
            } else if (url.equals("https://pay.remit.example/paygate/PaymentError")) {
                Toast.makeText(getActivity(), activity.getLanguageContent().getCommonNew().getLblCommon57(), Toast.LENGTH_SHORT).show();
            }
            // Runs after every finished page, not only the success and error pages, so the first
            // finished page always clears this dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (NavigationDrawerActivity) getActivity();
        // Pans the window instead of resizing it when the keyboard opens, so the web page keeps
        // its size while a focused field stays in view.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        /*
         * getting id's
         * */
        WebView webView = view.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // getting url
        String url = null;
        // Arguments are expected under "Url", "TransactionId" and "BeneficiaryId"; without a
        // bundle all three keep their defaults.
        Bundle bundle = getArguments();

        if (bundle != null) {
            url = bundle.getString("Url");
            transactionID = bundle.getString("TransactionId");
            beneficiaryId = bundle.getInt("BeneficiaryId");
        }

        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Together with the next line, lays the page out at the width its viewport declares and
        // then zooms out so that whole width fits the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // First dialog: shows label 56 as its message until a page finishes loading.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(activity.getLanguageContent().getCommonNew().getLblCommon56());
        progressDialog.show();

       // Second dialog, shown at once with label 55 as its title and an empty message; the client
       // shows it again on each later page start.
       progressBar1 = ProgressDialog.show(getActivity(), activity.getLanguageContent().getCommonNew().getLblCommon55(), "");
        System.out.println("LOG: URL:: " + url);
        // The client is installed before loadUrl so that the first page's start and finish
        // callbacks reach it.
        webView.setWebViewClient(new AppWebViewClients(progressBar1));
        // Throws NullPointerException when no "Url" argument was given, which stops the fragment
        // before it loads anything.
        Objects.requireNonNull(url);
        webView.loadUrl(url);




        Button back = view.findViewById(R.id.btn_back_webview);
        // The back button is hidden and its listener does nothing, so this screen has no button of
        // its own for leaving.
        back.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.web_view, container, false);
        // The same view is stored in the field and handed back to the fragment manager.
        return view;
    }



    /*
     *  Get Transaction details after success transfer request
     * */
    private void getTransactions() throws JSONException {
        // The service interface is built with the logged-in user's token, so this needs a
        // completed login on the activity.
        LanguageApi api = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject object = new JSONObject();
        // The body sent is the registration id, the reference as txnRefNo and isRetail false, for
        // example {"registrationId":"R1","txnRefNo":"T9","isRetail":false}.
        object.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        object.put("txnRefNo", transactionID);
        object.put("isRetail", false);
        Call<String> responseModelCall = api.getTransactionDetails(object.toString());
        System.out.println("LOG:: Param string:: " + object.toString());
        // enqueue runs the call off the main thread; Retrofit on Android delivers onResponse and
        // onFailure back on the main thread, where the UI work below can run.
        responseModelCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    // Only a 2xx response with a non-null body is parsed; other outcomes only log.
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // getString throws JSONException when either key is missing, which skips
                        // to the catch below with no message to the user.
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        // Only the exact, case-sensitive status "Success" counts; any other status
                        // goes to the error-code lookup.
                        if ("Success".equals(statusMessage)) {
                            // The same body is also parsed with Gson, and the result is used only
                            // to size the history for the summary position.
                            TransactionResponseModel responseModel = new Gson().fromJson(response.body(), TransactionResponseModel.class);
                            List<TranDetailsResponseModel> responseModels = new ArrayList<>();
                            JSONArray transactionHistoryArry = jsonObject.getJSONArray("transactionHistory");
                            int length = transactionHistoryArry.length();
                            // An empty history skips the loop, so the activity's stored list is
                            // left as it was.
                            if (length > 0) {
                                for (int i = 0; i < transactionHistoryArry.length(); i++) {
                                    JSONObject transactionHistoryObjects = (JSONObject) transactionHistoryArry.get(i);
                                    TranDetailsResponseModel tranDetailsResponseModel = new TranDetailsResponseModel();
                                    // Each plain getX throws JSONException when its key is
                                    // missing, or getString when the value is null, which ends
                                    // parsing of the whole response; only the fields guarded by
                                    // has checks may be absent.
                                    tranDetailsResponseModel.setId(transactionHistoryObjects.getInt("id"));
                                    tranDetailsResponseModel.setRemID(transactionHistoryObjects.getString("remID"));
                                    tranDetailsResponseModel.setRegistrationId(transactionHistoryObjects.getString("registrationId"));
                                    tranDetailsResponseModel.setBeneficiaryId(transactionHistoryObjects.getInt("beneficiaryId"));
                                    tranDetailsResponseModel.setBeneficiaryFirstName(transactionHistoryObjects.getString("beneficiaryFirstName"));
                                    tranDetailsResponseModel.setBeneficiaryLastName(transactionHistoryObjects.getString("beneficiaryLastName"));
                                    tranDetailsResponseModel.setBeneficiaryMiddleName(transactionHistoryObjects.getString("beneficiaryMiddleName"));
                                    tranDetailsResponseModel.setBeneficiaryType(transactionHistoryObjects.getInt("beneficiaryType"));
                                    tranDetailsResponseModel.setBeneficiaryTypeName(transactionHistoryObjects.getString("beneficiaryTypeName"));
                                    tranDetailsResponseModel.setBeneficiaryCountry(transactionHistoryObjects.getString("beneficiaryCountry"));
                                    tranDetailsResponseModel.setBankName(transactionHistoryObjects.getString("bankName"));
                                    tranDetailsResponseModel.setTxnRefNo(transactionHistoryObjects.getString("txnRefNo"));
                                    tranDetailsResponseModel.setStatus(transactionHistoryObjects.getInt("status"));
                                    tranDetailsResponseModel.setStatusName(transactionHistoryObjects.getString("statusName"));
                                    tranDetailsResponseModel.setPostTransactionType(transactionHistoryObjects.getInt("postTransactionType"));
                                    tranDetailsResponseModel.setFcAmount(transactionHistoryObjects.getString("fcAmount"));
                                    tranDetailsResponseModel.setLcAmount(transactionHistoryObjects.getString("lcAmount"));
                                    tranDetailsResponseModel.setTotalLCAmount(transactionHistoryObjects.getString("totalLCAmount"));
                                    tranDetailsResponseModel.setCommission(transactionHistoryObjects.getString("commission"));
                                    tranDetailsResponseModel.setRate(transactionHistoryObjects.getString("rate"));
                                    tranDetailsResponseModel.setSourceCurrenyCode(transactionHistoryObjects.getString("sourceCurrenyCode"));
                                    tranDetailsResponseModel.setTargetCurrenyCode(transactionHistoryObjects.getString("targetCurrenyCode"));
                                    tranDetailsResponseModel.setCalcType(transactionHistoryObjects.getString("calcType"));
                                    tranDetailsResponseModel.setCreatedDate(transactionHistoryObjects.getString("createdDate"));
                                    tranDetailsResponseModel.setNewTnxRef(transactionHistoryObjects.getString("newTnxRef"));
                                    tranDetailsResponseModel.setMtcn(transactionHistoryObjects.getString("mtcn"));
                                    tranDetailsResponseModel.setNewMtcn(transactionHistoryObjects.getString("newMtcn"));
                                    // exchangeRate is optional, so a missing or null value leaves
                                    // the model's default in place.
                                    if (transactionHistoryObjects.has("exchangeRate") && !transactionHistoryObjects.isNull("exchangeRate"))
                                        tranDetailsResponseModel.setExchangeRate(transactionHistoryObjects.getString("exchangeRate"));
                                    tranDetailsResponseModel.setIsReminder(transactionHistoryObjects.getBoolean("isReminder"));
                                    tranDetailsResponseModel.setAccountNumber(transactionHistoryObjects.getString("accountNumber"));
                                    tranDetailsResponseModel.setBranchName(transactionHistoryObjects.getString("branchName"));
                                    tranDetailsResponseModel.setImageName(transactionHistoryObjects.getString("imageName"));
                                    tranDetailsResponseModel.setRandomColour(transactionHistoryObjects.getString("randomColour"));
                                    tranDetailsResponseModel.setTxnStatus(transactionHistoryObjects.getString("txnStatus"));
                                    tranDetailsResponseModel.setTxnType(transactionHistoryObjects.getString("txnType"));
                                    tranDetailsResponseModel.setProduct(transactionHistoryObjects.getString("product"));
                                    tranDetailsResponseModel.setTtRefNo(transactionHistoryObjects.getString("ttRefNo"));
                                    tranDetailsResponseModel.setReceiveCountry(transactionHistoryObjects.getString("receiveCountry"));
                                    tranDetailsResponseModel.setNationality(transactionHistoryObjects.getString("nationality"));
                                    tranDetailsResponseModel.setAmountInWords(transactionHistoryObjects.getString("amountInWords"));
                                    tranDetailsResponseModel.setPaymentId(transactionHistoryObjects.getString("paymentId"));
                                    tranDetailsResponseModel.setTransId(transactionHistoryObjects.getString("transId"));
                                    tranDetailsResponseModel.setAuth(transactionHistoryObjects.getString("auth"));
                                    tranDetailsResponseModel.setPot(transactionHistoryObjects.getString("pot"));
                                    tranDetailsResponseModel.setPotName(transactionHistoryObjects.getString("potName"));
                                    tranDetailsResponseModel.setLoginSourceName(transactionHistoryObjects.getString("loginSourceName"));
                                    // loginSource is optional in the same way; getInt would throw
                                    // on a null value.
                                    if (transactionHistoryObjects.has("loginSource") && !transactionHistoryObjects.isNull("loginSource"))
                                        tranDetailsResponseModel.setLoginSource(transactionHistoryObjects.getInt("loginSource"));
                                    tranDetailsResponseModel.setRemitterEmail(transactionHistoryObjects.getString("remitterEmail"));
                                    tranDetailsResponseModel.setVoucherMessage(transactionHistoryObjects.getString("voucherMessage"));
                                    // isRetail is checked only for presence, so an explicit null
                                    // still reaches getBoolean, which throws.
                                    if (transactionHistoryObjects.has("isRetail"))
                                        tranDetailsResponseModel.setRetail(transactionHistoryObjects.getBoolean("isRetail"));
                                    responseModels.add(tranDetailsResponseModel);
                                    // Called on every pass with the same list object, so after the
                                    // loop the activity holds every parsed entry.
                                    activity.setTransactionResponseModels(responseModels);
                                }
                            }

                            if (responseModel != null) {
                                // The summary opens only when the Gson view of the history has at
                                // least one entry.
                                if (responseModel.getTransactionHistory().size() > 0) {
                                    try {
                                        FragmentManager manager = activity.getSupportFragmentManager();
                                        FragmentTransaction transaction = manager.beginTransaction();

                                        TransactionSummaryFragment summaryFragment = new TransactionSummaryFragment();
                                        Bundle bundle = new Bundle();
                                        // Position is the index of the last entry; with three
                                        // entries it is 3 - 1 = 2, which points at the last model
                                        // in the list stored on the activity, since both come from
                                        // the same array.
                                        bundle.putInt("Position", responseModel.getTransactionHistory().size() - 1);
                                        bundle.putString("TransactionId", transactionID);
                                        bundle.putInt("BeneficiaryId", beneficiaryId);
                                        bundle.putString("transactions", "transactions");
                                        bundle.putString("FromScreen","Webview");
                                        summaryFragment.setArguments(bundle);
                                        // add, not replace, keeps this fragment underneath, and
                                        // the back stack entry lets back remove the summary and
                                        // return here.
                                        transaction.add(R.id.frag_beneficiary, summaryFragment, "transactionSummaryFragment");
                                        transaction.addToBackStack("transactionSummaryFragment");
                                        // The commit runs from an asynchronous callback, which may
                                        // arrive after the activity has saved its state, so the
                                        // commit allows state loss and the summary still appears.
                                        transaction.commitAllowingStateLoss();

                                    } catch (Exception e) {
                                        // Any failure while committing is only logged, and the
                                        // user stays on the web page.
                                        e.printStackTrace();
                                    }
                                } else {
                                    System.out.println("LOG:: Transaction response nulll:: ");
                                }
                            } else {
                                System.out.println("LOG:: Transaction response nulll:: ");
                            }

                        } else {
                            System.out.println("LOG:: Transaction response failure:: ");
                            // An alert appears only when the activity maps the message code to
                            // non-empty text; otherwise the failure is only logged.
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals(""))
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
                        }
                    } else {
                        System.out.println("LOG:: Transaction Api response failure:: ");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                // Network errors, and failures to convert the body to a String, land here and show
                // the no-connection alert.
                activity.createAlert(activity, activity.getString(R.string.no_internet_connection));
            }
        });
    }



    /**
     * The client onViewCreated installs: it drives the page-load dialog, reacts to the success and
     * error URLs, and refuses pages with certificate errors.
     */
    public class AppWebViewClients extends WebViewClient {
        /**
         * The dialog given by the fragment; this client only shows and hides it and never creates
         * its own.
         */
        private final ProgressDialog progressBar;

        public AppWebViewClients(ProgressDialog progressDialog) {
            this.progressBar = progressDialog;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shows the dialog only while the fragment is attached, because showing a dialog for a
            // finished activity fails.
            if (getActivity() != null) {
                progressBar.show();
            }
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps every link inside this WebView; returning true means the WebView does not also
            // load it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the page-load dialog first, so it is gone before the success request or the
            // error toast.
            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }
            if (url.equals("https://pay.remit.example/paygate/PaymentSuccess")) {

                // The success path is the same as in HelloWebViewClient: check the network, then
                // request the transaction details.
                if (activity.isNetworkAvailable()) {
                    try {
                        getTransactions();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.createAlert(getActivity(), getString(R.string.no_internet_connection));
                }
            } else if (url.equals("https://pay.remit.example/paygate/PaymentError")) {
                Toast.makeText(getActivity(), activity.getLanguageContent().getCommonNew().getLblCommon57(), Toast.LENGTH_SHORT).show();
            }
            // Also clears the first dialog, which stays up until the first page of any kind
            // finishes.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }


        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Never load a page whose certificate failed validation; only tell the user why
            handler.cancel();
            // The alert is built on the host activity, so this callback must arrive while the
            // activity is alive.
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            int errorCode = error.getPrimaryError();
            String errorMessage;
            // Picks the message from the primary error only; codes other than the four listed get
            // the generic text.
            switch (errorCode) {
                case SslError.SSL_NOTYETVALID:
                    errorMessage = "The certificate is not yet valid.";
                    break;
                case SslError.SSL_EXPIRED:
                    errorMessage = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    errorMessage = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_UNTRUSTED:
                    errorMessage = "The certificate authority is not trusted.";
                    break;
                default:
                    errorMessage = "SSL Certificate error.";
                    break;
            }

            builder.setTitle("SSL Certificate Error");
            builder.setMessage(errorMessage);
            // The cancel button has a null listener, so pressing it only closes the dialog; the
            // load was already cancelled above.
            builder.setNegativeButton(activity.getLanguageContent().getCommon().getCancel(), null);
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

    }

}
