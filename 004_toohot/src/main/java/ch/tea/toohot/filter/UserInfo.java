package ch.tea.toohot.filter;

import ch.tea.toohot.model.ServerSettings;

/**
 * The user's name, company and e-mail from the user properties. The 002 dialogs read the same
 * object as ServerSettings: host is the first name, user the last name, path the company and
 * password the e-mail.
 */
public class UserInfo extends ServerSettings {

	/**
	 * Each getter and setter pair maps onto one ServerSettings field, so a setter here changes
	 * what the matching ServerSettings getter returns.
	 */
	public String getFirstName() { return getHost(); }

	public void setFirstName(String firstName) { setHost(firstName); }

	public String getLastName() { return getUser(); }

	public void setLastName(String lastName) { setUser(lastName); }

	public String getCompany() { return getPath(); }

	/**
	 * Setting the company also changes getNotes, which reads the same path field.
	 */
	public void setCompany(String company) { setPath(company); }

	public String getEmail() { return getPassword(); }

	public void setEmail(String email) { setPassword(email); }

	/** The note a new database gets; the company, as the 002 twin takes it. */
	public String getNotes() { return getPath(); }
}
