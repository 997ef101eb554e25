package com.zenvero.canvas.network;

import com.zenvero.canvas.Widget.RefreshWidgetRequestData;
import com.zenvero.canvas.Widget.WidgetAddModel;
import com.zenvero.canvas.Widget.WidgetCalculatorRequest;
import com.zenvero.canvas.Widget.WidgetCalculatorResponse;
import com.zenvero.canvas.models.AllCountriesResponse;
import com.zenvero.canvas.models.CountryDataRequest;
import com.zenvero.canvas.models.VerifyEmailRequest;
import com.zenvero.canvas.models.VerifyEmailResponse;
import com.zenvero.canvas.ui.fragments.Offers.PostLoginOfferRequest;
import com.zenvero.canvas.ui.fragments.Offers.PostLoginOfferResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit service definition for the backend endpoints.
 */
public interface LanguageApi {

    /**
     * Interface method to post language data.
     */
    @Headers("Content-Type: application/json")
    @POST("language")
    Call<String> postData(@Body String params);

    /**
     * Interface method to verify login.
     */
    @Headers("Content-Type: application/json")
    @POST("login")
    Call<String> verifyLogin(@Body String params);

    /**
     * Interface method to submit feedback.
     */
    @Headers("Content-Type: application/json")
    @POST("feedback")
    Call<String> submitFeedback(@Body String params);

    /**
     * Interface method to verify account.
     */
    @Headers("Content-Type: application/json")
    @POST("verifyaccount")
    Call<String> verifyAccount(@Body String params);

    /**
     * Interface method to verify username.
     */
    @Headers("Content-Type: application/json")
    @POST("verifyusername")
    Call<String> verifyUsername(@Body String params);

    /**
     * Interface method to fetch security question.
     */
    @Headers("Content-Type: application/json")
    @POST("securityquestion")
    Call<String> getSecurityQuestion(@Body String params);

    /**
     * Interface method to verify security question otp.
     */
    @Headers("Content-Type: application/json")
    @POST("verifysecurityquestionsotp")
    Call<String> verifySecurityQuestionsOtp(@Body String params);

    /**
     * Interface method to reset security questions.
     */
    @Headers("Content-Type: application/json")
    @POST("restsecurityquestions")
    Call<String> restSecurityQuestions(@Body String params);

    /**
     * Interface method to verify username.
     */
    @Headers("Content-Type: application/json")
    @POST("verifyisvalidusername")
    Call<String> verifyIsValidUsername(@Body String params);

    /**
     * Interface method to get countries.
     */
    @Headers("Content-Type: application/json")
    @POST("countries")
    Call<AllCountriesResponse> getCountries(@Body CountryDataRequest countryDataRequest);

    /**
     * Interface method to get registration configs.
     */
    @Headers("Content-Type: application/json")
    @POST("registrationconfigs")
    Call<String> verifyRegConfigs(@Body String params);

