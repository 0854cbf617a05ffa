package ch.tea.toohot;

import ch.tea.toohot.category.Category;
import ch.tea.toohot.category.TableConstants;
import ch.tea.toohot.export.IndexedLoader;
import ch.tea.toohot.export.TextClueReader;
import ch.tea.toohot.export.TxtClueReader;
import ch.tea.toohot.util.TreeReader;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The DocumentRegistry manages all known documents.
 * 
 * You access them with the respective DocID.
 */
public class DocumentRegistry
    implements TableConstants
{
    /**
     * Maps Integer ids to Category objects.
     */
    private static Hashtable documents; // Dictionaries
    private static int currentId = 0;
    /**
     * Ids handed out here start at 100, so ids below 100 come only from callers of getOrCreate.
     */
    private static int nextId;

    /**
     * The fields are static, so every new registry discards all documents registered before it.
     */
    public DocumentRegistry()
    {
        documents = new Hashtable(20);
        nextId = MIN_STORED_ID;
        currentId = 0;
    }

    public boolean contains(int p_id)
    {
        return documents.containsKey(new Integer(p_id));
    }

    /**
     * Needs a registry constructed first, otherwise documents is null and this throws
     * NullPointerException.
     */
    public static Category addDocument(String p_name)
    {
        Category result = new Category(nextId);

        result.setName(p_name);
        result.setChanged(true);
        documents.put(new Integer(nextId), result);
        // Every create method makes the new document current and then advances nextId, so no two
        // of them share an id.
        currentId = nextId;
        nextId++;

        return result;
    }

    /**
     * Looks the pattern up in every active category; when several hold it,
     * the match of the last one visited is returned (Hashtable order is not
     * insertion order), and null only if none holds it.
     * 
     * @param p_pattern java.lang.String
     * 
     * @return java.lang.String
     */
    public static String searchActive(String p_pattern)
    {
        String result = null;

        for(Enumeration e = documents.elements();
            e.hasMoreElements();)
        {
            Category category = (Category)e.nextElement();

            if(category.active)
            {
                String found = category.lookupKey(p_pattern);
                if(found != null) result = found;
            }
        }

        return result;
    }

    public int getCurrentId()
    {
        return currentId;
    }

    public static Hashtable getDocuments()
    {
        return documents;
    }

    public static Category getDocument(int p_id)
    {
        return (Category)documents.get(new Integer(p_id));
    }

    public static String getDocumentName(int p_id)
    {
        return ((Category)documents.get(new Integer(p_id))).getName();
    }

    public Category createTextDocument(String p_name)
        throws IOException
    {
        Category document;
        TextClueReader loader = new TextClueReader();
        // The separator is detected from the file before reading, so the loader splits the lines
        // with it.
        char separator = TreeReader.detectSeparator(p_name);

        loader.setValue(nextId);
        loader.setMode(TreeReader.keySide);
        loader.setSeparator("" + separator);
        document = loader.readClues(p_name);
        documents.put(new Integer(nextId), document);
        currentId = nextId;
        nextId++;

        return document;
    }

    public Category createIndexedDocument(String p_name)
        throws IOException
    {
        Category document;
        IndexedLoader loader = new IndexedLoader();

        loader.setValue(nextId);
        document = loader.load(p_name);

        documents.put(new Integer(nextId), document);
        currentId = nextId;
        nextId++;

        return document;
    }

    public static boolean isReady(int p_id)
    {
        boolean result = false;
        Category dic = getDocument(p_id);

        if(dic != null)
        {
            // A document counts as ready when its changed flag is set; setLoaded writes the same
            // flag.
            result = dic.isChanged();
        }

        return result;
    }

    /**
     * Loads the named file into a new Category and registers it under the
     * next free id.
     * 
     * @param p_name The name of the file
     * 
     * @exception java.io.IOException if the file cannot be read
     */
    public Category addFileDocument(String p_name)
        throws IOException
    {
        Category document = null;
        TxtClueReader loader = new TxtClueReader();

        document = new Category(p_name, nextId);
        document = loader.loadTxt(document);

        documents.put(new Integer(nextId), document);
        currentId = nextId;
        nextId++;

        return document;
    }

    /**
     * Returns the Category already registered under the id. Otherwise the
     * Category is loaded and registered, and null is returned.
     * 
     * @param p_name The name of the category to load.
     * @param p_id The identifier of the wanted Category.
     * 
     * @exception java.io.IOException if the file cannot be read
     */
    public static Category getOrCreate(String p_name, int p_id)
        throws IOException
    {
        Category result = null;
        Integer id = new Integer(p_id);

        // getOrCreate does not use nextId, so it can register an id below 100.
        if(documents.containsKey(id))
        {
            result = (Category)getDocuments().get(id);
        }
        else
        {
            TxtClueReader loader = new TxtClueReader();
            // After loading, result stays null, so the caller must fetch the category with
            // getDocument.
            Category loaded = new Category(p_name, p_id);

            loaded = loader.loadTxt(loaded);
            documents.put(id, loaded);
        }

        return result;
    }

    public static void unload(int p_id)
    {
        Object tmp = documents.get(new Integer(p_id));

        if(tmp != null)
        {
            Category dic = (Category)tmp;

            // The entries are cleared before the reference is dropped, so any other holder of the
            // vector sees it empty.
            dic.entries.removeAllElements();
            dic.entries = null;
            documents.remove(new Integer(p_id));
            Main.logInf("Database unloaded.");
        }
    }

    public void setCurrentId(int p_id)
    {
        currentId = p_id;
    }

    /**
     * Sets the active state of the category.
     * 
     * @param p_id The DocID of the category
     * 
     * @return the new active state, or false if no category has the id
     * 
     * @see Category
     */
    public static boolean setActive(int p_id, boolean p_isActive)
    {
        Object tmp = documents.get(new Integer(p_id));

        if(tmp != null)
        {
            Category dic = (Category)tmp;

            dic.active = p_isActive;

            return dic.active;
        }

        return false;
    }

    public void renameDocument(String p_name, int p_id)
    {
        ((Category)documents.get(new Integer(p_id))).setName(p_name);
    }

    public static void setLoaded(int p_id, boolean p_value)
    {
        Category dic = getDocument(p_id);

        if(dic != null)
        {
            dic.setChanged(p_value);
        }
    }

    public boolean toggleActive(int p_id)
    {
        Object tmp = documents.get(new Integer(p_id));

        if(tmp != null)
        {
            Category dic = (Category)tmp;

            dic.active = !dic.active;

            // Only ids below 100 are unloaded when deactivated. Numbered documents stay registered
            // and are just inactive.
            if(!dic.active && p_id < MIN_STORED_ID)
            {
                dic.entries.removeAllElements();
                dic.entries = null;
                documents.remove(new Integer(p_id));
                Main.logInf("Dictionary unloaded.");
            }

            // Returns the new state. After an unload this is false, and the id is no longer
            // registered.
            return dic.active;
        }

        return false;
    }
}
