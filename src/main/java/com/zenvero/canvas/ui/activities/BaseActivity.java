/*
 * Base for the app's screens: it keeps session data behind accessors and adds helpers for
 * connectivity, server message text, photo orientation, a 30-second countdown and opening Base64
 * documents. Every field is static, so accessors called on any activity instance read and write
 * the same values. Getters hand back the stored objects, not copies, so changing a returned list
 * or map changes it for every screen. The PDF, Excel and Word helpers all go through openDocument,
 * which decodes the data, saves a file and asks another app to show it.
 */
package com.zenvero.canvas.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Base64;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.models.ExistingDataModel;
import com.zenvero.canvas.models.LoginResponseModel;
import com.zenvero.canvas.models.LoginVerificationResponseModel;
import com.zenvero.canvas.models.OccupationModel;
import com.zenvero.canvas.models.beneficiaries.BeneficiariesResponseList;
import com.zenvero.canvas.models.beneficiaries.BeneficiaryResponseModel;
import com.zenvero.canvas.models.beneficiaries.TranDetailsResponseModel;
import com.zenvero.canvas.models.existingusermodel.PostExistingDataModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.newusermodels.NewUserDataModel;
import com.zenvero.canvas.models.profile.ProfileDetails;
import com.zenvero.canvas.models.profile.UpdateProfile;
import com.zenvero.canvas.models.registrationconfigsmodels.AllCountries;
import com.zenvero.canvas.models.registrationconfigsmodels.DocumentConfiguration;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityImage;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityQuestion;
import com.zenvero.canvas.models.registrationconfigsmodels.Salutation;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base of every screen. The session data the screens share (labels, lookup lists, login and
 * registration models, beneficiaries, transactions) is kept in static fields, so it lives for the
 * whole process and each activity started next sees what the previous one stored.
 */
public class BaseActivity extends AppCompatActivity {

    private static LanguageContent languageContent;
    /**
     * Stays null until setApiMessageCodes runs; getErrorCode checks for that and returns "" in the
     * meantime.
     */
    private static JSONObject apiMessageCodes;
    private static FieldLengths fieldLengths;
    private static Map<String, String> allLanguages;
    private static List<AllCountries> allCountries;
    private static List<MasterSecurityQuestion> masterSecurityQuestions;
    /**
     * Created once and never reassigned, and it has no setter, so code fills it through
     * getMasterSecurityImages and must clear it itself before refilling, or entries from an
     * earlier fetch stay.
     */
    private static final List<MasterSecurityImage> masterSecurityImages = new ArrayList<>();
    /**
     * Each map starts null and stays so until its setter runs, so a getter called before that
     * returns null rather than an empty map; a setter keeps the caller's map itself, so later
     * changes to that map show here too.
     */
    private static Map<String, String> allLangList, sourceofIncomeList, purposeofTransferList, serviceTypesList,
            identityTypesList, occuList, genderTypes, politicalScopes, pepRelationships, residentTypesList,
            remitCatList, polExposedList, purposeTypes, benConfigs;
    private static List<Salutation> salutationsList;
    private static List<DocumentConfiguration> docConfigList;
    private static String videoPath;
    private static LoginResponseModel loginResponseModel;
    private static LoginVerificationResponseModel loginVerificationResponseModel;
    private static NewUserDataModel newUserDataModel;
    private static ExistingDataModel existingDataModel;
    private static PostExistingDataModel postExistingDataModel;
    private static ProfileDetails profileDetails;
    private static UpdateProfile updateProfile;
    /**
     * Like masterSecurityImages, this is one final list that is changed only through the list
     * getOccupationModels returns.
     */
    private static final List<OccupationModel> occupationModels = new ArrayList<>();
    private static List<TranDetailsResponseModel> transactionResponseModels;
    private static BeneficiaryResponseModel beneficiaryResponseModel;
    /**
     * The full beneficiary list as its setter stores it, kept apart from the three per-type lists
     * below, which only setBeneficiaryDetailsModelsByType fills.
     */
    private static List<BeneficiariesResponseList> beneficiaryDetailsModels;
    /**
     * Final per-type lists that are emptied and refilled in place, so a reference taken earlier
     * from a getter sees each new split.
     */
    private static final List<BeneficiariesResponseList> beneficiaryDetailsModelsBank = new ArrayList<>();
    private static final List<BeneficiariesResponseList> beneficiaryDetailsModelsCash = new ArrayList<>();
    private static final List<BeneficiariesResponseList> beneficiaryDetailsModelsWu = new ArrayList<>();

