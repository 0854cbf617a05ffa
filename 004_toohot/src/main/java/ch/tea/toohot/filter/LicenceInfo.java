package ch.tea.toohot.filter;

import ch.tea.toohot.model.StringRecord;

/**
 * A licence as Main reads it from a licence file: name, website, id, key and product, kept in
 * the first to fifth field of the record. The About dialog and the licence tab read the same
 * fields under the names of their labels.
 */
public class LicenceInfo extends StringRecord {

	/**
	 * The argument order fixes the record fields: name, website, id, key and product fill first to
	 * fifth, and every getter below reads by position.
	 */
	public LicenceInfo(String name, String website, String id, String key, String product) {
		super(name, website, id, key, product);
	}

	/**
	 * The alias getters further down return these same fields, so moving a field changes the About
	 * dialog and the licence tab together.
	 */
	public String getName() { return getFirst(); }

	public String getWebsite() { return getSecond(); }

	public String getId() { return getThird(); }

	public String getKey() { return getFourth(); }

	public String getProduct() { return getFifth(); }

	/** The website, shown by the licence tab. */
	public String getEmail() { return getSecond(); }

	/** The id, shown by the licence tab. */
	public String getCode() { return getThird(); }

	/** The key, shown by the licence tab. */
	public String getUrl() { return getFourth(); }

	/** The product, shown by the licence tab. */
	public String getVersion() { return getFifth(); }

	/** The id, the first part of the licence number in the About dialog. */
	public String getCompany() { return getThird(); }

	/** The product, the second part of the licence number in the About dialog. */
	public String getAddress() { return getFifth(); }
}
