package opay.applibs.common.testdata;

import java.util.Map;

/**
 * LinkTestData contains fields that are retrieved from test data excel sheet.
 * It provides get methods to get the fields.
 */
public class LinkTestData {
    private final String placeOnWebPage;
	private final String category;
	private final String typeOfHtmlLink;
	private final String link;
	
	
	private final String index;
	private final String textBefore;
	private final String checkedText;
	private final String textAfter;

	/**
	 * Instantiates a new link test data.
	 *
	 * @param excelData the row of excel data
	 */
	public LinkTestData(Map<String, String> excelData)
	{
		
		this.category= excelData.get("Category");
		this.placeOnWebPage= excelData.get("PlaceOnWebPage");
		this.link= excelData.get("Link");
		// The column is named "LinkOrImage", not after the field. isImage reads this value.
		this.typeOfHtmlLink = excelData.get("LinkOrImage");
		// Kept as text. No numeric check happens here, so any string, empty or null, is accepted.
		this.index = excelData.get("Index");
		this.textBefore = excelData.get("TextBefore");
		this.checkedText = excelData.get("CheckedText");
		this.textAfter = excelData.get("TextAfter");
	}
	
	/**
	 * Gets the category.
	 *
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}	
	
	/**
	 * Gets the place on web page.
	 *
	 * @return the place on web page
	 */
	public String getPlaceOnWebPage(){
		return placeOnWebPage;
	}
	
	/**
	 * Gets the link.
	 *
	 * @return the link
	 */
	public String getLink(){
		return link;
	}

	
	/**
	 * Gets the type of html link.
	 *
	 * @return the type of html link
	 */
	public String getTypeOfHtmlLink() {
		return typeOfHtmlLink;
	}
	
	/**
	 * Checks if is image.
	 *
	 * @return true, if is image
	 */
	public boolean isImage() {
		// This is an exact, case-sensitive match on "Image", so a value such as "image" counts as
		// a link. If the LinkOrImage column was absent, the field is null and this throws
		// NullPointerException.
		return this.typeOfHtmlLink.equals("Image");
	} 
	
	/**
	 * Gets the index.
	 *
	 * @return the index
	 */
	public String getIndex() {
		return index;
	}
	
	/**
	 * Gets the text before.
	 *
	 * @return the text before link
	 */
	public String getTextBefore() {
		return textBefore;
	}
	
	/**
	 * Gets the checked text.
	 *
	 * @return the checked text
	 */
	public String getCheckedText() {
		return checkedText;
	}	
	
	/**
	 * Gets the text after.
	 *
	 * @return the text after link
	 */
	public String getTextAfter() {
		return textAfter;
	}
	
}
