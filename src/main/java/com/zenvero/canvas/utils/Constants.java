package com.zenvero.canvas.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvero.canvas.BuildConfig;
import com.zenvero.canvas.R;
import com.zenvero.canvas.models.registrationconfigsmodels.DocumentConfiguration;
import com.zenvero.canvas.models.registrationconfigsmodels.Salutation;
import com.zenvero.canvas.network.LanguageApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Shared helpers of the app: the Retrofit interfaces for each backend base, request signing,
 * lookup-list parsing, view, date and number helpers, validators and the root checks.
 */
public class Constants {

    /** Code of the language the labels were last loaded in; the screens set it on a switch. */
    public static String lang = "en";
    /** Civil ID expiry from the last login verification, "yyyy-MM-dd'T'HH:mm:ss'Z'" in UTC. */
    public static String CVILID_EXPIRY;
    /** Set on login, cleared once the dashboard offer has been shown. */
    public static boolean DisplyDashboardOffer = false;

    private static final int OTP_SECONDS = 120;
    private static final int MAX_RESENDS = 3;

    // ---------------------------------------------------------------- network

    public static LanguageApi getInterface() {
        return api(BuildConfig.LANGUAGE_BASE_URL, null);
    }

    public static LanguageApi getUserInterface() {
        return api(BuildConfig.USER_BASE_URL, null);
    }

    public static LanguageApi getNewUserInterface() {
        return api(BuildConfig.NEW_USER_URL, null);
    }

    public static LanguageApi getProfileInterface(String token) {
        return api(BuildConfig.PROFILE_BASE_URL, token);
    }

    public static LanguageApi getProfileInterfaceWithoutToken() {
        return api(BuildConfig.PROFILE_BASE_URL, null);
    }

    public static LanguageApi getBeneficiaryInterface(String token) {
        return api(BuildConfig.BENEFICIARY_BASE_URL, token);
    }

    /** Beneficiary base without a token, for the rate calculators open before login. */
    public static LanguageApi getBeneficiaryInterfaceTT() {
        return api(BuildConfig.BENEFICIARY_BASE_URL, null);
    }

    public static LanguageApi getAddBeneficiaryInterface(String token) {
        return api(BuildConfig.ADD_BENEFICIARY_BASE_URL, token);
    }

    public static LanguageApi getBaseInterface() {
        return api(BuildConfig.BASE_HOST, null);
    }

    public static LanguageApi getApkVersion() {
        return api(BuildConfig.FORCE_APK_VERSION_URL, null);
    }

