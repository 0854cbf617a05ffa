package ch.tea.toohot.model;

/**
 * Holds the settings used to access a server.
 */
public class ServerSettings {
    /** Host name of server */
    private String host;

    /** User name to log on with */
    private String user;

    /** Storage path */
    private String path;

    /** Password to authenticate <code>user</code> */
    private String password;

    /** Flag to enable / disable server access */
    private boolean enabled;

    public String getHost() {
        return host;
    }

    public String getUser() {
        return user;
    }

    public boolean isEnabled() {
        return enabled;
    }
   
    public String getPath() {
        return path;
    }
    
    public void setHost(String host) {
        this.host = host;
    }
    
    public void setUser(String user) {
        this.user = user;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public void setPath(String path) {
        this.path = path;
    }
    
    public String getPassword() {
        return password;
    }
    
    /**
     * Stored as a plain String with no encoding.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
