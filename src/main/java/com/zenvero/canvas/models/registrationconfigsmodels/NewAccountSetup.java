/*
 * Holds one nested object per JSON key of an account-setup payload, so Gson can map the payload to
 * Java objects and back. Each private field carries @SerializedName, which fixes its JSON key, and
 * @Expose, which keeps it included when Gson is built to skip fields without that annotation. Gson
 * reads and writes the fields directly through reflection, so the getters and setters serve only
 * Java callers. Every field is independent: none is derived from another, and no method reads more
 * than one field. Keys in the JSON that match no annotation are ignored by Gson's default
 * settings.
 */
package com.zenvero.canvas.models.registrationconfigsmodels;

import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Answer_;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.AverageYearIncome;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Block;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Building;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.City;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.CountOfExpectedTxn;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.CountOfExpectedTxnMY;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Country;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.DateOfBirth;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Designation;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.EmailID_;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.EmployeeID;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.EmployerLocation;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.EmployerName;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.ExpectedTransationMonth;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.ExpectedTransationYear;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.FirstName_;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Flat;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Floor;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Gada;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Gender;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.IdentityCountryIssue;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.IdentityExpiryDate;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.IdentityId;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.IdentityIssueDate;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.IdentityPlaseIssue;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.IdentityType_;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.LastName_;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.MiddleName_;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Mobile_;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Nationality;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Occupation;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.OtherIncome;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.PlaceOfBirth;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.PreferredLanguage;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Purpose;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.ResidentType_;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Salary;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Salutation_;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.SecondaryEmail;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.SecurityQuestion_;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.SourceOfIncome_;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.State;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Street;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Telephone;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.TransationValueMonth;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.TransationValueYear;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.TypeOfService;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.ValueForExpectedTxn;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.ValueForExpectedTxnMY;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.ZipCode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewAccountSetup {

/**
 * VideoFile, ImageFile, RemitterCategory_ and IsPoliticallyExposed have no import, so they resolve
 * from this class's own package. In this field the field name and its type name are the same.
 */
@SerializedName("VideoFile")
@Expose
private VideoFile VideoFile;
/**
 * Returns the stored reference itself, with no copy, so changes a caller makes to the returned
 * object are seen by this instance.
 */
public VideoFile getVideoFile() {
return VideoFile;
}

/**
 * The parameter has exactly the field's name, so "this." is what makes the assignment reach the
 * field. Without it the parameter would be assigned to itself and the field would keep its old
 * value.
 */
public void setVideoFile(VideoFile VideoFile) {
this.VideoFile = VideoFile;
}

/**
 * The key "ImageFile" comes from the annotation, not the field name, so renaming this field in
 * Java leaves the JSON key unchanged.
 */
@SerializedName("ImageFile")
@Expose
private ImageFile ImageFile;
public ImageFile getImageFile() {
return ImageFile;
}

public void setImageFile(ImageFile ImageFile) {
this.ImageFile = ImageFile;
}

/**
 * The type carries a trailing underscore but the JSON key does not. The annotation is what ties
 * the plain key to this field.
 */
@SerializedName("RemitterCategory")
@Expose
private RemitterCategory_ RemitterCategory;
public RemitterCategory_ getRemitterCategory() {
return RemitterCategory;
}

public void setRemitterCategory(RemitterCategory_ RemitterCategory) {
this.RemitterCategory = RemitterCategory;
}

/**
 * Gson takes the key from the field's annotation and never calls this getter, so the getter's name
 * plays no part in serialization.
 */
@SerializedName("IsPoliticallyExposed")
@Expose
private IsPoliticallyExposed IsPoliticallyExposed;
public IsPoliticallyExposed getIsPoliticallyExposed() {
return IsPoliticallyExposed;
}

public void setIsPoliticallyExposed(IsPoliticallyExposed IsPoliticallyExposed) {
this.IsPoliticallyExposed = IsPoliticallyExposed;
}

/**
 * From here on, field names start in lower case while the keys start in upper case. Without the
 * annotation, Gson's default naming would look for "countOfExpectedTxn" and would not match a
 * capitalised key.
 */
@SerializedName("CountOfExpectedTxn")
@Expose
private CountOfExpectedTxn countOfExpectedTxn;
public CountOfExpectedTxn getCountOfExpectedTxn() {
return countOfExpectedTxn;
}

/**
 * The parameter differs from the field only in the case of its first letter. Java names are
 * case-sensitive, so the two are distinct variables, and the assignment writes the field.
 */
public void setCountOfExpectedTxn(CountOfExpectedTxn CountOfExpectedTxn) {
this.countOfExpectedTxn = CountOfExpectedTxn;
}

/**
 * The key ends in "MY" and is separate from "CountOfExpectedTxn". Each is read and written on its
 * own, and nothing here checks that the two agree.
 */
@SerializedName("CountOfExpectedTxnMY")
@Expose
private CountOfExpectedTxnMY countOfExpectedTxnMY;
public CountOfExpectedTxnMY getCountOfExpectedTxnMY() {
return countOfExpectedTxnMY;
}

public void setCountOfExpectedTxnMY(CountOfExpectedTxnMY CountOfExpectedTxnMY) {
this.countOfExpectedTxnMY = CountOfExpectedTxnMY;
}

/**
 * This key and "ValueForExpectedTxnMY" below follow the same pairing as the two count fields
 * above. Each gets its own nested object or null.
 */
@SerializedName("ValueForExpectedTxn")
@Expose
private ValueForExpectedTxn valueForExpectedTxn;
public ValueForExpectedTxn getValueForExpectedTxn() {
return valueForExpectedTxn;
}

/**
 * Gson fills fields by reflection and skips setters during fromJson, so any check added to a
 * setter like this one would not run for deserialized data.
 */
public void setValueForExpectedTxn(ValueForExpectedTxn ValueForExpectedTxn) {
this.valueForExpectedTxn = ValueForExpectedTxn;
}

@SerializedName("ValueForExpectedTxnMY")
@Expose
private ValueForExpectedTxnMY valueForExpectedTxnMY;
public ValueForExpectedTxnMY getValueForExpectedTxnMY() {
return valueForExpectedTxnMY;
}

public void setValueForExpectedTxnMY(ValueForExpectedTxnMY ValueForExpectedTxnMY) {
this.valueForExpectedTxnMY = ValueForExpectedTxnMY;
}

/**
 * The JSON key is "IdentityType" and the Java type is IdentityType_. Only the annotation value has
 * to match the payload.
 */
@SerializedName("IdentityType")
@Expose
private IdentityType_ identityType;
public IdentityType_ getIdentityType() {
return identityType;
}

public void setIdentityType(IdentityType_ IdentityType) {
this.identityType = IdentityType;
}

@SerializedName("IdentityId")
@Expose
private IdentityId identityId;
public IdentityId getIdentityId() {
return identityId;
}

public void setIdentityId(IdentityId IdentityId) {
this.identityId = IdentityId;
}

/**
 * The issue date and the expiry date below are stored separately. Nothing in this class compares
 * them or enforces an order between them.
 */
@SerializedName("IdentityIssueDate")
@Expose
private IdentityIssueDate identityIssueDate;
public IdentityIssueDate getIdentityIssueDate() {
return identityIssueDate;
}

public void setIdentityIssueDate(IdentityIssueDate IdentityIssueDate) {
this.identityIssueDate = IdentityIssueDate;
}

@SerializedName("IdentityExpiryDate")
@Expose
private IdentityExpiryDate identityExpiryDate;
public IdentityExpiryDate getIdentityExpiryDate() {
return identityExpiryDate;
}

public void setIdentityExpiryDate(IdentityExpiryDate IdentityExpiryDate) {
this.identityExpiryDate = IdentityExpiryDate;
}

@SerializedName("IdentityCountryIssue")
@Expose
private IdentityCountryIssue identityCountryIssue;
public IdentityCountryIssue getIdentityCountryIssue() {
return identityCountryIssue;
}

public void setIdentityCountryIssue(IdentityCountryIssue IdentityCountryIssue) {
this.identityCountryIssue = IdentityCountryIssue;
}

/**
 * The key is spelled "IdentityPlaseIssue" and must appear exactly so in the JSON. Changing the
 * spelling in the annotation would stop this field from matching payloads that use this spelling.
 */
@SerializedName("IdentityPlaseIssue")
@Expose
private IdentityPlaseIssue identityPlaseIssue;
public IdentityPlaseIssue getIdentityPlaseIssue() {
return identityPlaseIssue;
}

public void setIdentityPlaseIssue(IdentityPlaseIssue IdentityPlaseIssue) {
this.identityPlaseIssue = IdentityPlaseIssue;
}

@SerializedName("PreferredLanguage")
@Expose
private PreferredLanguage preferredLanguage;
public PreferredLanguage getPreferredLanguage() {
return preferredLanguage;
}

public void setPreferredLanguage(PreferredLanguage PreferredLanguage) {
this.preferredLanguage = PreferredLanguage;
}

/**
 * The type ResidentType_ keeps a trailing underscore while the key "ResidentType" does not.
 */
@SerializedName("ResidentType")
@Expose
private ResidentType_ residentType;
public ResidentType_ getResidentType() {
return residentType;
}

public void setResidentType(ResidentType_ ResidentType) {
this.residentType = ResidentType;
}

@SerializedName("Salutation")
@Expose
private Salutation_ salutation;
public Salutation_ getSalutation() {
return salutation;
}

public void setSalutation(Salutation_ Salutation) {
this.salutation = Salutation;
}

/**
 * The first, last and middle names are three independent fields. A missing "MiddleName" key leaves
 * only that field null and does not affect the others.
 */
@SerializedName("FirstName")
@Expose
private FirstName_ firstName;
public FirstName_ getFirstName() {
return firstName;
}

public void setFirstName(FirstName_ FirstName) {
this.firstName = FirstName;
}

@SerializedName("LastName")
@Expose
private LastName_ lastName;
public LastName_ getLastName() {
return lastName;
}

public void setLastName(LastName_ LastName) {
this.lastName = LastName;
}

@SerializedName("MiddleName")
@Expose
private MiddleName_ middleName;
public MiddleName_ getMiddleName() {
return middleName;
}

public void setMiddleName(MiddleName_ MiddleName) {
this.middleName = MiddleName;
}

/**
 * Whatever format the date of birth uses is defined by the DateOfBirth type. This class only
 * passes the object through.
 */
@SerializedName("DateOfBirth")
@Expose
private DateOfBirth dateOfBirth;
public DateOfBirth getDateOfBirth() {
return dateOfBirth;
}

public void setDateOfBirth(DateOfBirth DateOfBirth) {
this.dateOfBirth = DateOfBirth;
}

@SerializedName("PlaceOfBirth")
@Expose
private PlaceOfBirth placeOfBirth;
public PlaceOfBirth getPlaceOfBirth() {
return placeOfBirth;
}

public void setPlaceOfBirth(PlaceOfBirth PlaceOfBirth) {
this.placeOfBirth = PlaceOfBirth;
}

@SerializedName("Nationality")
@Expose
private Nationality nationality;
public Nationality getNationality() {
return nationality;
}

public void setNationality(Nationality Nationality) {
this.nationality = Nationality;
}

/**
 * The address parts, from "Flat" through "Country", are each a separate key with its own type. The
 * class does not combine them into a single address value.
 */
@SerializedName("Flat")
@Expose
private Flat flat;
public Flat getFlat() {
return flat;
}

public void setFlat(Flat Flat) {
this.flat = Flat;
}

@SerializedName("Floor")
@Expose
private Floor floor;
public Floor getFloor() {
return floor;
}

public void setFloor(Floor Floor) {
this.floor = Floor;
}

@SerializedName("Building")
@Expose
private Building building;
public Building getBuilding() {
return building;
}

public void setBuilding(Building Building) {
this.building = Building;
}

/**
 * The key "Gada" is used as it stands. Like every key here, it is matched to the JSON exactly,
 * case included.
 */
@SerializedName("Gada")
@Expose
private Gada gada;
public Gada getGada() {
return gada;
}

public void setGada(Gada Gada) {
this.gada = Gada;
}

@SerializedName("Street")
@Expose
private Street street;
public Street getStreet() {
return street;
}

public void setStreet(Street Street) {
this.street = Street;
}

@SerializedName("Block")
@Expose
private Block block;
public Block getBlock() {
return block;
}

public void setBlock(Block Block) {
this.block = Block;
}

@SerializedName("City")
@Expose
private City city;
public City getCity() {
return city;
}

public void setCity(City City) {
this.city = City;
}

@SerializedName("State")
@Expose
private State state;
public State getState() {
return state;
}

public void setState(State State) {
this.state = State;
}

@SerializedName("Country")
@Expose
private Country country;
public Country getCountry() {
return country;
}

public void setCountry(Country Country) {
this.country = Country;
}

/**
 * The type Mobile_ has a trailing underscore and the key "Mobile" has none. The landline number is
 * kept apart in "Telephone" below.
 */
@SerializedName("Mobile")
@Expose
private Mobile_ mobile;
public Mobile_ getMobile() {
return mobile;
}

public void setMobile(Mobile_ Mobile) {
this.mobile = Mobile;
}

@SerializedName("Telephone")
@Expose
private Telephone telephone;
public Telephone getTelephone() {
return telephone;
}

public void setTelephone(Telephone Telephone) {
this.telephone = Telephone;
}

@SerializedName("ZipCode")
@Expose
private ZipCode zipCode;
public ZipCode getZipCode() {
return zipCode;
}

public void setZipCode(ZipCode ZipCode) {
this.zipCode = ZipCode;
}

/**
 * The primary address uses the key "EmailID" with type EmailID_. "SecondaryEmail" below is a
 * separate field, and nothing stops both from holding the same content.
 */
@SerializedName("EmailID")
@Expose
private EmailID_ emailID;
public EmailID_ getEmailID() {
return emailID;
}

public void setEmailID(EmailID_ EmailID) {
this.emailID = EmailID;
}

@SerializedName("SecondaryEmail")
@Expose
private SecondaryEmail secondaryEmail;
public SecondaryEmail getSecondaryEmail() {
return secondaryEmail;
}

public void setSecondaryEmail(SecondaryEmail SecondaryEmail) {
this.secondaryEmail = SecondaryEmail;
}

/**
 * When this field is null, Gson's default serialization leaves the "Gender" key out of the output
 * instead of writing a null. The same applies to every other field in the class.
 */
@SerializedName("Gender")
@Expose
private Gender gender;
public Gender getGender() {
return gender;
}

public void setGender(Gender Gender) {
this.gender = Gender;
}

@SerializedName("Occupation")
@Expose
private Occupation occupation;
public Occupation getOccupation() {
return occupation;
}

public void setOccupation(Occupation Occupation) {
this.occupation = Occupation;
}

/**
 * The employer name, employee ID, employer location and designation are four separate keys. None
 * of them is required by this class when "Occupation" is set.
 */
@SerializedName("EmployerName")
@Expose
private EmployerName employerName;
public EmployerName getEmployerName() {
return employerName;
}

public void setEmployerName(EmployerName EmployerName) {
this.employerName = EmployerName;
}

@SerializedName("EmployeeID")
@Expose
private EmployeeID employeeID;
public EmployeeID getEmployeeID() {
return employeeID;
}

public void setEmployeeID(EmployeeID EmployeeID) {
this.employeeID = EmployeeID;
}

@SerializedName("EmployerLocation")
@Expose
private EmployerLocation employerLocation;
public EmployerLocation getEmployerLocation() {
return employerLocation;
}

public void setEmployerLocation(EmployerLocation EmployerLocation) {
this.employerLocation = EmployerLocation;
}

@SerializedName("Designation")
@Expose
private Designation designation;
public Designation getDesignation() {
return designation;
}

public void setDesignation(Designation Designation) {
this.designation = Designation;
}

/**
 * Salary and "OtherIncome" are stored as separate objects. Any total of the two would have to be
 * computed outside this class.
 */
@SerializedName("Salary")
@Expose
private Salary salary;
public Salary getSalary() {
return salary;
}

public void setSalary(Salary Salary) {
this.salary = Salary;
}

@SerializedName("OtherIncome")
@Expose
private OtherIncome otherIncome;
public OtherIncome getOtherIncome() {
return otherIncome;
}

public void setOtherIncome(OtherIncome OtherIncome) {
this.otherIncome = OtherIncome;
}

@SerializedName("TypeOfService")
@Expose
private TypeOfService typeOfService;
public TypeOfService getTypeOfService() {
return typeOfService;
}

public void setTypeOfService(TypeOfService TypeOfService) {
this.typeOfService = TypeOfService;
}

@SerializedName("Purpose")
@Expose
private Purpose purpose;
public Purpose getPurpose() {
return purpose;
}

public void setPurpose(Purpose Purpose) {
this.purpose = Purpose;
}

/**
 * The key is spelled "ExpectedTransationMonth", and the same spelling is used in the three keys
 * that follow. The JSON has to match it exactly.
 */
@SerializedName("ExpectedTransationMonth")
@Expose
private ExpectedTransationMonth expectedTransationMonth;
public ExpectedTransationMonth getExpectedTransationMonth() {
return expectedTransationMonth;
}

public void setExpectedTransationMonth(ExpectedTransationMonth ExpectedTransationMonth) {
this.expectedTransationMonth = ExpectedTransationMonth;
}

@SerializedName("ExpectedTransationYear")
@Expose
private ExpectedTransationYear expectedTransationYear;
public ExpectedTransationYear getExpectedTransationYear() {
return expectedTransationYear;
}

public void setExpectedTransationYear(ExpectedTransationYear ExpectedTransationYear) {
this.expectedTransationYear = ExpectedTransationYear;
}

@SerializedName("TransationValueMonth")
@Expose
private TransationValueMonth transationValueMonth;
public TransationValueMonth getTransationValueMonth() {
return transationValueMonth;
}

public void setTransationValueMonth(TransationValueMonth TransationValueMonth) {
this.transationValueMonth = TransationValueMonth;
}

/**
 * This is the yearly counterpart of "TransationValueMonth". Setting one of the two leaves the
 * other unchanged.
 */
@SerializedName("TransationValueYear")
@Expose
private TransationValueYear transationValueYear;
public TransationValueYear getTransationValueYear() {
return transationValueYear;
}

public void setTransationValueYear(TransationValueYear TransationValueYear) {
this.transationValueYear = TransationValueYear;
}

/**
 * The type SourceOfIncome_ has a trailing underscore and the key "SourceOfIncome" does not.
 */
@SerializedName("SourceOfIncome")
@Expose
private SourceOfIncome_ sourceOfIncome;
public SourceOfIncome_ getSourceOfIncome() {
return sourceOfIncome;
}

public void setSourceOfIncome(SourceOfIncome_ SourceOfIncome) {
this.sourceOfIncome = SourceOfIncome;
}

@SerializedName("AverageYearIncome")
@Expose
private AverageYearIncome averageYearIncome;
public AverageYearIncome getAverageYearIncome() {
return averageYearIncome;
}

public void setAverageYearIncome(AverageYearIncome AverageYearIncome) {
this.averageYearIncome = AverageYearIncome;
}

/**
 * The question and its "Answer" are stored as two independent fields. Setting one does not set,
 * clear or check the other.
 */
@SerializedName("SecurityQuestion")
@Expose
private SecurityQuestion_ securityQuestion;
public SecurityQuestion_ getSecurityQuestion() {
return securityQuestion;
}

public void setSecurityQuestion(SecurityQuestion_ SecurityQuestion) {
this.securityQuestion = SecurityQuestion;
}

@SerializedName("Answer")
@Expose
private Answer_ answer;
public Answer_ getAnswer() {
return answer;
}

/**
 * Like every setter in the class, this stores the argument as given, null included, and replaces
 * any earlier value.
 */
public void setAnswer(Answer_ Answer) {
this.answer = Answer;
}

}