    /** Built as LoginActivity.verifyLogin builds its client; a token goes in as a Bearer header. */
    private static LanguageApi api(String baseUrl, final String token) {
        OkHttpClient client = Http.CLIENT;
        if (token != null) {
            client = client.newBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + token).build())).build();
        }
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).client(client).build();
        return retrofit.create(LanguageApi.class);
    }

    /** One client (connection pool, threads) shared by every interface. */
    private static class Http {
        static final OkHttpClient CLIENT = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS).addInterceptor(getHashingInterceptor()).build();
    }

    /**
     * Signs each request: x-publickey is the public key, x-client the HMAC of the public key under
     * the private key, x-hash the HMAC of the request body (empty when there is none) under the
     * hash key.
     */
    public static Interceptor getHashingInterceptor() {
        return chain -> {
            Request request = chain.request();
            Buffer buffer = new Buffer();
            if (request.body() != null) {
                request.body().writeTo(buffer);
            }
            try {
                request = request.newBuilder()
                        .header("x-publickey", BuildConfig.PUBLIC_KEY)
                        .header("x-client", hashMac(BuildConfig.PUBLIC_KEY, BuildConfig.PRIVATE_KEY))
                        .header("x-hash", hashMac(buffer.readUtf8(), BuildConfig.HASH_KEY))
                        .build();
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            return chain.proceed(request);
        };
    }

    /** HmacSHA256 of data (UTF-8) under key, as lowercase hex. */
    public static String hashMac(String data, String key) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format(Locale.US, "%02x", b));
        }
        return hex.toString();
    }

    /** The request body as JSON text; each value is put in turn, as the callers' catch of JSONException expects. */
    public static String createJsonBody(Map<String, String> values) throws JSONException {
        JSONObject body = new JSONObject();
        for (Map.Entry<String, String> value : values.entrySet()) {
            body.put(value.getKey(), value.getValue());
        }
        return body.toString();
    }

    public static String createJsonBodyVersion(Map<String, Integer> values) {
        return new JSONObject(values).toString();
    }

    /** A plain-text multipart part; null gives null, which Retrofit leaves out of the request. */
    public static RequestBody getRequestBody(String value) {
        return value == null ? null : RequestBody.create(MediaType.parse("text/plain"), value);
    }

    // ---------------------------------------------------------------- lookup lists

    /** A JSON array of {name, value} as a map from name (shown) to value (sent), in array order. */
    public static Map<String, String> getDataMap(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                map.put(item.optString("name"), item.optString("value"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static List<Salutation> getDataMapSalutations(String json) {
        return listOf(json, new TypeToken<List<Salutation>>() {
        });
    }

    public static List<DocumentConfiguration> getDocumentConfig(String json) {
        return listOf(json, new TypeToken<List<DocumentConfiguration>>() {
        });
    }

    /** A JSON array parsed with Gson; no text gives an empty list. */
    private static <T> List<T> listOf(String json, TypeToken<List<T>> type) {
        List<T> list = new Gson().fromJson(json, type.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** The first key mapped to value, or null. */
    public static <T, E> T getKeyByValue(Map<T, E> map, E value) {
        for (Map.Entry<T, E> entry : map.entrySet()) {
            if (Objects.equals(value, entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Shown text (value) of the salutation whose code (name) is given, or null. */
    public static String getKeyByValueSalutation(List<Salutation> list, String name) {
        for (Salutation salutation : list) {
            if (Objects.equals(name, salutation.getName())) {
                return salutation.getValue();
            }
        }
        return null;
    }

    /** Code (name) of the salutation whose shown text (value) is given, or null. */
    public static String getValueByKeySalutation(List<Salutation> list, String value) {
        for (Salutation salutation : list) {
            if (Objects.equals(value, salutation.getValue())) {
                return salutation.getName();
            }
        }
        return null;
    }

    /**
     * The items of a JSON array text (terms paragraphs); text that is not a JSON array is the
     * only item.
     */
    @SuppressWarnings("unchecked")
    public static <T extends CharSequence> List<T> getDataList(String text) {
        return (List<T>) (List<?>) items(text);
    }

    /** Like getDataList; an item that is itself an array is kept as its JSON text. */
    public static List<String> getDataListItems(String text) {
        return items(text);
    }

    private static List<String> items(String text) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            list.add(text);
        }
        return list;
    }

    /**
     * Regex of the characters a field takes, from its field_accept setting: numeric, alphabetic,
     * alphanumeric or email; anything else takes every character.
     */
    public static String getFieldType(String fieldAccept) {
        switch (fieldAccept == null ? "" : fieldAccept.trim().toLowerCase(Locale.US)) {
            case "numeric":
                return "[0-9]*";
            case "alphabetic":
                return "[\\p{L} ]*";
            case "alphanumeric":
                return "[\\p{L}0-9 ]*";
            case "email":
                return "[a-zA-Z0-9@._+-]*";
            default:
                return ".*";
        }
    }

    /** Drops typed or pasted characters that the regex does not accept one by one. */
    public static InputFilter getInputFilter(String regex) {
        final Pattern pattern = Pattern.compile(regex);
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (pattern.matcher(String.valueOf(source.charAt(i))).matches()) {
                    kept.append(source.charAt(i));
                }
            }
            return kept.length() == end - start ? null : kept.toString();
        };
    }

    // ---------------------------------------------------------------- views

    public static Typeface setTypefaceRegular(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface setTypefaceMedium(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface setTypefaceBold(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface setTypefaceHeavy(Context context) {
        return Typeface.create("sans-serif-black", Typeface.NORMAL);
    }

    /** A pick-only field: no typing, a tap opens the whole list. */
    public static void setNonEditable(final AutoCompleteTextView view) {
        view.setInputType(InputType.TYPE_NULL);
        view.setKeyListener(null);
        view.setCursorVisible(false);
        view.setFocusable(false);
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && view.getAdapter() != null) {
                // after the tap's click, which the field posts next and which may filter the list too
                view.post(() -> view.post(() -> showWholeList(view)));
            }
            return false;
        });
    }

    /** Shows once the filter has published, after the field's own check of the results, which closes an empty field's list. */
    private static void showWholeList(AutoCompleteTextView view) {
        ListAdapter adapter = view.getAdapter();
        if (adapter instanceof Filterable) {
            ((Filterable) adapter).getFilter().filter(null, count -> view.post(view::showDropDown));
        } else {
            view.showDropDown();
        }
    }

    public static void setEditable(AutoCompleteTextView view) {
        view.setOnTouchListener(null);
        view.setInputType(InputType.TYPE_CLASS_TEXT);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setCursorVisible(true);
    }

    public static void setNonEditableTextInput(EditText view) {
        view.setKeyListener(null);
        view.setFocusable(false);
        view.setCursorVisible(false);
    }

    public static void disableFocus(View view) {
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
    }

    /** Greys the box of a read-only field. */
    public static void setBackgroundColor(Context context, TextInputLayout layout) {
        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_background));
    }

    /** The label shows while the field is empty and hides once it has text. */
    public static void setTextWatcherEditText(EditText field, TextView label) {
        field.addTextChangedListener(requiredWatcher(label, null));
    }

    /** As above, writing message into the label when the field is emptied. */
    public static void setTextWatcherEditText(EditText field, TextView label, String message) {
        field.addTextChangedListener(requiredWatcher(label, message));
    }

    public static void setTextWatcherAutoComplete(AutoCompleteTextView field, TextView label) {
        field.addTextChangedListener(requiredWatcher(label, null));
    }

    public static void setTextWatcherAutoComplete(AutoCompleteTextView field, TextView label, String message) {
        field.addTextChangedListener(requiredWatcher(label, message));
    }

    private static TextWatcher requiredWatcher(final TextView label, final String message) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().isEmpty()) {
                    if (message != null) {
                        label.setText(message);
                    }
                    label.setVisibility(View.VISIBLE);
                } else {
                    label.setVisibility(View.GONE);
                }
            }
        };
    }

    public static void setAdapterList(Context context, List<String> list, AutoCompleteTextView view) {
        setAdapterList2(context, list, view);
    }

    public static ArrayAdapter<String> setAdapterList2(Context context, List<String> list, AutoCompleteTextView view) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, list);
        view.setAdapter(adapter);
        return adapter;
    }

    /** OTP countdown: shows the time left after the label; when it runs out, resend is offered. */
    public static void setCountdownTimer(Context context, TextView tvExpiry, TextView tvResend) {
        startOtpTimer(context, tvExpiry, tvResend, null, 0, null, null);
    }

    /**
     * As above for the OTP dialog: when the time runs out the boxes are cleared and the error label
     * hidden; resend is offered until it has been used MAX_RESENDS times, after that the dialog
     * closes. The timer stops once the dialog is gone.
     */
    public static void setCountdownTimer(Context context, TextView tvExpiry, TextView tvResend, EditText et1,
                                         EditText et2, EditText et3, EditText et4, int resCount, Dialog dialog,
                                         TextView tvError) {
        startOtpTimer(context, tvExpiry, tvResend, new EditText[]{et1, et2, et3, et4}, resCount, dialog, tvError);
    }

    private static void startOtpTimer(final Context context, final TextView tvExpiry, final TextView tvResend,
                                      final EditText[] boxes, final int resCount, final Dialog dialog,
                                      final TextView tvError) {
        String label = tvExpiry.getText().toString();
        if (tvExpiry.getTag() instanceof OtpTimer) {
            OtpTimer old = (OtpTimer) tvExpiry.getTag();
            old.cancel();
            label = old.label;
        }
        OtpTimer timer = new OtpTimer(label) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (dialog != null && !dialog.isShowing()) {
                    cancel();
                    return;
                }
                show(tvExpiry, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(tvExpiry, 0);
                if (boxes != null) {
                    for (EditText box : boxes) {
                        box.getText().clear();
                    }
                }
                if (tvError != null) {
                    tvError.setVisibility(View.GONE);
                }
                if (resCount < MAX_RESENDS) {
                    tvResend.setVisibility(View.VISIBLE);
                    tvResend.setTextColor(ContextCompat.getColor(context, R.color.red));
                    tvResend.setClickable(true);
                    tvResend.setFocusable(true);
                    tvResend.setEnabled(true);
                } else if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        tvExpiry.setTag(timer);
        timer.show(tvExpiry, OTP_SECONDS * 1000L);
        timer.start();
    }

    private abstract static class OtpTimer extends CountDownTimer {
        final String label;

        OtpTimer(String label) {
            super(OTP_SECONDS * 1000L, 1000);
            this.label = label;
        }

        void show(TextView tv, long millis) {
            long seconds = (millis + 999) / 1000;
            tv.setText(String.format(Locale.US, "%s %02d:%02d", label, seconds / 60, seconds % 60));
        }
    }

    public static void createAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss()).show();
    }

    // ---------------------------------------------------------------- dates and numbers

    /** dd/MM/yyyy (as typed) to yyyy-MM-dd (as sent); text that is no such date comes back as is. */
    public static String convertDate(String date) {
        return reformat(date, "dd/MM/yyyy", "yyyy-MM-dd");
    }

    /** yyyy-MM-dd to dd/MM/yyyy. */
    public static String convertDateReverse(String date) {
        return reformat(date, "yyyy-MM-dd", "dd/MM/yyyy");
    }

    private static String reformat(String date, String from, String to) {
        try {
            SimpleDateFormat in = new SimpleDateFormat(from, Locale.US);
            in.setLenient(false);
            return new SimpleDateFormat(to, Locale.US).format(Objects.requireNonNull(in.parse(date)));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /** "DD/MM/YYYY" mask for past dates (birth, issue): the year is kept between 1900 and this year. */
    public static TextWatcher getDateFormat(EditText field) {
        return dateMask(field, false);
    }

    /** The same mask for the date-range fields. */
    public static TextWatcher getDateFormatEditText(EditText field) {
        return dateMask(field, false);
    }

    /** The mask for expiry dates: the year is kept between this year and 2100. */
    public static TextWatcher getDateFormatFuture(EditText field) {
        return dateMask(field, true);
    }

    private static TextWatcher dateMask(final EditText field, final boolean future) {
        return new TextWatcher() {
            private String current = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals(current)) {
                    return;
                }
                String digits = s.toString().replaceAll("[^\\d]", "");
                int cursor = digits.length() + (digits.length() > 4 ? 2 : digits.length() > 2 ? 1 : 0);
                if (digits.equals(current.replaceAll("[^\\d]", "")) && cursor > 0) {
                    cursor--;
                }
                if (digits.length() >= 8) {
                    int day = Integer.parseInt(digits.substring(0, 2));
                    int month = Math.max(1, Math.min(12, Integer.parseInt(digits.substring(2, 4))));
                    int thisYear = Calendar.getInstance().get(Calendar.YEAR);
                    int year = Integer.parseInt(digits.substring(4, 8));
                    year = future ? Math.max(thisYear, Math.min(2100, year)) : Math.max(1900, Math.min(thisYear, year));
                    Calendar cal = Calendar.getInstance();
                    cal.set(year, month - 1, 1);
                    day = Math.max(1, Math.min(cal.getActualMaximum(Calendar.DAY_OF_MONTH), day));
                    digits = String.format(Locale.US, "%02d%02d%04d", day, month, year);
                } else {
                    digits = digits + "DDMMYYYY".substring(digits.length());
                }
                current = digits.substring(0, 2) + "/" + digits.substring(2, 4) + "/" + digits.substring(4, 8);
                field.setText(current);
                field.setSelection(Math.min(cursor, current.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /** value rounded half-up to places decimals; NaN and infinities are returned as they are. */
    public static double round(double value, int places) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /** Bar values (transaction counts) as whole numbers. */
    public static class MyValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            return String.valueOf(Math.round(value));
        }
    }

    /** Line values (amounts) with three decimals. */
    public static class MyDoubleValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            return new DecimalFormat("0.000").format(value);
        }
    }

    // ---------------------------------------------------------------- validators

    /** True when email is NOT a well-formed address (the callers show their error on true). */
    public static boolean isInvalidEmail(String email) {
        return email == null || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when password breaks the rule (a lowercase and an uppercase letter, a digit and one of
     * !@#$%^&*+=?-); the callers show their error on true.
     */
    public static boolean isInvalidPassword(String password) {
        return !(password.matches(".*[a-z].*") && password.matches(".*[A-Z].*")
                && password.matches(".*\\d.*") && password.matches(".*[!@#$%^&*+=?-].*"));
    }

    /** True when mobile is all digits (the length is checked by the callers). */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("\\d+");
    }

    /** False only when the civil ID expiry stored at login has passed. */
    public static boolean isCvilIdValid() {
        if (CVILID_EXPIRY == null) {
            return true;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date expiry = format.parse(CVILID_EXPIRY);
            return expiry == null || expiry.getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
    }

    // ---------------------------------------------------------------- files and images

    /** The flag image assets/<fileName> (callers pass "<code>.png"), or null when there is none. */
    /** The whole content of a stream, however it comes in chunks; the caller closes the stream. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The size of a picked file: what its provider reports, or else the length of the file at its path. */
    public static double getPickedSize(Context context, Uri uri, File fallback) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
            if ((cursor != null) && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fallback.length();
    }

    public static Bitmap getBitmapFromAssetByCountryCode(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The bitmap cut to the largest centred circle; null stays null. */
    public static Bitmap getCroppedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    public static Bitmap convertBase64tImage(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The file's bytes, boxed; empty when it cannot be read. */
    public static Byte[] convertFiletoByteArray(File file) {
        byte[] bytes;
        try {
            bytes = convertVideotoByte(file);
        } catch (IOException e) {
            e.printStackTrace();
            bytes = new byte[0];
        }
        Byte[] boxed = new Byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            boxed[i] = bytes[i];
        }
        return boxed;
    }

    public static byte[] convertVideotoByte(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    // ---------------------------------------------------------------- device

    /** Applies the language saved in LangPref ("language", else lang) to the context's resources. */
    public static void setLocale(Context context) {
        String code = context.getSharedPreferences("LangPref", Context.MODE_PRIVATE).getString("language", lang);
        Locale locale = new Locale(code);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** The first non-loopback address of the device (IPv4 or IPv6 as asked), or "". */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    String text = address.getHostAddress();
                    boolean ipv4 = text.indexOf(':') < 0;
                    if (useIPv4 && ipv4) {
                        return text;
                    }
                    if (!useIPv4 && !ipv4) {
                        int zone = text.indexOf('%');
                        return (zone < 0 ? text : text.substring(0, zone)).toUpperCase(Locale.US);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** A build signed with test keys. */
    public static boolean checkRootMethod1() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    /** An su binary or Superuser.apk in the usual places. */
    public static boolean checkRootMethod2() {
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
                "/data/local/su", "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** The device's own "which su" finds an su. */
    public static boolean checkRootMethod3() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