    /**
     * Interface method to create new user.
     */
    @Multipart
    @POST("createnewuser")
    Call<ResponseBody> createNewUser(
            @Part("IdentityDetails.IdentityType") RequestBody IdentityDetailsIdentityType,
            @Part("IdentityDetails.IdentityId") RequestBody IdentityDetailsIdentityId,
            @Part("IdentityDetails.IdentityIssueDate") RequestBody IdentityDetailsIdentityIssueDate,
            @Part("IdentityDetails.IdentityExpiryDate") RequestBody IdentityDetailsIdentityExpiryDate,
            @Part("IdentityDetails.IdentityCountryIssue") RequestBody IdentityDetailsIdentityCountryIssue,
            @Part("IdentityDetails.IdentityPlaseIssue") RequestBody IdentityDetailsIdentityPlaseIssue,

            @Part("PersonalDetails.PreferredLanguage") RequestBody PersonalDetailsPreferredLanguage,
            @Part("PersonalDetails.ResidentType") RequestBody PersonalDetailsResidentType,
            @Part("PersonalDetails.Salutation") RequestBody PersonalDetailsSalutation,
            @Part("PersonalDetails.FirstName") RequestBody PersonalDetailsFirstName,
            @Part("PersonalDetails.MiddleName") RequestBody PersonalDetailsMiddleName,
            @Part("PersonalDetails.LastName") RequestBody PersonalDetailsLastName,
            @Part("PersonalDetails.DateOfBirth") RequestBody PersonalDetailsDateOfBirth,
            @Part("PersonalDetails.PlaceOfBirth") RequestBody PersonalDetailsPlaceOfBirth,
            @Part("PersonalDetails.Nationality") RequestBody PersonalDetailsNationality,

            @Part("PersonalDetails.Flat") RequestBody PersonalDetailsFlat,
            @Part("PersonalDetails.Floor") RequestBody PersonalDetailsFloor,
            @Part("PersonalDetails.Building") RequestBody PersonalDetailsBuilding,
            @Part("PersonalDetails.Gada") RequestBody PersonalDetailsGada,
            @Part("PersonalDetails.Street") RequestBody PersonalDetailsStreet,
            @Part("PersonalDetails.Block") RequestBody PersonalDetailsBlock,
            @Part("PersonalDetails.City") RequestBody PersonalDetailsCity,
            @Part("PersonalDetails.State") RequestBody PersonalDetailsState,
            @Part("PersonalDetails.Country") RequestBody PersonalDetailsCountry,
            @Part("PersonalDetails.Mobile") RequestBody PersonalDetailsMobile,
            @Part("PersonalDetails.Telephone") RequestBody PersonalDetailsTelephone,
            @Part("PersonalDetails.ZipCode") RequestBody PersonalDetailsZipCode,
            @Part("PersonalDetails.SecondaryEmail") RequestBody PersonalDetailsSecondaryEmail,

            @Part("PersonalDetails.Gender") RequestBody PersonalDetailsGender,
            @Part("PersonalDetails.RemitterCategory") RequestBody PersonalDetailsRemitterCategory,
            @Part("PersonalDetails.PoliticalScope") RequestBody PersonalDetailsPoliticalScope,
            @Part("PersonalDetails.PEPPosition") RequestBody PersonalDetailsPEPPosition,
            @Part("PersonalDetails.IsPoliticallyExposed") Boolean PersonalDetailsIsPoliticallyExposed,
            @Part("PersonalDetails.RelationshipPEP") RequestBody PersonalDetailsRelationshipPEP,

            @Part("EmploymentDetails.Occupation") RequestBody EmploymentDetailsOccupation,
            @Part("EmploymentDetails.EmployerName") RequestBody EmploymentDetailsEmployerName,
            @Part("EmploymentDetails.EmployeeID") RequestBody EmploymentDetailsEmployeeID,
            @Part("EmploymentDetails.EmployerLocation") RequestBody EmploymentDetailsEmployerLocation,
            @Part("EmploymentDetails.Designation") RequestBody EmploymentDetailsDesignation,
            @Part("EmploymentDetails.Salary") RequestBody EmploymentDetailsSalary,
            @Part("EmploymentDetails.OtherIncome") RequestBody EmploymentDetailsOtherIncome,

            @Part("RemittanceDetails.TypeOfService") RequestBody RemittanceDetailsTypeOfService,
            @Part("RemittanceDetails.Purpose") RequestBody RemittanceDetailsPurpose,
            @Part("RemittanceDetails.CountOfExpectedTxn") RequestBody RemittanceDetailsCountOfExpectedTxn,
            @Part("RemittanceDetails.CountOfExpectedTxnMY") RequestBody RemittanceDetailsCountOfExpectedTxnMY,
            @Part("RemittanceDetails.ValueForExpectedTxn") RequestBody RemittanceDetailsValueForExpectedTxn,
            @Part("RemittanceDetails.ValueForExpectedTxnMY") RequestBody RemittanceDetailsValueForExpectedTxnMY,
            @Part("RemittanceDetails.SourceOfIncome") RequestBody RemittanceDetailsSourceOfIncome,
            @Part("RemittanceDetails.AverageYearIncome") RequestBody RemittanceDetailsAverageYearIncome,

            @Part("UserSecurityQuestionsList") RequestBody UserSecurityQuestionsList,
            @Part("SecurityImage") RequestBody SecurityImage,
            @Part("DocumentFrontSide") RequestBody DocumentFrontSide,
            @Part("DocumentFrontSideExtension") RequestBody DocumentFrontSideExtension,
            @Part("DocumentBackSide") RequestBody DocumentBackSide,
            @Part("DocumentBackSideExtension") RequestBody DocumentBackSideExtension,

            @Part MultipartBody.Part file,

            @Part("RegistrModel.Username") RequestBody RegistrModelUsername,
            @Part("RegistrModel.Password") RequestBody RegistrModelPassword,
            @Part("RegistrModel.Email") RequestBody RegistrModelEmail,

            @Part("RemitterCode") RequestBody RemitterCode,
            @Part("RegistrationSource") RequestBody RegistrationSource,
            @Part("IPAddress") RequestBody IPAddress

    );

