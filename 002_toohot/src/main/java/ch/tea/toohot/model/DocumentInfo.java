package ch.tea.toohot.model;

import java.util.Date;
import java.util.Vector;

/**
 * Holds descriptive information about a document.
 */
public class DocumentInfo {
    private String title;
    
    private String description;
    
    private String version;
    
    private String category;
    
    private int count;
    
    private String reference;
    
    private Date createdDate;
    
    private Date modifiedDate;
    
    private int priority;
    
    /**
     * All fields start null or zero until set; nothing here validates them.
     */
    private int position;

    private Vector entries = new Vector();
        
    
    /** 
     * Getter for document category.
     * @return The category name.
     */
    public String getCategory() {
        return category;
    }
    
    /**
     * Gets document number.
     * @return The document number.
     */
    public int getCount() {
        return count;
    }
    
    /**
     * Gets title of this document.
     * @return The document's title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets document category.
     * @param category The new category name.
     */
    public void setCategory(String category) {
        this.category = category;
    }
    
    /**
     * Sets document number.
     * @param count The new document number.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Sets title of this document.
     * @param title The new title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Getter for created date.
     * @return The created date.
     */
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * Getter for last modified date.
     * @return The last modified date.
     */
    public Date getModifiedDate() {
        return modifiedDate;
    }

    /**
     * Assigns this document an internal reference.
     * @param reference An arbitrary reference to tag this document internally.
     */
    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * Setter for created date.
     * @param date The created date.
     */
    public void setCreatedDate(Date date) {
        // The Date is stored as given, so later changes to the caller's object show through here.
        createdDate = date;
    }

    /**
     * Setter for last modified date.
     * @param date The last modified date.
     */
    public void setModifiedDate(Date date) {
        // Same as the created date; the caller's Date is kept as is.
        modifiedDate = date;
    }

    /**
     * Getter for document description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Setter for document description.
     * @param description The description text.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Getter for document version.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Setter for document version.
     * @param version Version to tag this document with ...
     */
    public void setVersion(String version) {
        this.version = version;
    }
    
    
    /**
     * Getter for priority value.
     */
    public int getPriority() {
        return priority;
    }
    
    /**
     * Getter for absolute position.
     */
    public int getPosition() {
        return position;
    }
    
    
    /**
     * Setter for priority value.
     */
    public void setPriority(int val) {
        priority = val;
    }
    
    /**
     * Setter for absolute position.
     */
    public void setPosition(int val) {
        // Position and priority are independent; neither setter checks ranges.
        position = val;
    }

    /**
     * Entries to add to the document; empty unless a caller fills it.
     */
    public Vector getEntries() {
        return entries;
    }
}
