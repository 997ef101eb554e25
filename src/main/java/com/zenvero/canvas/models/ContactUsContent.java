package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactUsContent implements Serializable {

    @Expose
    @SerializedName("contact_us")
    private String contactUs;
    @Expose
    @SerializedName("main_heading")
    private String mainHeading;
    @Expose
    @SerializedName("sub_heading")
    private String subHeading;
    @Expose
    @SerializedName("main_paragraph")
    private String mainParagraph;
    /**
     * The *_text and *_content keys come in pairs, and each half of a pair has its own field.
     */
    @Expose
    @SerializedName("hotline_text")
    private String hotlineText;
    @Expose
    @SerializedName("hotline_content")
    private String hotlineContent;
    @Expose
    @SerializedName("email_text")
    private String emailText;
    @Expose
    @SerializedName("email_content")
    private String emailContent;
    /**
     * visit_text_1 to visit_text_3 and address_1 to address_4 are numbered keys. Each one maps to
     * its own field, not to a list.
     */
    @Expose
    @SerializedName("visit_text_1")
    private String visitText1;
    @Expose
    @SerializedName("visit_text_2")
    private String visitText2;
    @Expose
    @SerializedName("visit_text_3")
    private String visitText3;
    @Expose
    @SerializedName("office_address")
    private String officeAddress;
    @Expose
    @SerializedName("address_1")
    private String address1;
    @Expose
    @SerializedName("address_2")
    private String address2;
    @Expose
    @SerializedName("address_3")
    private String address3;
    @Expose
    @SerializedName("address_4")
    private String address4;
    @Expose
    @SerializedName("phone_text")
    private String phoneText;
    @Expose
    @SerializedName("phone_content")
    private String phoneContent;
    @Expose
    @SerializedName("working_text")
    private String workingText;
    @Expose
    @SerializedName("working_content")
    private String workingContent;
    /**
     * branches_content arrives as a single string and is stored unchanged.
     */
    @Expose
    @SerializedName("branches_text")
    private String branchesText;
    @Expose
    @SerializedName("branches_content")
    private String branchesContent;

    /**
     * Despite its name, this field holds the "fax_text" key. The fax_content value goes to
     * faxContent.
     */
    @Expose
    @SerializedName("fax_text")
    private String fax;

    /**
     * The getters and setters here store and return values exactly as given, with no null or empty
     * check.
     */
    @Expose
    @SerializedName("fax_content")
    private String faxContent;


    /**
     * @return The fax
     */
    public String getFax()
    {
        return fax;
    }

    /**
     * @param fax The fax_text
     */
    public void setFax(String fax)
    {
        this.fax = fax;
    }

    /**
     * @return The faxContent
     */
    public String getFaxContent()
    {
        return faxContent;
    }

    /**
     * @param faxContent The fax_content
     */
    public void setFaxContent(String faxContent)
    {
        this.faxContent = faxContent;
    }


    /**
     * @return The contactUs
     */
    public String getContactUs() {
        return contactUs;
    }

    /**
     * @param contactUs The contact_us
     */
    public void setContactUs(String contactUs) {
        this.contactUs = contactUs;
    }

    /**
     * @return The mainHeading
     */
    public String getMainHeading() {
        return mainHeading;
    }

    /**
     * @param mainHeading The main_heading
     */
    public void setMainHeading(String mainHeading) {
        this.mainHeading = mainHeading;
    }

    /**
     * @return The subHeading
     */
    public String getSubHeading() {
        return subHeading;
    }

    /**
     * @param subHeading The sub_heading
     */
    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    /**
     * @return The mainParagraph
     */
    public String getMainParagraph() {
        return mainParagraph;
    }

    /**
     * @param mainParagraph The main_paragraph
     */
    public void setMainParagraph(String mainParagraph) {
        this.mainParagraph = mainParagraph;
    }

    /**
     * @return The hotlineText
     */
    public String getHotlineText() {
        return hotlineText;
    }

    /**
     * @param hotlineText The hotline_text
     */
    public void setHotlineText(String hotlineText) {
        this.hotlineText = hotlineText;
    }

    /**
     * @return The hotlineContent
     */
    public String getHotlineContent() {
        return hotlineContent;
    }

    /**
     * @param hotlineContent The hotline_content
     */
    public void setHotlineContent(String hotlineContent) {
        this.hotlineContent = hotlineContent;
    }

    /**
     * @return The emailText
     */
    public String getEmailText() {
        return emailText;
    }

    /**
     * @param emailText The email_text
     */
    public void setEmailText(String emailText) {
        this.emailText = emailText;
    }

    /**
     * @return The emailContent
     */
    public String getEmailContent() {
        return emailContent;
    }

    /**
     * @param emailContent The email_content
     */
    public void setEmailContent(String emailContent) {
        this.emailContent = emailContent;
    }

    /**
     * @return The visitText1
     */
    public String getVisitText1() {
        return visitText1;
    }

    /**
     * @param visitText1 The visit_text_1
     */
    public void setVisitText1(String visitText1) {
        this.visitText1 = visitText1;
    }

    /**
     * @return The visitText2
     */
    public String getVisitText2() {
        return visitText2;
    }

    /**
     * @param visitText2 The visit_text_2
     */
    public void setVisitText2(String visitText2) {
        this.visitText2 = visitText2;
    }

    /**
     * @return The visitText3
     */
    public String getVisitText3() {
        return visitText3;
    }

    /**
     * @param visitText3 The visit_text_3
     */
    public void setVisitText3(String visitText3) {
        this.visitText3 = visitText3;
    }

    /**
     * @return The officeAddress
     */
    public String getOfficeAddress() {
        return officeAddress;
    }

    /**
     * @param officeAddress The office_address
     */
    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    /**
     * @return The address1
     */
    public String getAddress1() {
        return address1;
    }

    /**
     * @param address1 The address_1
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    /**
     * @return The address2
     */
    public String getAddress2() {
        return address2;
    }

    /**
     * @param address2 The address_2
     */
    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    /**
     * @return The address3
     */
    public String getAddress3() {
        return address3;
    }

    /**
     * @param address3 The address_3
     */
    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    /**
     * @return The address4
     */
    public String getAddress4() {
        return address4;
    }

    /**
     * @param address4 The address_4
     */
    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    /**
     * @return The phoneText
     */
    public String getPhoneText() {
        return phoneText;
    }

    /**
     * @param phoneText The phone_text
     */
    public void setPhoneText(String phoneText) {
        this.phoneText = phoneText;
    }

    /**
     * @return The phoneContent
     */
    public String getPhoneContent() {
        return phoneContent;
    }

    /**
     * @param phoneContent The phone_content
     */
    public void setPhoneContent(String phoneContent) {
        this.phoneContent = phoneContent;
    }

    /**
     * @return The workingText
     */
    public String getWorkingText() {
        return workingText;
    }

    /**
     * @param workingText The working_text
     */
    public void setWorkingText(String workingText) {
        this.workingText = workingText;
    }

    /**
     * @return The workingContent
     */
    public String getWorkingContent() {
        return workingContent;
    }

    /**
     * @param workingContent The working_content
     */
    public void setWorkingContent(String workingContent) {
        this.workingContent = workingContent;
    }

    /**
     * @return The branchesText
     */
    public String getBranchesText() {
        return branchesText;
    }

    /**
     * @param branchesText The branches_text
     */
    public void setBranchesText(String branchesText) {
        this.branchesText = branchesText;
    }

    /**
     * @return The branchesContent
     */
    public String getBranchesContent() {
        return branchesContent;
    }

    /**
     * @param branchesContent The branches_content
     */
    public void setBranchesContent(String branchesContent) {
        this.branchesContent = branchesContent;
    }
}