    /**
     * Interface method to create existing user.
     */
    @Headers("Content-Type: application/json")
    @POST("createexistuser")
    Call<String> createExistUser(@Body String params);

    /**
     * Interface method to get countries.
     */
    @Headers("Content-Type: application/json")
    @POST("countries")
    Call<String> fetchCountries(@Body String params);

    /**
     * Interface method to get cities.
     */
    @Headers("Content-Type: application/json")
    @POST("cities")
    Call<String> fetchCities(@Body String params);

    /**
     * Interface method to get states.
     */
    @Headers("Content-Type: application/json")
    @POST("states")
    Call<String> fetchStates(@Body String params);

    /**
     * Interface method to get occupations.
     */
    @Headers("Content-Type: application/json")
    @POST("occupations")
    Call<String> getOccupations(@Body String params);

    /**
     * Interface method to change password.
     */
    @Headers("Content-Type: application/json")
    @POST("changepassword")
    Call<String> changePassword(@Body String params);

    /**
     * Interface method to get languages.
     */
    @Headers("Content-Type: application/json")
    @POST("getlanguages")
    Call<String> getLanguages();

    /**
     * Interface method to verify email.
     */
    @Headers("Content-Type: application/json")
    @POST("verifyemailid")
    Call<VerifyEmailResponse> verifyEmail(@Body VerifyEmailRequest verifyEmailRequest);

    /**
     * Interface method to verify mobile.
     */
    @Headers("Content-Type: application/json")
    @POST("verifyMobile")
    Call<String> verifyMobile(@Body String params);

    /**
     * Interface method to verify birth day and civil id.
     */
    @Headers("Content-Type: application/json")
    @POST("verifydobcivilid")
    Call<String> verifyDobCivilID(@Body String params);

    /**
     * Interface method to verify civil id.
     */
    @Headers("Content-Type: application/json")
    @POST("verifycivilid")
    Call<String> verifyCivilID(@Body String params);

    /**
     * Interface method to get terms and conditions.
     */
    @Headers("Content-Type: application/json")
    @POST("termsandconditions")
    Call<String> fetchTnC(@Body String params);

    /**
     * Interface method to get contact us.
     */
    @Headers("Content-Type: application/json")
    @POST("contactus")
    Call<String> fetchContactUsData(@Body String params);

    /**
     * Interface method to get faq.
     */
    @Headers("Content-Type: application/json")
    @POST("faq")
    Call<String> fetchFaq(@Body String params);

    /**
     * Interface method to get rates.
     */
    @Headers("Content-Type: application/json")
    @POST("ratecalculator")
    Call<String> getRates(@Body String params);

    /**
     * Interface method to get ttrates.
     */
    @Headers("Content-Type: application/json")
    @POST("ttratecalculator")
    Call<String> getTTRateCalculator(@Body String params);

    /**
     * Interface method to get fc rates.
     */
    @Headers("Content-Type: application/json")
    @POST("fcratecalculator")
    Call<String> getFCRateCalculator(@Body String params);

    /**
     * Interface method to get wu rates.
     */
    @Headers("Content-Type: application/json")
    @POST("wuratecalculator")
    Call<String> getWURateCalculator(@Body String params);

    /**
     * Interface method to post transaction.
     */
    @Headers("Content-Type: application/json")
    @POST("posttransaction")
    Call<String> postTransaction(@Body String params);

    /**
     * Interface method to wu post transaction.
     */
    @Headers("Content-Type: application/json")
    @POST("wuposttransaction")
    Call<String> wuPostTransaction(@Body String params);

    /**
     * Interface method to get beneficiaries.
     */
    @Headers("Content-Type: application/json")
    @POST("getbeneficiaries")
    Call<String> getBeneficiaries(@Body String params);

    /**
     * Interface method to get beneficiary configs.
     */
    @Headers("Content-Type: application/json")
    @POST("beneficiaryconfigs")
    Call<String> getBeneficiaryConfigs(@Body String params);

    /**
     * Interface method to get rate patterns.
     */
    @Headers("Content-Type: application/json")
    @POST("getratepattern")
    Call<String> getRatePatterns(@Body String params);