    /**
     * Text of a server message code, from the api_message_codes of the language reply; "" when
     * the code is unknown or no codes were stored yet.
     */
    public String getErrorCode(String messageCode) {
        // optString gives "" for a missing key and turns non-string values into text; e.g. with
        // codes {"E101":"Invalid user"}, E101 gives "Invalid user" and E999 gives "".
        return apiMessageCodes == null ? "" : apiMessageCodes.optString(messageCode);
    }

    public void createAlert(Context context, String message) {
        Constants.createAlert(context, message);
    }

    /**
     * True only when the system connectivity service is present and reports an active network that
     * is connected; a network that is still connecting gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the lack of an active network both give null here, which the next
        // line turns into false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Decodes image bytes and turns the bitmap upright as its EXIF orientation says; null when
     * the bytes are no image.
     */
    public static Bitmap getCorrectedBitmap(byte[] bytes) {
        // Bytes that are not an image give null; bytes must not be null, because bytes.length is
        // evaluated for the call.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Reading EXIF from a stream needs ExifInterface's InputStream constructor, added in API
        // 24 (N); below that, and for undecodable bytes, the bitmap goes back as decoded with no
        // rotation.
        if (bitmap == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return bitmap;
        }
        // Stays 0 for normal orientation, a missing tag, mirrored orientations (which no case
        // below handles) and any EXIF read failure, and each of these returns the bitmap
        // untouched.
        int degrees = 0;
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(bytes));
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Makes a new rotated bitmap with filtering on; for 90 or 270 degrees the width and height
        // swap, so a 4000x3000 photo tagged ROTATE_90 comes back 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Counts the video recording time down on textView, from 30 seconds to 00:00. */
    public void setCountdownTimer(final TextView textView) {
        // Runs 30000 ms with a tick about every 1000 ms; each call starts its own timer that
        // writes to textView.
        new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 29500 ms shows 00:29 and 5000 ms
                // shows 00:05 thanks to %02d; Locale.ENGLISH keeps Western digits whatever the
                // device language.
                textView.setText(String.format(Locale.ENGLISH, "00:%02d", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Ticks can stop above zero, and the last one may show 00:01, so the end state is
                // written here.
                textView.setText("00:00");
            }
        }.start();
    }

    public void downloadPdf(Context context, String base64Pdf) {
        // The name carries the current time in ms, so each call saves a new Document_<millis>.pdf
        // instead of overwriting the previous one.
        downloadPdfVoucher(context, base64Pdf, "Document_" + System.currentTimeMillis());
    }

    public void downloadPdfVoucher(Context context, String base64Pdf, String fileName) {
        // No zip MIME type is passed, so PDFs always keep .pdf and application/pdf.
        openDocument(context, base64Pdf, fileName, "pdf", "application/pdf", null);
    }

