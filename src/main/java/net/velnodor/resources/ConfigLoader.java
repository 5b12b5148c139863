/*
 * Keeps the program's settings in one shared Properties object, read from a file in the user's
 * home folder. getInstance builds the single instance on its first call, then loads the file, or
 * copies the bundled defaults over it when the file is missing and loads those. Values set through
 * setParam live only in memory until save writes them all back. Read and write errors are printed
 * and leave the settings as they stood, possibly empty or partial after a failed load.
 */
package net.velnodor.resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/**
 * The user's settings, kept in a properties file in the home folder. The defaults beside this class
 * are written out at the first start and whenever the file is found damaged.
 */
public class ConfigLoader
{
    //Keys of the settings
    public static final String LANGUAGE = "LANGUAGE";
    public static final String APP_LOOK_AND_FEEL = "APP_LOOK_AND_FEEL";
    public static final String TABS_POSITION = "TABS_POSITION";
    public static final String ALLOW_TIME_ADJUST = "ALLOW_TIME_ADJUST";
    public static final String ALLOW_ADD_TIMERS = "ALLOW_ADD_TIMERS";
    public static final String ALLOW_SIMULTANEOUS_TIMING = "ALLOW_SIMULTANEOUS_TIMING";
    public static final String ALLOW_RESTORE_DATA = "ALLOW_RESTORE_DATA";
    public static final String SAVE_STOPPED_TIMERS = "SAVE_STOPPED_TIMERS";
    public static final String MAX_TIMERS = "MAX_TIMERS";
    public static final String DECIMAL_DIGITS = "DECIMAL_DIGITS";
    public static final String USER_NAME = "USER_NAME";
    public static final String URL_EXPORT_PATH = "URL_EXPORT_PATH";
    public static final String ALWAYS_ASK_FILE_PATH = "ALWAYS_ASK_FILE_PATH";
    public static final String ALWAYS_ASK_ON_EXIT = "ALWAYS_ASK_ON_EXIT";
    public static final String ASK_ON_TIMER_STOP = "ASK_ON_TIMER_STOP";
    public static final String ALWAYS_ASK_CLEAR_ALL_TABS = "ALWAYS_ASK_CLEAR_ALL_TABS";
    public static final String ALWAYS_ASK_ON_DELETE_TAB = "ALWAYS_ASK_ON_DELETE_TAB";
    
    //The settings file
    private static final File SETTINGS_FILE = new File(System.getProperty("user.home"), ".timer-settings.properties");
    //The one instance
    private static ConfigLoader instance;
    //Settings as read from the file
    private final Properties params = new Properties();
    
    private ConfigLoader()
    {
    }
    
    public static synchronized ConfigLoader getInstance()
    {
        if(instance == null)
        {
            // The instance is assigned before restoreCorruptedFile runs, because that method calls
            // getInstance again. The second call finds it set and returns it instead of recursing.
            // Both methods lock the class, and that lock is reentrant, so the nested call does not
            // block.
            instance = new ConfigLoader();
            if(SETTINGS_FILE.exists())
                instance.load();
            else
                restoreCorruptedFile();
        }
        return instance;
    }
    
    /** Writes the default settings over the settings file and reads them back. */
    public static synchronized void restoreCorruptedFile()
    {
        // Reads the defaults from the resource next to this class and replaces any existing file,
        // so a damaged file is overwritten whole rather than merged.
        try(InputStream defaults = ConfigLoader.class.getResourceAsStream("defaults.properties"))
        {
            Files.copy(defaults, SETTINGS_FILE.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch(IOException ioe)
        {
            System.out.println(ioe.getMessage());
        }
        // Reloads even when the copy failed, so the in-memory settings then match whatever file is
        // on disk.
        getInstance().load();
    }
    
    private void load()
    {
        // Cleared first so that keys dropped from the file do not survive from an earlier load.
        params.clear();
        try(Reader reader = Files.newBufferedReader(SETTINGS_FILE.toPath()))
        {
            params.load(reader);
        }
        catch(IOException ioe)
        {
            System.out.println(ioe.getMessage());
        }
    }
    
    public boolean containsKey(String key)
    {
        return params.containsKey(key);
    }
    
    public String getParam(String key)
    {
        return params.getProperty(key);
    }
    
    public void setParam(String key, String value)
    {
        // Changes only the in-memory copy; nothing reaches the file until save.
        params.setProperty(key, value);
    }
    
    /** Writes the current settings to the settings file. */
    public void save()
    {
        try(Writer writer = Files.newBufferedWriter(SETTINGS_FILE.toPath()))
        {
            params.store(writer, "Timer settings");
        }
        catch(IOException ioe)
        {
            System.out.println(ioe.getMessage());
        }
    }
}