    /**
     * Interface method to add beneficiary bank.
     */
    @Headers("Content-Type: application/json")
    @POST("bank")
    Call<String> addBeneficiaryBank(@Body String params);

    /**
     * Interface method to add beneficiary Cash.
     */
    @Headers("Content-Type: application/json")
    @POST("cash")
    Call<String> addBeneficiaryCash(@Body String params);

    /**
     * Interface method to add beneficiary wu.
     */
    @Headers("Content-Type: application/json")
    @POST("wu")
    Call<String> addBeneficiaryWU(@Body String params);

    /**
     * Interface method to get favourite.
     */
    @Headers("Content-Type: application/json")
    @POST("favourite")
    Call<String> getFavourites(@Body String params);

    /**
     * Interface method to get profile configs.
     */
    @Headers("Content-Type: application/json")
    @POST("profileconfigs")
    Call<String> getProfileConfigs(@Body String params);

    /**
     * Interface method to get profile details.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("profiledetails")
    Call<String> getProfileDetails(@Body String params);


    /**
     * Interface method to disable beneficiary.
     */
    @Headers("Content-Type: application/json")
    @POST("disablebeneficiary")
    Call<String> disableBeneficiary(@Body String params);

    /**
     * Interface method to delete beneficiary.
     */
    @Headers("Content-Type: application/json")
    @POST("deletebeneficiary")
    Call<String> deleteBeneficiary(@Body String params);

    /**
     * Interface method to get transaction details.
     */
    @Headers("Content-Type: application/json")
    @POST("gettransactiondetails")
    Call<String> getTransactionDetails(@Body String params);

    /**
     * Interface method to post and get transactions.
     */
    @Headers("Content-Type: application/json")
    @POST("gettransaction")
    Call<String> getTransaction(@Body String params);

    /**
     * Interface method to get transaction insights.
     */
    @Headers("Content-Type: application/json")
    @POST("transactioninsights")
    Call<String> getTransactionInsights(@Body String params);

    /**
     * Interface method to get transaction filter.
     */
    @Headers("Content-Type: application/json")
    @POST("transactionfilter")
    Call<String> getTransactionFilter(@Body String params);

    /**
     * Interface method to download transaction.
     */
    @Headers("Content-Type: application/json")
    @POST("downloadtransaction")
    Call<String> downloadTransaction(@Body String params);

    /**
     * Interface method to get biometric status.
     */
    @Headers("Content-Type: application/json")
    @POST("getbiometricstatus")
    Call<String> getBiometricStatus(@Body String params);

    /**
     * Interface method to share voucher.
     */
    @Headers("Content-Type: application/json")
    @POST("sharevoucher")
    Call<String> shareVoucher(@Body String params);

    /**
     * Interface method to download voucher.
     */
    @Headers("Content-Type: application/json")
    @POST("downloadvoucher")
    Call<String> downloadVoucher(@Body String params);

    /**
     * Interface method of branches.
     */
    @Headers("Content-Type: application/json")
    @POST("branches")
    Call<String> getBranches(@Body String params);

    /**
     * Interface method of hash test.
     */
    @Headers("Content-Type: application/json")
    @POST("default/hashtest")
    Call<String> hashTest(@Body String params);

    /**
     * Interface method to update biometric.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("updatebiometric")
    Call<String> updateBiometric(@Body String params);

    /**
     * Interface method to update profile.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("profileupdate")
    Call<String> updateProfile(@Body String params);

    /**
     * Interface method to upload profile image.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("userprofileimage")
    Call<String> uploadProfile(@Body String params);

    /**
     * Interface method to beneficiary image.
     */
    @Headers("Content-Type: application/json")
    @POST("beneficiaryimage")
    Call<String> beneficiaryImage(@Body String params);

    /**
     * Interface method to verify login.
     */
    @Headers("Content-Type: application/json")
    @POST("verifylogin")
    Call<String> verifyLoginVer(@Body String params);

    /**
     * Interface method of otp verification.
     */
    @Headers("Content-Type: application/json")
    @POST("verifyotp")
    Call<String> verifyOTP(@Body String params);

    /**
     * Interface method of otp generation.
     */
    @Headers("Content-Type: application/json")
    @POST("generateotp")
    Call<String> generateOTP(@Body String params);

    /**
     * Interface method of otp generation for beneficiary.
     */
    @Headers("Content-Type: application/json")
    @POST("otp/beneficiary")
    Call<String> generateOTPBen(@Body String params);