    public void storetoExcelandOpen(Context context, String base64Excel, String fileName) {
        // Old binary Excel data stays .xls; data that starts with the zip bytes PK becomes .xlsx
        // with the OOXML sheet MIME type, e.g. fileName "report" gives report.xlsx.
        openDocument(context, base64Excel, fileName, "xls", "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
    }

    public void storetoWordandOpen(Context context, String base64Word, String fileName) {
        // Same rule as for Excel: .doc with application/msword, or .docx with the OOXML word MIME
        // type for zip data.
        openDocument(context, base64Word, fileName, "doc", "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
    }

    /**
     * Writes the server's Base64 document (a "data:...;base64," prefix is dropped) to the app's
     * files as fileName.ext and offers it to a viewer through the app's FileProvider. A zip
     * (OOXML) office file gets the "x" extension and zipMime.
     */
    private void openDocument(Context context, String base64, String fileName, String ext, String mime, String zipMime) {
        try {
            // Everything after the first comma is decoded, so "data:application/pdf;base64,AAAA"
            // drops its prefix; with no comma, indexOf gives -1, +1 makes 0 and the whole string
            // is decoded. Malformed Base64 throws IllegalArgumentException, which is caught below,
            // and base64 must not be null.
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            // OOXML files are zip archives, which start with the bytes P and K; the length check
            // keeps a 0- or 1-byte result from indexing past the end. So with ext "doc", zip data
            // is saved as .docx.
            if (zipMime != null && bytes.length > 1 && bytes[0] == 'P' && bytes[1] == 'K') {
                ext += "x";
                mime = zipMime;
            }
            // Saved in the app's private files directory; a file already there with the same name
            // is overwritten.
            File file = new File(context.getFilesDir(), fileName + "." + ext);
            // try-with-resources closes the stream even when the write throws.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            // The authority must match a FileProvider declared as <package>.provider whose paths
            // cover the files directory; otherwise this throws IllegalArgumentException, which the
            // outer catch logs, and no viewer opens.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mime);
            // Without this grant the viewer app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no installed app handles the MIME type, the saved file's path is shown
                // instead.
                Toast.makeText(context, file.getPath(), Toast.LENGTH_LONG).show();
            }
        } catch (IOException | IllegalArgumentException e) {
            // Decode, write and URI failures are only logged, and the user sees nothing.
            e.printStackTrace();
        }
    }

    /**
     * Replaces the codes for every screen at once; passing null makes getErrorCode return "" for
     * all codes.
     */
    public void setApiMessageCodes(JSONObject codes) {
        apiMessageCodes = codes;
    }

    public LanguageContent getLanguageContent() {
        return languageContent;
    }

    public void setLanguageContent(LanguageContent content) {
        languageContent = content;
    }

    public FieldLengths getFieldLengths() {
        return fieldLengths;
    }

    public void setFieldLengths(FieldLengths lengths) {
        fieldLengths = lengths;
    }

    public Map<String, String> getAllLanguages() {
        return allLanguages;
    }

    /**
     * allLanguages and allLangList are two separate fields, and setting one leaves the other as it
     * was.
     */
    public void setAllLanguages(Map<String, String> languages) {
        allLanguages = languages;
    }

    public List<AllCountries> getAllCountries() {
        return allCountries;
    }

    public void setAllCountries(List<AllCountries> countries) {
        allCountries = countries;
    }

    public List<MasterSecurityQuestion> getMasterSecurityQuestions() {
        return masterSecurityQuestions;
    }

    public void setMasterSecurityQuestions(List<MasterSecurityQuestion> questions) {
        masterSecurityQuestions = questions;
    }

    /**
     * There is no setter, so fill the returned list directly and clear it first when refilling, or
     * the earlier entries remain.
     */
    public List<MasterSecurityImage> getMasterSecurityImages() {
        return masterSecurityImages;
    }

    public Map<String, String> getAllLangList() {
        return allLangList;
    }

    public void setAllLangList(Map<String, String> list) {
        allLangList = list;
    }

    public Map<String, String> getSourceofIncomeList() {
        return sourceofIncomeList;
    }

    public void setSourceofIncomeList(Map<String, String> list) {
        sourceofIncomeList = list;
    }

    public Map<String, String> getPurposeofTransferList() {
        return purposeofTransferList;
    }

    public void setPurposeofTransferList(Map<String, String> list) {
        purposeofTransferList = list;
    }

    public Map<String, String> getServiceTypesList() {
        return serviceTypesList;
    }

    public void setServiceTypesList(Map<String, String> list) {
        serviceTypesList = list;
    }

    public Map<String, String> getIdentityTypesList() {
        return identityTypesList;
    }

    public void setIdentityTypesList(Map<String, String> list) {
        identityTypesList = list;
    }

    public List<Salutation> getSalutationsList() {
        return salutationsList;
    }

    public void setSalutationsList(List<Salutation> list) {
        salutationsList = list;
    }

    public Map<String, String> getOccuList() {
        return occuList;
    }

    public void setOccuList(Map<String, String> list) {
        occuList = list;
    }

    public List<DocumentConfiguration> getDocConfigList() {
        return docConfigList;
    }

    public void setDocConfigList(List<DocumentConfiguration> list) {
        docConfigList = list;
    }

    public Map<String, String> getGenderTypes() {
        return genderTypes;
    }

    public void setGenderTypes(Map<String, String> list) {
        genderTypes = list;
    }

    public Map<String, String> getPoliticalScopes() {
        return politicalScopes;
    }

    public void setPoliticalScopes(Map<String, String> list) {
        politicalScopes = list;
    }

    public Map<String, String> getPepRelationships() {
        return pepRelationships;
    }

    public void setPepRelationships(Map<String, String> list) {
        pepRelationships = list;
    }

    public Map<String, String> getResidentTypesList() {
        return residentTypesList;
    }

    public void setResidentTypesList(Map<String, String> list) {
        residentTypesList = list;
    }

    public Map<String, String> getRemitCatList() {
        return remitCatList;
    }

    public void setRemitCatList(Map<String, String> list) {
        remitCatList = list;
    }

    /**
     * Static, like the existing-data accessors below, so it can be called without an activity;
     * static and instance accessors write the same static field either way.
     */
    public static void setPolExposedList(Map<String, String> list) {
        polExposedList = list;
    }

    public Map<String, String> getPurposeTypes() {
        return purposeTypes;
    }

    public void setPurposeTypes(Map<String, String> types) {
        purposeTypes = types;
    }

    public void setBenConfigs(Map<String, String> configs) {
        benConfigs = configs;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public LoginResponseModel getLoginResponseModel() {
        return loginResponseModel;
    }

    public void setLoginResponseModel(LoginResponseModel model) {
        loginResponseModel = model;
    }

    public LoginVerificationResponseModel getLoginVerificationResponseModel() {
        return loginVerificationResponseModel;
    }

    public void setLoginVerificationResponseModel(LoginVerificationResponseModel model) {
        loginVerificationResponseModel = model;
    }

    public NewUserDataModel getNewUserDataModel() {
        return newUserDataModel;
    }

    public void setNewUserDataModel(NewUserDataModel model) {
        newUserDataModel = model;
    }

    public static ExistingDataModel getExistingDataModel() {
        return existingDataModel;
    }

    public static void setExistingDataModel(ExistingDataModel model) {
        existingDataModel = model;
    }

    public static PostExistingDataModel getPostExistingDataModel() {
        return postExistingDataModel;
    }

    public static void setPostExistingDataModel(PostExistingDataModel model) {
        postExistingDataModel = model;
    }

    public ProfileDetails getProfileDetails() {
        return profileDetails;
    }

    public void setProfileDetails(ProfileDetails details) {
        profileDetails = details;
    }

    public UpdateProfile getUpdateProfile() {
        return updateProfile;
    }

    public void setUpdateProfile(UpdateProfile profile) {
        updateProfile = profile;
    }

    /**
     * Returns the same live list on every call, so fill and clear it through this reference.
     */
    public List<OccupationModel> getOccupationModels() {
        return occupationModels;
    }

    public List<TranDetailsResponseModel> getTransactionResponseModels() {
        return transactionResponseModels;
    }

    public void setTransactionResponseModels(List<TranDetailsResponseModel> models) {
        transactionResponseModels = models;
    }

    public BeneficiaryResponseModel getBeneficiaryResponseModel() {
        return beneficiaryResponseModel;
    }

    public void setBeneficiaryResponseModel(BeneficiaryResponseModel model) {
        beneficiaryResponseModel = model;
    }

    /**
     * Separate from the bank, cash and Western Union lists: setting this list does not refill
     * them, and only setBeneficiaryDetailsModelsByType does.
     */
    public List<BeneficiariesResponseList> getBeneficiaryDetailsModels() {
        return beneficiaryDetailsModels;
    }

    public void setBeneficiaryDetailsModels(List<BeneficiariesResponseList> models) {
        beneficiaryDetailsModels = models;
    }

    /**
     * Always returns the same list object, so whoever holds it sees each refill without fetching
     * it again.
     */
    public static List<BeneficiariesResponseList> getBeneficiaryDetailsModelsBank() {
        return beneficiaryDetailsModelsBank;
    }

    public static List<BeneficiariesResponseList> getBeneficiaryDetailsModelsCash() {
        return beneficiaryDetailsModelsCash;
    }

    public static List<BeneficiariesResponseList> getBeneficiaryDetailsModelsWu() {
        return beneficiaryDetailsModelsWu;
    }

    /**
     * Refills the three tabs' shared lists from a beneficiary reply, so a repeated fetch replaces entries instead of
     * adding duplicates: type 100 is bank (page 0), 101 is cash (page 1) and 102 is Western Union (page 2); an entry
     * of any other type shows on no tab.
     */
    public static void setBeneficiaryDetailsModelsByType(List<BeneficiariesResponseList> beneficiaries) {
        // Clearing all three first means a reply with fewer beneficiaries leaves no stale entries
        // behind.
        beneficiaryDetailsModelsBank.clear();
        beneficiaryDetailsModelsCash.clear();
        beneficiaryDetailsModelsWu.clear();
        // beneficiaries must not be null, and an empty list leaves all three lists empty; entries
        // keep their reply order within each list.
        for (BeneficiariesResponseList beneficiary : beneficiaries) {
            // E.g. types 100, 102, 100 and 7 give two bank entries, one Western Union entry and no
            // cash entries, and the type-7 entry is dropped.
            if (beneficiary.getBeneficiaryType() == 100) {
                beneficiaryDetailsModelsBank.add(beneficiary);
            } else if (beneficiary.getBeneficiaryType() == 101) {
                beneficiaryDetailsModelsCash.add(beneficiary);
            } else if (beneficiary.getBeneficiaryType() == 102) {
                beneficiaryDetailsModelsWu.add(beneficiary);
            }
        }
    }
}