    /**
     * Interface method of otp verification for beneficiary.
     */
    @Headers("Content-Type: application/json")
    @POST("verifyotp/beneficiary")
    Call<String> verifyOTPBen(@Body String params);

    /**
     * Interface method to track user login.
     */
    @Headers("Content-Type: application/json")
    @POST("userlogintrack")
    Call<String> verifyLoginTrack(@Body String params);

    /**
     * Interface method to get rate alerts.
     */
    @Headers("Content-Type: application/json")
    @POST("getratealerts")
    Call<String> getRateAlerts(@Body String params);

    /**
     * Interface method to add rate alert.
     */
    @Headers("Content-Type: application/json")
    @POST("addratealert")
    Call<String> addRateAlert(@Body String params);

    /**
     * Interface method delete rate alerts.
     */
    @Headers("Content-Type: application/json")
    @POST("deleteratealerts")
    Call<String> deleteRateAlerts(@Body String params);

    /**
     * Interface method reset password.
     */
    @Headers("Content-Type: application/json")
    @POST("resetpassword")
    Call<String> resetPassword(@Body String params);

    /**
     * Interface method forget password.
     */
    @Headers("Content-Type: application/json")
    @POST("forgotpassword")
    Call<String> forgotPassword(@Body String params);

    /**
     * Interface method forget username.
     */
    @Headers("Content-Type: application/json")
    @POST("forgetusername")
    Call<String> forgetUsername(@Body String params);

    /**
     * Interface method forget password.
     */
    @Headers("Content-Type: application/json")
    @POST("forgotpassword2")
    Call<String> forgotPassword2(@Body String params);

    /**
     * Interface method to verify biometric login.
     */
    @Headers("Content-Type: application/json")
    @POST("biometricverifylogin")
    Call<String> biometricVerifyLogin(@Body String params);

    /**
     * Interface method for biometric login.
     */
    @Headers("Content-Type: application/json")
    @POST("biometriclogin")
    Call<String> biometricLogin(@Body String params);

    /**
     * Interface method to get Rate fetch.
     */
    @Headers("Content-Type: application/json")
    @POST("rate2calculator")
    Call<String> getRates2(@Body String params);

    /** Interface method to getCalculator fetch for widget. */
    @Headers("Content-Type: application/json")
    @POST("widgetCalculator")
    Call<WidgetCalculatorResponse> getWidgetCalculator(@Body WidgetCalculatorRequest widgetCalculatorRequest);
    /** Interface method to refresh calculator fetch for widget. */
    @Headers("Content-Type: application/json")
    @POST("widgetRefreshCalculator")
    Call<WidgetAddModel> getRefreshWidgetCalculator(@Body RefreshWidgetRequestData requestData);
    /** Interface method to post apk version. */
    @Headers("Content-Type: application/json")
    @POST("ipapkversion")
    Call<String> postApkVersion(@Body String params);

    /** Interface method to post login offers. */
    @Headers("Content-Type: application/json")
    @POST("offers/postLoginOffers")
    Call<PostLoginOfferResponse> postLoginOfferRequest(@Body PostLoginOfferRequest postLoginOfferRequest);

    /**
     * Fetches the offers list for the menu through "offers/offersList". It shares
     * PostLoginOfferRequest and PostLoginOfferResponse with postLoginOfferRequest and
     * preLoginOfferRequest, so renaming or retyping a field in either class changes the JSON of
     * all three offer endpoints at once. The path has no leading slash, so Retrofit resolves it
     * against the base URL's path; a leading slash would resolve from the host root and drop any
     * path segment of the base URL. The returned Call sends nothing until execute or enqueue is
     * called, and a Call can run only once, so a retry needs clone().
     */
    @Headers("Content-Type: application/json")
    @POST("offers/offersList")
    Call<PostLoginOfferResponse> menuOfferDetails(@Body PostLoginOfferRequest postLoginOfferRequest);

    /**
     * Fetches the offers shown before login through "offers/preLoginOffers", using the same
     * request and response classes as the other offer calls. URL paths are case-sensitive, and
     * this one keeps its mixed case unlike most paths here, so it has to stay exactly as written
     * to reach the same route. The request object goes through Retrofit's configured converter,
     * while the declared Content-Type header is what the server sees for the body.
     */
    @Headers("Content-Type: application/json")
    @POST("offers/preLoginOffers")
    Call<PostLoginOfferResponse> preLoginOfferRequest(@Body PostLoginOfferRequest postLoginOfferRequest);
}
